/*
 * Plain holder for a notification's id, title and time text. Title and time default to "", while
 * id stays null until it is set.
 */
package com.lanrilin.spinwheel.playquiz;

public class DataNotification {

    private String id, title = "", dttime = "";

    public String getId(){
        return id;

    }

    public void setId(String id){
        this.id = id;
    }

    public String getTitle(){
        return title;

    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getDttime(){
        return dttime;

    }

    public void setDttime(String dttime){
        this.dttime = dttime;
    }


}
