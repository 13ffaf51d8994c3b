package com.cmcc.union.miguworldcupsdk.bean;

/**
 * One message of a chat room's history (/chatcache/ answer body): type 1 message, 2 like, 3 gift;
 * the sender's profile and the message's extend are JSON text.
 */
public class ChatBean {
    private String id;
    private int type;
    private String content;
    private String teamNo;
    private long time;
    private long lastTime;
    private boolean hotwords;
    private String giftId;
    private String userId;
    private String name;
    private String userType;
    private String userVipLevel;
    private int userLevel;
    private String userProfile;
    private String extend;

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
