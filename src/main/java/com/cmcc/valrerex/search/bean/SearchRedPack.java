/*
 * Settings for one search red-packet campaign: the triggering keyword, the start and end stamps,
 * draw identifiers, rule and share addresses, and the nested picture and type settings. Every
 * method is a plain getter or setter with no checks or conversion.
 */
package com.cmcc.valrerex.search.bean;

/**
 * 搜索红包
 */

public class SearchRedPack {

    /**
     * displayStyle : {"picBerore":"","picAfter":"","picResult":"","type":""}
     * drawId :
     * drawKey :
     * ruleUrl :
     * startStamp : 20180308090000
     * searchKey : 搜索关键字
     * isVIP : 0
     * endStamp : 20180308100000
     * continueTime : 2
     * shareUrl :
     */

    private DisplayStyleBean displayStyle;
    /**
     * The class does not interpret this value.
     */
    private String action;//行为
    private String drawId;//抽奖ID
    private String drawKey;//抽奖标志
    private String ruleUrl;//点击规则
    /**
     * Held as a long, so a stamp arrives as a number; no ordering against endStamp is enforced
     * here.
     */
    private long startStamp;//开始时间
    private String searchKey;//哪个关键字出红包
    /**
     * A string, not a boolean, so callers compare the text value.
     */
    private String isVIP;//是否VIP免抽
    private long endStamp;//结束时间
    /**
     * Kept as a string; this class does not parse it into a number.
     */
    private String continueTime;//连续抽奖间隙
    private String shareUrl;//分享地址

    /**
     * Returns null until setDisplayStyle is called, because the field has no initial value.
     */
    public DisplayStyleBean getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(DisplayStyleBean displayStyle) {
        this.displayStyle = displayStyle;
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

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public long getStartStamp() {
        return startStamp;
    }

    public void setStartStamp(long startStamp) {
        this.startStamp = startStamp;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getIsVIP() {
        return isVIP;
    }

    public void setIsVIP(String isVIP) {
        this.isVIP = isVIP;
    }

    public long getEndStamp() {
        return endStamp;
    }

    public void setEndStamp(long endStamp) {
        this.endStamp = endStamp;
    }

    public String getContinueTime() {
        return continueTime;
    }

    public void setContinueTime(String continueTime) {
        this.continueTime = continueTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Pictures for the before, after and result states of a draw, plus the result type.
     */
    public static class DisplayStyleBean {
        /**
         * picBerore :
         * picAfter :
         * picResult :
         * type :
         */

        private String picBerore;//抽奖之前的图片
        private String picAfter;//抽奖之后的图片
        private String picResult;//抽奖结果的图片
        /**
         * A string, so the listed codes are compared as text and never parsed here.
         */
        private String type; //抽奖结果类型：0代表没抽到奖，1：文字X金山币，2：图片，3：金山币和图片，4：红包

        /**
         * The getter and setter names keep the field's spelling, picBerore, as it stands.
         */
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
