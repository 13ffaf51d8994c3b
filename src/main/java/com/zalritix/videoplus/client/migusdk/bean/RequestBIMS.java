/*
 * Holds the fields of the boot config request body and is filled only through its setters. The
 * class has no getters, so its private fields can be read only by reflection, as a JSON serializer
 * does, which takes each field's name as its key. Each setter stores its argument as given, and a
 * field that is never set stays null.
 */
package com.zalritix.videoplus.client.migusdk.bean;

/**
 * Body of the boot config request: the device ids, the stored zalritixId and the channel.
 */
public class RequestBIMS {

    /**
     * No setter checks the format of an id or trims it; an empty string is kept as it is.
     */
    private String imei;
    private String imsi;
    private String deviceCode;
    private String zalritixId;
    private String mac;
    private String phoneNum;
    private String version;
    private String appType;
    private String channelId;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setZalritixId(String zalritixId) {
        this.zalritixId = zalritixId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
