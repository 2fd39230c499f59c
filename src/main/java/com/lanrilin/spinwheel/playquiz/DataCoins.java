/*
 * Holds one coin-history entry as filled by CoinsActivity: id, title, timestamp text and coin
 * amount, all as strings. Every field but id starts as "", so an unset id reads as null while the
 * others read as empty.
 */
package com.lanrilin.spinwheel.playquiz;

public class DataCoins {

    private String id, title = "", dttime = "", coins = "";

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

    public String getCoins(){
        return coins;

    }

    public void setCoins(String coins){
        this.coins = coins;
    }
}
