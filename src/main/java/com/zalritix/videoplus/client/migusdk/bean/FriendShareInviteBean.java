package com.zalritix.videoplus.client.migusdk.bean;

/**
 * Answer of the share invitation requests: a result code and its message.
 */
public class FriendShareInviteBean {

    private String resultCode;
    private String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
