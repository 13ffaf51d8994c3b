package com.cmcc.union.miguworldcupsdk.bean;

/**
 * One ad slot the host app offers: its type (AD_TYPE_IMG, AD_TYPE_RED_PACKAGE_RAIN, AD_TYPE_VIDEO)
 * and the ad id to request for it.
 */
public class AdIdBean {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
