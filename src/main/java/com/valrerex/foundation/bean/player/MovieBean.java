/*
 * Carries one movie or video item as public fields that callers read and write directly. Nested
 * lists of further MovieBean items hold sub, recommended and related videos, and small nested
 * holders carry sport tags, episode data and episode items.
 */
package com.valrerex.foundation.bean.player;

import com.valrerex.foundation.bean.PicsBean;
import com.valrerex.foundation.bean.arouter.Action;

import java.util.List;

public class MovieBean {

    /*************Designed for the movie list*****************/
    public String name = "";
    /**
     * Fields given "" start empty, so reading them yields no null until something assigns null.
     * Fields left bare, such as mode, updateV and action, start null and need null checks.
     */
    public String mode;

    public TagTip tip;
    public
    String title = "";
    public String subTitle = "";
    public Action action;

    public String type = "";
    public String pID = "";
    public String epsID = "";
    public String updateV;

    public String year = "";
    public String publishTime = "";
    public String contentType = "";
    public String contentStyle = "";
    public String contFormType;
    public String contDesc;
    public String amberType;
    public String mediaSourceName;
    public String updateTimeDesc = "";
    public String updateEP = "";
    public String updateDesc;
    public String copyrightStatus;
    public String playCountdown;
    public String mediaSource;

    public String duration = "";
    public String playTimes = "";
    public ExtraDataBean extraData;
    public String prdPackId = "";
    public String mediaSize = "";
    public String score = "";
    public String epsCount = "";
    public String director = "";
    public String detail = "";
    public String cpName = "";
    public String author = "";
    public String avator = "";
    public String way = "";
    public String auth;
    public String contDisplayType;
    public String haveDetailsPage;
    /**
     * This is the only top-level int field, so it reads 0 when it is never assigned.
     */
    public int isLong;
    public String videoType = "";
    public String programType = "";
    public String programTypeV2 = "";
    public String actor = "";
    public PicsBean pics;
    public PicsBean h5pics;
    public List<SportTag> tagList;
    public String programHost;
    public String iQiyiLogo;
    public String vomsID;


    // 接口返回的记录的下标索引
    public String recordIndex;

    // 接口返回的当前加载到的页码
    public String pageNum;

    /**
     * These self-referencing lists let an item nest others to any depth; they start null, not
     * empty.
     */
    public List<MovieBean> subVideos;
    public TagTip showTip;
    public List<MovieBean> recommendLongVideos;
    public List<StarInfoBean.PropertyLabel> propertyLabels;

    // 短视频
    public List<MovieBean> relatedShortVideos;
    public String startTime;
    public String endTime;


    // 运动视频属性
    public static class SportTag {
        public String type;
        public String tagName;
        public List<String> values;
    }

    // 分集列表
    public static class ExtraDataBean {
        /**
         * Kept apart from the lists below and never checked against their sizes.
         */
        public int episodeSize;
        public List<String> episodes;

        public List<String> episodesNames;
        public List<String> episodesTips;

        /**
         * Holds EpisodeItem objects, while episodes, episodesNames and episodesTips hold plain
         * strings.
         */
        public List<EpisodeItem> episodeList;

    }

    /*************Designed for the movie list*****************/

    // 系列下分集视频对象
    public static class EpisodeItem {
        public String name;
        public String programId;

        public String tip;

        public String duration;
        public PicsBean pics;
    }
}
