/*
 * Plain event object posted through EventBus. type holds one of the four constant strings, and
 * url, a PresentModel and self or VIP flags may be set as well.
 */
package com.cmcc.union.miguworldcupsdk.danmaku;

import com.cmcc.valrerex.foundation.presentanim.PresentModel;

public class EventLand {
    public static String EventLandHot="hot";
    public static String EventLandPresent="landpresent";
    public static String EventLandCrops="crops";
    public static String EventLandCropsCancel ="cropscancel";
    private String type;
    private String url;
    private PresentModel model;
    /**
     * Defaults to true, so a sender that never calls setIsSelf marks the event as the user's own.
     */
    private boolean isSelf=true;
    private boolean isVip;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PresentModel getModel() {
        return model;
    }

    public void setModel(PresentModel model) {
        this.model = model;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean self) {
        isSelf = self;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
