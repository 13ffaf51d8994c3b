/*
 * One live list entry: a name and a vomsID, with getters and setters that store and return them as
 * given.
 */
package com.valrerex.foundation.data.live;

public class LiveListData {

    private String name;
    private String vomsID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVomsID() {
        return vomsID;
    }

    public void setVomsID(String vomsID) {
        this.vomsID = vomsID;
    }
}
