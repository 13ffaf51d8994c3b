package com.cmcc.union.miguworldcupsdk.chat;

/**
 * The profile sent with the viewer's chat room user (as JSON, UserInfo.profile).
 */
public class UserProfile {
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
