/*
 * Request object for one ad load, holding the Activity, the VideoBean, a preload flag, a type, an
 * id and a page id, plus flags for back buttons in half and full screen and for player creation.
 * It can be built at once through the six-argument constructor or filled field by field with
 * setters after the empty constructor; both paths can be mixed, since every field also has a
 * setter.
 */
package com.valrerex.foundation.modularization.advertisement.bean;

import android.app.Activity;

import com.valrerex.foundation.bean.player.VideoBean;

public class RequestADBean {
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public boolean isPrestrain() {
        return prestrain;
    }

    public void setPrestrain(boolean prestrain) {
        this.prestrain = prestrain;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Holds the Activity reference for as long as this request object is kept.
     */
    private Activity activity;

    private VideoBean videoBean;
    //是否是预加载广告
    private boolean prestrain;
    /**
     * Any int is accepted; no range check happens here.
     */
    private int type;
    private String id;
    private String pageId;

    public boolean isShowBackBtHalfScreen() {
        return isShowBackBtHalfScreen;
    }

    public void setShowBackBtHalfScreen(boolean showBackBtHalfScreen) {
        isShowBackBtHalfScreen = showBackBtHalfScreen;
    }

    public boolean isShowBackBtFullScreen() {
        return isShowBackBtFullScreen;
    }

    public void setShowBackBtFullScreen(boolean showBackBtFullScreen) {
        isShowBackBtFullScreen = showBackBtFullScreen;
    }

    private boolean isShowBackBtHalfScreen;
    private boolean isShowBackBtFullScreen;
    private boolean isCreatePlayer;
    public boolean isCreatePlayer() {
        return isCreatePlayer;
    }

    public void setCreatePlayer(boolean createPlayer) {
        isCreatePlayer = createPlayer;
    }


    /**
     * Sets only the first six fields; both back-button flags and isCreatePlayer stay false until
     * their setters run.
     */
    public RequestADBean(Activity activity, VideoBean videoBean, boolean prestrain, int type, String id, String pageId) {
        this.activity = activity;
        this.videoBean = videoBean;
        this.prestrain = prestrain;
        this.type = type;
        this.id = id;
        this.pageId = pageId;
    }
    /**
     * Everything starts null or false, with type 0, so callers must fill the fields through
     * setters.
     */
    public RequestADBean() {

    }
}
