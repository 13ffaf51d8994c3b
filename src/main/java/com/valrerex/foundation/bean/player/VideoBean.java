/*
 * Carries the state of one playable item: identifiers, type, playback URLs, pricing and auth data,
 * share and comment switches, thumbnail settings, and nested media, content and actor lists, all
 * held as Serializable fields with getters and setters. Most members only store and return a
 * value. The logic sits in isTrial, which reads urlType, and in getNextVideo, getPreVideo and
 * getFilterVideo. Those three walk the contents list and return a new, lightweight VideoBean with
 * only an entry's id and type, plus the contents list in the getNextVideo case. getNextVideo and
 * getPreVideo find the current item by comparing entries with this bean's id, so both id and
 * contents must be set first.
 */
package com.valrerex.foundation.bean.player;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 云视听bean对象 满足各种业务场景需要
 */
public class VideoBean implements Serializable {
    /**
     * 唯一id 可以是节目视频对象id或者是角标对象id，根据type来区分使用
     */
    private String id;

    /**
     * 定义单点、合集、等跳转类型
     * 1.直播：type=LIVE
     * 2.直播回看：type=MONITOR
     * 3.合集/频道/标签：type=SET
     * 4.点播：type=PLAY
     * 5.套餐：type=PACKAGE
     * 6.专辑：type=ALBUM
     * 7.视频：type=VIDEO
     *
     * 视频
     * 8.1 点播：type=PLAY
     * 8.2 直播：type=LIVE
     * 8.3 回看：type=MONITOR
     * 合集/频道
     * 9.1 合集：type=COLLECTION
     * 9.2 剧集：type=SERIES
     * 9.3 频道：type=CHANNEL
     *
     */
    private String type;

    private String contId;


    private String contName;

    /**
     * 注意区分epsAssetID和id
     * 合作项目epsAssetID值使用该字段
     */
    private String epsAssetID;

    /**
     * 套餐id
     */
    private String prdPackageId;

    private boolean needAuth;

    private int titleValue;

    private int endValue;

    /**
     * 播放总时长
     */
    private long duration;

    /**
     * 预约开始时间
     */
    private long sTime;

    /**
     * 预约结束时间
     */
    private long eTime;

    private long mediaSize;

    private String level;

    private String playName;

    /**
     * Read by isTrial, which treats the item as a trial only when this holds exactly "trial".
     */
    private String urlType;

    private String url;
    private String tmpUrl;

    private String assertId;
//合作项目key值；
    private String copyRightObjectId;
    private int index; //合作项目vr节目位置索引


    /**
     * 封面图
     */
    private String imgUrl;

    private boolean isLive;

    /**
     * 是否纯开流
     */
    private boolean isStreaming;
//是否有音效
    private boolean hasAudio;

    /**
     * 角标关键属性 通过此字段判断是的视界角标页业务；设置为true则限制app非云视听模块业务和前视听智能画质控制逻辑
     */
    private boolean isDirectlyRunMeWithoutByHomePage;


    private List<String> previewPicture;

    /**
     * 分享标题
     */
    private String shareTitle;

    /**
     * 副标题
     */
    private String shareSubTitle;

    /**
     * 目前只有各个端统一的裁剪的视频
     */
    private String cutVideo;

    /**
     * 目前含有eps的套餐、频道、专辑、合集、剧集都走合作项目播放器播放，其他走云视听播放最初的点播/直播
     */
    private String programType;

    /**
     * This list and the other object-valued fields that are not transient are written out with the
     * bean under Java serialization. Their elements must also be Serializable, otherwise writing
     * the bean fails with NotSerializableException once a non-serializable element is reached.
     */
    private List<VideoInfoBean.BodyBean.MediaFilesBean> mediaFiles;
    /**
     * Ordered list walked by getNextVideo, getPreVideo and getFilterVideo. The first two find the
     * current position by comparing each entry's id with this bean's id. Null entries are passed
     * over in that search, and a duplicate id resolves to its first usable match.
     */
    private List<ContentListBean> contents;
    /**
     * Assigned independently of mediaFiles; nothing in this class checks that it is one of that
     * list's entries or keeps the two in step.
     */
    private VideoInfoBean.BodyBean.MediaFilesBean currentMediaFile;


    private VideoInfoBean.BodyBean.AuthBean auth;

    private List<ContentInfoBean.Actor> star;

    private List<VideoInfoBean.BodyBean.UrlInfoBean> urlInfos;

    /**
     * Stored as text exactly as given; nothing here parses it or compares it with the size of
     * contents.
     */
    private String totalCount;

    /**
     * 二级页定义nodeId详情查询model，其他泛指的主要为priceId；
     */
    private String nodeId;

    private String goodsId;

    private String payType;

    private String payName;

    private String cpName;

    private String actor; //主持人

    private int copyrightType; //0:非版权节目，1:版权节目

    private String vId; //vid标识，播放器层游戏使用；

    private boolean shareSwitch; //分享，控制全端一致性
    /**
     * Being transient, this array is skipped by Java serialization, so a bean read back from a
     * stream has it null and the subtitle tracks must be set again.
     */
    private transient Object[] subtitleTrackInfos;//客户端云视听字幕切换需要

    private boolean commentSwitch;//互动开关，控制全端一直性

    private String albumId; //云视听详情relation模块播放分享专辑Id
    private String shareUrl;

    private boolean free;

    private String keywords;//关键字，使用关键字进行合作项目节目精确搜索

    private String resourceType;

    private String pricingStage;
    /**
     * The thumbnail switch, path, name and index are stored separately, and no code here links
     * them or checks one against another.
     */
    private String thumbViewer;//云视听缩略图开关

    private String thumbViewerPath;//云视听缩略图路径
    private String thumbViewerName;//云视听缩略图key

    private ThumbViewerPathBean thumbViewerIndex;//云视听缩略图索引


    public String getThumbViewer() {
        return thumbViewer;
    }

    public void setThumbViewer(String thumbViewer) {
        this.thumbViewer = thumbViewer;
    }

    public String getThumbViewerPath() {
        return thumbViewerPath;
    }

    public void setThumbViewerPath(String thumbViewerPath) {
        this.thumbViewerPath = thumbViewerPath;
    }

    public String getThumbViewerName() {
        return thumbViewerName;
    }

    public void setThumbViewerName(String thumbViewerName) {
        this.thumbViewerName = thumbViewerName;
    }

    public ThumbViewerPathBean getThumbViewerIndex() {
        return thumbViewerIndex;
    }

    public void setThumbViewerIndex(ThumbViewerPathBean thumbViewerIndex) {
        this.thumbViewerIndex = thumbViewerIndex;
    }

    public boolean isDirectlyRunMeWithoutByHomePage() {
        return isDirectlyRunMeWithoutByHomePage;
    }

    public void setDirectlyRunMeWithoutByHomePage(boolean directlyRunMeWithoutByHomePage) {
        isDirectlyRunMeWithoutByHomePage = directlyRunMeWithoutByHomePage;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getCutVideo() {
        return cutVideo;
    }

    public void setCutVideo(String cutVideo) {
        this.cutVideo = cutVideo;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    private String preRecord ;

    public void setPreRecord(String preRecord) {
        this.preRecord = preRecord;
    }

    public String getPreRecord() {
        return preRecord;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getEpsAssetID() {
        return epsAssetID;
    }

    public void setEpsAssetID(String epsAssetID) {
        this.epsAssetID = epsAssetID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getContName() {
        return contName;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public String getPrdPackageId() {
        return prdPackageId;
    }

    public void setPrdPackageId(String prdPackageId) {
        this.prdPackageId = prdPackageId;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public int getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(int titleValue) {
        this.titleValue = titleValue;
    }

    public int getEndValue() {
        return endValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getsTime() {
        return sTime;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    public long geteTime() {
        return eTime;
    }

    public void seteTime(long eTime) {
        this.eTime = eTime;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPlayName() {
        return playName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAssertId() {
        return assertId;
    }

    public void setAssertId(String assertId) {
        this.assertId = assertId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isStreaming() {
        return isStreaming;
    }

    public void setStreaming(boolean streaming) {
        isStreaming = streaming;
    }

    public boolean isNeedClothHat() {
        return needClothHat;
    }

    private boolean needClothHat;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public List<VideoInfoBean.BodyBean.MediaFilesBean> getMediaFiles() {
        return mediaFiles;
    }

    public void setMediaFiles(List<VideoInfoBean.BodyBean.MediaFilesBean> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public List<ContentListBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentListBean> contents) {
        this.contents = contents;
    }

    public VideoInfoBean.BodyBean.MediaFilesBean getCurrentMediaFile() {
        return currentMediaFile;
    }

    public void setCurrentMediaFile(VideoInfoBean.BodyBean.MediaFilesBean currentMediaFile) {
        this.currentMediaFile = currentMediaFile;
    }

    public VideoInfoBean.BodyBean.AuthBean getAuth() {
        return auth;
    }

    public void setAuth(VideoInfoBean.BodyBean.AuthBean auth) {
        this.auth = auth;
    }

    public List<ContentInfoBean.Actor> getStar() {
        return star;
    }

    public void setStar(List<ContentInfoBean.Actor> star) {
        this.star = star;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public int getCopyrightType() {
        return copyrightType;
    }

    public void setCopyrightType(int copyrightType) {
        this.copyrightType = copyrightType;
    }

    public List<String> getPreviewPicture() {
        return previewPicture;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
     * up in this bean; the setter likewise keeps the caller's array reference.
     */
    public Object[] getSubtitleTrackInfos() {
        return subtitleTrackInfos;
    }

    public void setSubtitleTrackInfos(Object[] subtitleTrackInfos) {
        this.subtitleTrackInfos = subtitleTrackInfos;
    }

    public void setPreviewPicture(List<String> previewPicture) {
        this.previewPicture = previewPicture;
    }

    public List<VideoInfoBean.BodyBean.UrlInfoBean> getUrlInfos() {
        return urlInfos;
    }

    public void setUrlInfos(List<VideoInfoBean.BodyBean.UrlInfoBean> urlInfos) {
        this.urlInfos = urlInfos;
    }

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public boolean isShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(boolean shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    public boolean isCommentSwitch() {
        return commentSwitch;
    }

    public void setCommentSwitch(boolean commentSwitch) {
        this.commentSwitch = commentSwitch;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * TextUtils.equals compares case-sensitively and tolerates null, so a null or differently
     * cased urlType such as "Trial" gives false instead of throwing.
     */
    public boolean isTrial() {
        return TextUtils.equals(urlType, "trial");
    }

    public void setNeedClothHat(boolean needClothHat) {
        this.needClothHat = needClothHat;
    }


    public void setTotalCount(String totalCount) {

        this.totalCount = totalCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the entry after the current one in contents as a new bean holding that entry's id
     * and type and the same contents list, so the result can itself be asked for the next item.
     * Example with entry ids a, b, c: id b gives c, id c gives null, and an id not found, such as
     * x, gives a. A null or empty contents gives null.
     */
    public VideoBean getNextVideo() {
        // Built before the search but returned only on the two success paths; every other path
        // returns null.
        VideoBean videoBean = new VideoBean();
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                ContentListBean contentListBean = contents.get(i);
                // TextUtils.equals counts two nulls as equal, so a null id matches the first
                // non-null entry whose id is also null.
                if (contentListBean != null && TextUtils.equals(contentListBean.getId(), id)) {
                    int newIndex = i + 1;
                    // The search stops at the first match. If that match is the last entry, or the
                    // following entry is null, the result is null rather than a wrap to index 0 or
                    // a later match.
                    if (newIndex < contents.size() && contents.get(newIndex) != null) {
                        videoBean.setId(contents.get(newIndex).getId());
                        videoBean.setType(contents.get(newIndex).getType());
                        // The list reference itself is passed on, not copied, so this bean and the
                        // result share one list and a change made through either is seen by both.
                        videoBean.setContents(contents);
                        return videoBean;
                    } else {
                        return null;
                    }
                }
            }
            //如果id和content都找不到上面匹配的，则返回第一个
            if (contents.get(0) != null) {
                // Reached only when no entry matched, so an unknown or unset id restarts at the
                // first entry.
                videoBean.setId(contents.get(0).getId());
                videoBean.setType(contents.get(0).getType());
                videoBean.setContents(contents);
                return videoBean;
            }
        }
        // Final fallback: null when contents is null or empty, or when no entry matched and the
        // first entry is null.
        return null;
    }

    /**
     * Returns the entry before the current one in contents as a new bean holding only its id and
     * type. Example with ids a, b, c and this bean's id c: the result has id b. A match at index 0
     * is skipped and the search goes on, so with ids a, b, a and id a the result is b.
     */
    public VideoBean getPreVideo(String id) {
        // The argument is checked only for being non-null and non-empty; its value takes no part
        // in the match below, which uses this bean's id field.
        if (contents != null && contents.size() > 0 && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < contents.size(); i++) {
                ContentListBean contentListBean = contents.get(i);
                //匹配到第一个时跳过，继续查找
                if (contentListBean != null && TextUtils.equals(contentListBean.getId(), this.id) && i != 0) {
                    // No contents list is copied in, so calling getNextVideo or getPreVideo on the
                    // returned bean yields null.
                    VideoBean preVideo = new VideoBean();
                    preVideo.setId(contents.get(i - 1).getId());
                    preVideo.setType(contents.get(i - 1).getType());
                    return preVideo;
                }
            }
        }

        // Also returned for a null or empty contents list, an empty argument, or when the only
        // match is at index 0.
        return null;
    }

    /**
     * Picks an entry by 1-based position: seg must parse to a value from 1 up to contents.size(),
     * and index seg - 1 is read. With five entries, "3" gives the third entry and "5" gives the
     * last. A null or empty seg returns null, while a non-numeric seg makes Integer.valueOf throw
     * NumberFormatException instead. The result carries only id and type.
     */
    public VideoBean getFilterVideo(String seg) {
        if (contents != null && contents.size() > 0 && !TextUtils.isEmpty(seg)) {
            // Values such as "0", "-2" or one beyond the list size fail this range check and end
            // at null.
            if (Integer.valueOf(seg) >= 1 && (Integer.valueOf(seg) <= contents.size())) {
                ContentListBean contentListBean = contents.get(Integer.valueOf(seg) - 1);
                // A null entry at the requested position gives null as well.
                if (contentListBean != null) {
                    VideoBean filterVideoBean = new VideoBean();
                    filterVideoBean.setId(contentListBean.getId());
                    filterVideoBean.setType(contentListBean.getType());
                    return filterVideoBean;
                }
            }
        }
        return null;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getPricingStage() {
        return pricingStage;
    }

    public void setPricingStage(String pricingStage) {
        this.pricingStage = pricingStage;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getTmpUrl() {
        return tmpUrl;
    }

    public void setTmpUrl(String tmpUrl) {
        this.tmpUrl = tmpUrl;
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", contId='" + contId + '\'' +
                ", contName='" + contName + '\'' +
                ", epsAssetID='" + epsAssetID + '\'' +
                ", prdPackageId='" + prdPackageId + '\'' +
                ", needAuth=" + needAuth +
                ", titleValue=" + titleValue +
                ", endValue=" + endValue +
                ", duration=" + duration +
                ", sTime=" + sTime +
                ", eTime=" + eTime +
                ", mediaSize=" + mediaSize +
                ", level='" + level + '\'' +
                ", playName='" + playName + '\'' +
                ", urlType='" + urlType + '\'' +
                ", url='" + url + '\'' +
                ", tmpUrl='" + tmpUrl + '\'' +
                ", assertId='" + assertId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", isLive=" + isLive +
                ", isStreaming=" + isStreaming +
                ", needClothHat=" + needClothHat +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSubTitle='" + shareSubTitle + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", payType='" + payType + '\'' +
                ", payName='" + payName + '\'' +
                ", cpName='" + cpName + '\'' +
                ", actor='" + actor + '\'' +
                ", programType='" + programType + '\'' +
                ", vId='" + vId + '\'' +
                ", shareSwitch=" + shareSwitch +
                ", commentSwitch=" + commentSwitch +
                ", copyrightType=" + copyrightType +
                ", totalCount='" + totalCount + '\'' +
                ", currentMediaFile=" + currentMediaFile +
                ", mediaFiles=" + mediaFiles +
                ", contents=" + contents +
                ", previewPicture=" + previewPicture +
                ", auth=" + auth +
                ", star=" + star +
                ", urlInfos=" + urlInfos +
                ", keywords='" + keywords + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", pricingStage='" + pricingStage + '\'' +
                ", preRecord='" + preRecord + '\'' +
                ", albumId='" + albumId + '\'' +
                ", hasAudio=" + hasAudio +
                ", isDirectlyRunMeWithoutByHomePage="+isDirectlyRunMeWithoutByHomePage +
                '}';
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCopyRightObjectId() {
        return copyRightObjectId;
    }

    public void setCopyRightObjectId(String copyRightObjectId) {
        this.copyRightObjectId = copyRightObjectId;
    }
}
