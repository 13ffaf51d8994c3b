/*
 * One squad member with every field, including number, height, weight and price, kept as a string,
 * so parsing and units are left to the caller. Because it is Serializable, a whole PlayerInfo can
 * be written into an Intent or Bundle extra.
 */
package com.cmcc.valrerex.worldcup.model.bean;

import java.io.Serializable;

/**
 * A player of a team's squad.
 */
public class PlayerInfo implements Serializable {
    private String playerId;
    private String chName;
    private String number;
    private String portrait;
    private String position;
    private String height;
    private String weight;
    private String nationality;
    private String price;

    public String getPlayerId() {
        return playerId;
    }

    public String getChName() {
        return chName;
    }

    public String getNumber() {
        return number;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPosition() {
        return position;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPrice() {
        return price;
    }
}
