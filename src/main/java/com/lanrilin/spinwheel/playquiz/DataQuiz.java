/*
 * Holder for one quiz result, of the type kept in Constant.questionResults: number, message and
 * points as strings. Message and points default to "", and number stays null until setNumber is
 * called.
 */
package com.lanrilin.spinwheel.playquiz;

public class DataQuiz {

    private String number, message = "", points = "";


    public String getMessage(){
        return message;

    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getPoints(){
        return points;

    }

    public void setPoints(String points){
        this.points = points;
    }

    public String getNumber(){
        return number;

    }

    public void setNumber(String number){
        this.number = number;
    }
}
