/*
 * Collects device and network details through setters only. The class has no getters, so the
 * values leave the object only when it is turned into JSON.
 */
package com.cmcc.union.miguworldcupsdk.chat;

/**
 * The device data sent with the viewer's chat room user (as JSON, UserInfo.extend).
 */
public class UserExtend {
    private String clientId;
    private String imei;
    private String channel;
    private String appVersion;
    private String netType;
    /**
     * Any field left unset stays null, and the JSON library's null handling decides whether it is
     * sent.
     */
    private String userIp;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}
