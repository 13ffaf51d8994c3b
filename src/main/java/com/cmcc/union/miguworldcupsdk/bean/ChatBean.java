package com.cmcc.union.miguworldcupsdk.bean;

/**
 * One message of a chat room's history (/chatcache/ answer body): type 1 message, 2 like, 3 gift;
 * the sender's profile and the message's extend are JSON text. The fields are public because
 * fastjson fills no private field that has no setter.
 */
public class ChatBean {
    public String id;
    public int type;
    public String content;
    public String teamNo;
    public long time;
    public long lastTime;
    public boolean hotwords;
    public String giftId;
    public String userId;
    public String name;
    public String userType;
    public String userVipLevel;
    public int userLevel;
    public String userProfile;
    public String extend;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public long getTime() {
        return time;
    }

    public long getLastTime() {
        return lastTime;
    }

    public boolean isHotwords() {
        return hotwords;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserVipLevel() {
        return userVipLevel;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public String getExtend() {
        return extend;
    }
}
