/*
 * Bean for one sign entry: each setter stores its value unchanged and each getter returns it, with
 * no checks, so any field read before its setter has run is null.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * Sign entry with separate titles for the active and done states, an image URL and the ActionBean
 * it carries.
 */
public class PersonalSignIfoBean {

    /**
     * Both titles are stored side by side; the bean holds no flag saying which state applies, so
     * the caller picks which one to show.
     */
    private String activeTitle;
    private String doneTitle;
    private String intfId; //  interfaceMark;
    private String imgUrl;
    /**
     * Held by reference, so getAction returns the same ActionBean that was passed to setAction,
     * and changes to it are seen by every holder.
     */
    private ActionBean action;

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public void setDoneTitle(String doneTitle) {
        this.doneTitle = doneTitle;
    }

    public void setIntfId(String intfId) {
        this.intfId = intfId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public String getDoneTitle() {
        return doneTitle;
    }

    public String getIntfId() {
        return intfId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ActionBean getAction() {
        return action;
    }
}
