/*
 * Record of a bound TV box: its id and display name, the last online time, an online flag, a type,
 * a brand, a user id, a platform and whether the current user is its main user. Strings start
 * null, ints 0 and isMainUser false. The last online time is kept as a raw string and is never
 * parsed here.
 */
package com.elvilio.client.wsc.bean;

import java.io.Serializable;

/**
 * 绑定的电视（机顶盒）
 */
public class MsDevice implements Serializable {
    private String msid;//机顶盒id
    private String msid_name;//机顶盒名称
    private String last_online_time;//最后在线时间
    /**
     * isOnline is an int, not a boolean; only 0 and 1 are described, and nothing here rejects
     * other values.
     */
    private int isOnline;//0 离线 1 在线
    private int type;
    private String brand;
    private String userid;
    private String platform;
    /**
     * Because the boolean is named isMainUser, its bean accessors are isMainUser and setMainUser;
     * the setter's parameter shadows the field, so it assigns through this.
     */
    private boolean isMainUser;

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public String getMsid_name() {
        return msid_name;
    }

    public void setMsid_name(String msid_name) {
        this.msid_name = msid_name;
    }

    public String getLast_online_time() {
        return last_online_time;
    }

    public void setLast_online_time(String last_online_time) {
        this.last_online_time = last_online_time;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isMainUser() {
        return isMainUser;
    }

    public void setMainUser(boolean isMainUser) {
        this.isMainUser = isMainUser;
    }
}
