/*
 * Holds draw ids, a key, URLs, a start and end time, a list of buttons, and nested style and
 * parameter blocks as they arrive in data. ButtonBean, DisplayParamsBean and DisplayStyleBean are
 * static nested classes reached through the outer getters. None of the classes has logic beyond
 * getters and setters, so times stay strings and nothing here compares them or checks the window.
 */
package com.cmcc.valrerex.player.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

public class RedPack {

    /**
     * The list is stored and returned by reference, so changing it through getButtons changes this
     * bean; it is null when never set.
     */
    private List<ButtonBean> buttons;
    private DisplayStyleBean displayStyle;
    private DisplayParamsBean displayParams;
    private String drawId;
    private String drawKey;
    private String drawUrl;
    private String ruleUrl;
    /**
     * startTime and endTime are strings in whatever form the data carries; a separate startTime
     * lives in DisplayParamsBean and is not linked to this one.
     */
    private String startTime;
    private String endTime;
    /**
     * This action is a plain String, while each ButtonBean's action is an ActionBean, so the two
     * are read differently.
     */
    private String action;
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<ButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonBean> buttons) {
        this.buttons = buttons;
    }

    public DisplayStyleBean getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(DisplayStyleBean displayStyle) {
        this.displayStyle = displayStyle;
    }

    public DisplayParamsBean getDisplayParams() {
        return displayParams;
    }

    public void setDisplayParams(DisplayParamsBean displayParams) {
        this.displayParams = displayParams;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public String getDrawKey() {
        return drawKey;
    }

    public void setDrawKey(String drawKey) {
        this.drawKey = drawKey;
    }

    public String getDrawUrl() {
        return drawUrl;
    }

    public void setDrawUrl(String drawUrl) {
        this.drawUrl = drawUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Pairs a title with an ActionBean; the outer class holds these in an ordered List.
     */
    public static class ButtonBean {
        private ActionBean action;
        private String title;


        public ActionBean getAction() {
            return action;
        }

        public void setAction(ActionBean action) {
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * All eight values, including isVIP, rate and continueTime, are strings, so a caller needing a
     * flag or a number must convert them and handle null.
     */
    public static class DisplayParamsBean {
        private String isVIP;
        private String groupID;
        private String pageId;
        private String startTime;
        private String continueTime;
        private String programId;
        private String albumId;
        private String rate;
        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getIsVIP() {
            return isVIP;
        }

        public void setIsVIP(String isVIP) {
            this.isVIP = isVIP;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getContinueTime() {
            return continueTime;
        }

        public void setContinueTime(String continueTime) {
            this.continueTime = continueTime;
        }
    }

    /**
     * Holds three picture strings and a type string, with no rule here on which picture goes with
     * which type.
     */
    public static class DisplayStyleBean {
        private String picBerore;
        private String picAfter;
        private String picResult;
        private String type;

        public String getPicBerore() {
            return picBerore;
        }

        public void setPicBerore(String picBerore) {
            this.picBerore = picBerore;
        }

        public String getPicAfter() {
            return picAfter;
        }

        public void setPicAfter(String picAfter) {
            this.picAfter = picAfter;
        }

        public String getPicResult() {
            return picResult;
        }

        public void setPicResult(String picResult) {
            this.picResult = picResult;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
