/*
 * Holds one scoreboard row with a string id and title and an int coin count. Coins default to 0,
 * title to "", and id to null until set.
 */
package com.lanrilin.spinwheel.playquiz;

public class DataScoreBoard {

    private String id, title = "";
    private int coins;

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

    public int getCoins(){
        return coins;

    }

    public void setCoins(int coins){
        this.coins = coins;
    }


}
