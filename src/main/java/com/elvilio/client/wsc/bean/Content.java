package com.elvilio.client.wsc.bean;

import java.io.Serializable;

/**
 * 内容相关字段
 */
public class Content implements Serializable {
    /**
     * Private String fields start as empty strings, so a reader of a fresh object gets "" rather
     * than null; a setter given null still stores null, because no setter checks its argument.
     */
    private String name = "";//节目名称
    private String country = "";//国家
    /**
     * An int with no declared constants for its values; an unset object holds 0, which callers
     * must not read as a real choice unless their code defines 0 that way.
     */
    private int intergrity;//精彩镜头还是全集
    /**
     * Like intergrity, defaults to 0 and is not range-checked by its setter.
     */
    private int broadcastType;//直播还是点播
    /**
     * Despite the name this is stored as free text, not a number; nothing here parses or checks
     * it.
     */
    private String broadcastAge = "";//播放码率
    private String issuer = "";//发行商
    private String language = "";//语言
    /**
     * url and tvPlayUrl are independent fields, as are the three rate tiers below; setting one
     * never fills another, so a reader wanting a fallback must pick it itself.
     */
    private String url = "";//音视频播放地址
    private String tvPlayUrl = "";//电视端音视频播放地址
    /**
     * beginTime and endTime are Strings with no format enforced here, unlike currentTime and the
     * skip times, which are numeric.
     */
    private String beginTime = "";//起始点
    private String endTime = "";//终止点
    private String lowRateUrl = "";// 低码率播放地址
    private String lowTvPlayUrl = "";//电视端低码率播放地址
    private String midRateUrl = "";//中码率播放地址
    private String midTvPlayUrl = "";//电视端中码率播放地址
    private String highRateUrl = "";//高码率播放地址
    private String highTvPlayUrl = "";//电视端高码率播放地址
    /**
     * An int, whereas skipStartTime and skipEndTime are longs; mixing them in arithmetic widens to
     * long, and nothing here states the unit of any of them.
     */
    private int currentTime;//当前时间
    private String contentId = "";//内容id
    private String programId = "";//节目id
    private String pContentId = "";//父节目Id
    /**
     * Only 0, 1 and 2 are described for this field, but setNext accepts any int unchanged.
     */
    private int next;// 0 为非连播节目, //1：为连播节目且为第一集连播的保存位置 //2：为非第一集连播节目
    private String userId = "";//用户id
    private String userToken = "";//用户token
    private String userNum = "";//用户账号
    private String mId = "";//媒资id
    private String cmId = "";//精彩镜头媒资id
    private String childContId = "";//相关内容id
    private String nodeId = "";//栏目id(用于频道)
    private String objType = "";//内容类型
    /**
     * The accessors for this field are isIsMultiVideoMode and setIsMultiVideoMode, because the
     * field name itself already starts with "is".
     */
    private boolean isMultiVideoMode;//是连续剧还是电影
    private String prdContId = "";//场景id（当objType=16时，prdContId为此内容的场景ID）
    private String cspId = "";//精彩镜头关联媒资的cspId (Check in/Check out 的时候必填)
    /**
     * Held as a String, so codes such as "0" or "3" are compared as text by whoever reads them; no
     * check limits the value to the listed codes.
     */
    private String accessPlatFormType = "";//区分用户终端类型，0: 大屏端 1: 遥控器端 2：平板 3：手机 4：视网通_IPTV
    private String firstClassify = "";//内容的一级栏目，按照媒资要求填订
    private String assetId = "";//用来更新云收藏，播放状态等等
    private String rate = "";//码率
    /**
     * skipStart and skipEnd are flags kept separately from skipStartTime and skipEndTime; setting
     * a time does not set its flag, nor the other way round.
     */
    private boolean skipStart;//是否跳过片头
    private boolean skipEnd;//是否跳过片尾
    private long skipStartTime;//跳过片头时间
    private long skipEndTime;//跳过片尾时间
    private String episode = "";//集数
    private String episodeCode = "";//剧头ID
    private String videoSubType = "";//视频子类型 1：国家地图《中国频道》。2：风光风情《风光纵横》
    private String imageSUrl = "";//横向小图
    private String imageHUrl = "";//竖向小图

    /**
     * Stored as a raw String; this class neither parses nor validates the JSON it is meant to
     * carry.
     */
    private String customExtParam = "";//用来封装一些其他参数的json字段

    /**
     * Declared after most fields, yet toString prints it first.
     */
    private int formType;//表单类型

    /*******收到的push如果是专辑, 打开集列表页用到的字段*********/
    private String mobcontId = "";
    /**
     * mobcontId and stbcontId are plain strings with empty defaults, filled only through their
     * setters.
     */
    private String stbcontId = "";
    /*******预约******/
    public String bookStartTime;//预约开始时间
    public String bookEndTime;//预约结束时间
    /**
     * The accessors are isDelBook and setDelBook; the field keeps its "is" prefix while the setter
     * drops it.
     */
    public boolean isDelBook;//false:预约  true:取消预约
    //是否url可播放
    public int isUrlEnbale;
    public String code;//版权提示
    /**
     * Accessor names keep the lowercase s of this field, giving getsNo and setsNo rather than
     * getSNo.
     */
    public String sNo;//业务PackageCode


    /**
     * Left null when unset; the comment above gives null-or-absent the meaning of the app source.
     */
    public String playSource;//播放来源，不传：app  传入：tv，在预约的时候使用

    public String getBookEndTime() {
        return bookEndTime;
    }

    public void setBookEndTime(String bookEndTime) {
        this.bookEndTime = bookEndTime;
    }

    public String getBookStartTime() {
        return bookStartTime;
    }

    public void setBookStartTime(String bookStartTime) {
        this.bookStartTime = bookStartTime;
    }

    /**
     * Returns the public field of the same name, so a direct write to isDelBook is seen here.
     */
    public boolean isDelBook() {
        return isDelBook;
    }

    public void setDelBook(boolean delBook) {
        isDelBook = delBook;
    }

    public String getMobcontId() {
        return mobcontId;
    }

    public void setMobcontId(String mobcontId) {
        this.mobcontId = mobcontId;
    }

    public String getStbcontId() {
        return stbcontId;
    }

    public void setStbcontId(String stbcontId) {
        this.stbcontId = stbcontId;
    }

    public String getImageSUrl() {
        return imageSUrl;
    }

    public void setImageSUrl(String imageSUrl) {
        this.imageSUrl = imageSUrl;
    }

    public String getImageHUrl() {
        return imageHUrl;
    }

    public void setImageHUrl(String imageHUrl) {
        this.imageHUrl = imageHUrl;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isSkipStart() {
        return skipStart;
    }

    public void setSkipStart(boolean skipStart) {
        this.skipStart = skipStart;
    }

    public boolean isSkipEnd() {
        return skipEnd;
    }

    public void setSkipEnd(boolean skipEnd) {
        this.skipEnd = skipEnd;
    }

    public long getSkipStartTime() {
        return skipStartTime;
    }

    public void setSkipStartTime(long skipStartTime) {
        this.skipStartTime = skipStartTime;
    }

    public long getSkipEndTime() {
        return skipEndTime;
    }

    public void setSkipEndTime(long skipEndTime) {
        this.skipEndTime = skipEndTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLowRateUrl() {
        return lowRateUrl;
    }

    public void setLowRateUrl(String lowRateUrl) {
        this.lowRateUrl = lowRateUrl;
    }

    public String getLowTvPlayUrl() {
        return lowTvPlayUrl;
    }

    public void setLowTvPlayUrl(String lowTvPlayUrl) {
        this.lowTvPlayUrl = lowTvPlayUrl;
    }

    public String getMidRateUrl() {
        return midRateUrl;
    }

    public void setMidRateUrl(String midRateUrl) {
        this.midRateUrl = midRateUrl;
    }

    public String getMidTvPlayUrl() {
        return midTvPlayUrl;
    }

    public void setMidTvPlayUrl(String midTvPlayUrl) {
        this.midTvPlayUrl = midTvPlayUrl;
    }

    public String getHighRateUrl() {
        return highRateUrl;
    }

    public void setHighRateUrl(String highRateUrl) {
        this.highRateUrl = highRateUrl;
    }

    public String getHighTvPlayUrl() {
        return highTvPlayUrl;
    }

    public void setHighTvPlayUrl(String highTvPlayUrl) {
        this.highTvPlayUrl = highTvPlayUrl;
    }

    /**
     * Reads the private field; there is no public access path for it, unlike the booking fields.
     */
    public boolean isIsMultiVideoMode() {
        return isMultiVideoMode;
    }

    public void setIsMultiVideoMode(boolean isMultiVideoMode) {
        this.isMultiVideoMode = isMultiVideoMode;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    /**
     * The accessor capitalises the m of mId, giving getMId and setMId, unlike getsNo below which
     * keeps its lowercase letter.
     */
    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getCmId() {
        return cmId;
    }

    public void setCmId(String cmId) {
        this.cmId = cmId;
    }

    public String getChildContId() {
        return childContId;
    }

    public void setChildContId(String childContId) {
        this.childContId = childContId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getTvPlayUrl() {
        return tvPlayUrl;
    }

    public void setTvPlayUrl(String tvPlayUrl) {
        this.tvPlayUrl = tvPlayUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomExtParam() {
        return customExtParam;
    }

    public void setCustomExtParam(String customExtParam) {
        this.customExtParam = customExtParam;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIntergrity() {
        return intergrity;
    }

    public void setIntergrity(int intergrity) {
        this.intergrity = intergrity;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    public String getBroadcastAge() {
        return broadcastAge;
    }

    public void setBroadcastAge(String broadcastAge) {
        this.broadcastAge = broadcastAge;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Same pattern as getMId: the leading p of pContentId is capitalised in the accessor names.
     */
    public String getPContentId() {
        return pContentId;
    }

    public void setPContentId(String pContentId) {
        this.pContentId = pContentId;
    }

    /**
     * Returns the raw code as set; no mapping to named states happens here.
     */
    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public String getPrdContId() {
        return prdContId;
    }

    public void setPrdContId(String prdContId) {
        this.prdContId = prdContId;
    }

    public String getCspId() {
        return cspId;
    }

    public void setCspId(String cspId) {
        this.cspId = cspId;
    }

    public String getAccessPlatFormType() {
        return accessPlatFormType;
    }

    public void setAccessPlatFormType(String accessPlatFormType) {
        this.accessPlatFormType = accessPlatFormType;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getEpisodeCode() {
        return episodeCode;
    }

    public void setEpisodeCode(String episodeCode) {
        this.episodeCode = episodeCode;
    }

    public String getVideoSubType() {
        return videoSubType;
    }

    public void setVideoSubType(String videoSubType) {
        this.videoSubType = videoSubType;
    }

    public int getIsUrlEnbale() {
        return isUrlEnbale;
    }

    public void setIsUrlEnbale(int isUrlEnbale) {
        this.isUrlEnbale = isUrlEnbale;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the public field directly, so a value written as content.sNo is what this returns.
     */
    public String getsNo() {
        return sNo;
    }

    public void setsNo(String sNo) {
        this.sNo = sNo;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    @Override
    public String toString() {
        // Builds one line by string concatenation, quoting String values with single quotes and
        // leaving numbers and booleans bare; a null String prints as null without quotes around it
        // meaning, for example bookStartTime unset gives bookStartTime='null'. Every field
        // appears, userToken among them, so anything that prints this object prints the token too;
        // a new field must be added here by hand to show up.
        return "Content{" +
                "formType=" + formType +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                ", intergrity=" + intergrity +
                ", broadcastType=" + broadcastType +
                ", broadcastAge='" + broadcastAge + '\'' +
                ", issuer='" + issuer + '\'' +
                ", language='" + language + '\'' +
                ", url='" + url + '\'' +
                ", tvPlayUrl='" + tvPlayUrl + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", lowRateUrl='" + lowRateUrl + '\'' +
                ", lowTvPlayUrl='" + lowTvPlayUrl + '\'' +
                ", midRateUrl='" + midRateUrl + '\'' +
                ", midTvPlayUrl='" + midTvPlayUrl + '\'' +
                ", highRateUrl='" + highRateUrl + '\'' +
                ", highTvPlayUrl='" + highTvPlayUrl + '\'' +
                ", currentTime=" + currentTime +
                ", contentId='" + contentId + '\'' +
                ", programId='" + programId + '\'' +
                ", pContentId='" + pContentId + '\'' +
                ", next=" + next +
                ", userId='" + userId + '\'' +
                ", userToken='" + userToken + '\'' +
                ", userNum='" + userNum + '\'' +
                ", mId='" + mId + '\'' +
                ", cmId='" + cmId + '\'' +
                ", childContId='" + childContId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", objType='" + objType + '\'' +
                ", isMultiVideoMode=" + isMultiVideoMode +
                ", prdContId='" + prdContId + '\'' +
                ", cspId='" + cspId + '\'' +
                ", accessPlatFormType='" + accessPlatFormType + '\'' +
                ", firstClassify='" + firstClassify + '\'' +
                ", assetId='" + assetId + '\'' +
                ", rate='" + rate + '\'' +
                ", skipStart=" + skipStart +
                ", skipEnd=" + skipEnd +
                ", skipStartTime=" + skipStartTime +
                ", skipEndTime=" + skipEndTime +
                ", episode='" + episode + '\'' +
                ", episodeCode='" + episodeCode + '\'' +
                ", videoSubType='" + videoSubType + '\'' +
                ", imageSUrl='" + imageSUrl + '\'' +
                ", imageHUrl='" + imageHUrl + '\'' +
                ", customExtParam='" + customExtParam + '\'' +
                ", mobcontId='" + mobcontId + '\'' +
                ", stbcontId='" + stbcontId + '\'' +
                ", bookStartTime='" + bookStartTime + '\'' +
                ", bookEndTime='" + bookEndTime + '\'' +
                ", isDelBook=" + isDelBook +
                ", isUrlEnbale=" + isUrlEnbale +
                ", code='" + code + '\'' +
                ", sNo='" + sNo + '\'' +
                ", playSource='" + playSource + '\'' +
                '}';
    }
}
