/*
 * Event whose type string, meant to match one of the static names below, says which action it
 * carries, along with a URL, a PresentModel, and self and VIP flags.
 */
package com.valrerex.foundation.event;

import com.valrerex.foundation.bean.player.PresentModel;

public class EventLand {
    private String type;
    private String url;
    /**
     * isSelf() returns true unless setIsSelf(false) is called.
     */
    private boolean isSelf = true;


    private PresentModel model;
    private boolean isVip;
    /**
     * Values meant for setType; getType returns whatever string was set, with no check against
     * these names.
     */
    public static String EventLandCrops = "crops";
    public static String EventLandCropsCancel = "cropscancel";
    public static String EventLandHot = "hot";
    public static String EventLandPresent = "landpresent";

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
