/*
 * Flat holder for one content item's many display fields, with nested tip, picture, action and
 * extra-data beans. Its only behaviour is formatPlayTimes, which passes playTimes to FormatUtils.
 */
package com.cmcc.valrerex.foundation.network.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.FormatUtils;

import java.util.List;

public class DataBean {

    /**
     * Most String fields start as the empty string, so reading them needs no null check. Fields
     * declared without an initializer, such as mediaSource, startTime, auth and vomsID, start
     * null.
     */
    public String name = "";
    public String title = "";
    public String subTitle = "";
    public String type = "";
    public String pID = "";
    public String epsID = "";
    public String assetID = "";
    public String videoType = "";
    public String programType = "";
    public String programTypeV2 = "";
    public String year = "";
    public String publishTime = "";
    public String contentType = "";
    public String contentStyle = "";
    public String updateTimeDesc = "";
    public String updateEP = "";
    public String duration = "";
    public String playTimes = "";
    public String prdPackId = "";
    public String mediaSource;
    public String mediaSourceName;
    public String pageNum;
    public String recordIndex;
    //**********直播结束扩展字段*********************
    public String startTime;
    public String endTime;
    //********************************************
    public String score = "";
    public String epsCount = "";
    public String director = "";
    public String detail = "";
    public ActionBean action;
    public String cpName = "";
    public TagTip tip;
    public TagTip showTip;
    public PicsBean pics;
    public PicsBean h5pics;
    public String author = "";
    public String avator = "";
    public String way = "";
    public String auth;
    public String actor = "";
    public ExtraDataBean extraData;
    public String updateDesc;
    public String contFormType;
    public String updateV; //升级状态
    public String iQiyiLogo;
    public String vomsID; // 节目编码

    public String programHost;
    public String mediaSize = "";
    /**
     * Three independent lists; nothing here keeps their lengths equal or in step.
     */
    public static class ExtraDataBean {
        public List<String> episodes;
        public List<String> episodesTips;
        public List<String> episodesNames;
    }

    /**
     * Returns whatever FormatUtils.formatPlayTimes gives for the raw playTimes string, which
     * starts empty.
     */
    public String formatPlayTimes() {
         return FormatUtils.formatPlayTimes(playTimes);
    }
}
