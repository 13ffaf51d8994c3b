package com.cmcc.valrerex.foundation.player.bean;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.player.Config;
import com.ixvevik.player.misc.ITrackInfo;

import java.io.Serializable;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Implements Serializable, so every non-transient field, including the lists and nested beans, is
 * written when an instance is serialized, and the objects they hold must themselves be
 * serializable.
 */
public class VideoBean implements Serializable {
    private String id;
    private String type;//为空时视为LIVE
    private String contId;
    private String contName;
    private String epsAssetID;
    private String prdPackageId;
    private boolean needAuth;//视频是否需要鉴权
    private int titleValue;//起始时间
    private int endValue;//结束时间
    private long duration;//视频总时长
    private long sTime;//开始时间
    private long eTime;//结束时间
    private long mediaSize;//视频资源文件大小
    private String level;
    private String playName;
    private String urlType;//视频地址类型
    private String url;//视频地址
    private String assertId;
    private String imgUrl;//封面图片
    private boolean isLive;//直播
    private boolean isStreaming;
    private boolean needClothHat;
    private String shareUrl;
    private String shareTitle;
    private String shareSubTitle;
    private String nodeId;
    private String goodsId;
    private String payType;//付费类型
    private String payName;
    private String cpName;//cp提供商名称
    private String actor;//演员姓名
    private String programType;
    private String vId;
    private boolean shareSwitch;
    private boolean commentSwitch;

    private int copyrightType;//版权类型
    private String totalCount;//内容总数
    private ITrackInfo[] subtitleTrackInfos;//字幕
    private VideoInfoBean.BodyBean.MediaFilesBean currentMediaFile;//当前播放的视频质量信息
    private VideoInfoBean.BodyBean.AuthBean auth;
    private String pricingStage;
    private String videoCoding;
    private String resourceType;
    /**
     * Public, unlike the other fields, so it can be assigned directly; only a getter is defined
     * for it.
     */
    public String mgdbId;
    private String keywords;

    public boolean isDirectlyRunMeWithoutByHomePage() {
        return isDirectlyRunMeWithoutByHomePage;
    }

    public void setDirectlyRunMeWithoutByHomePage(boolean directlyRunMeWithoutByHomePage) {
        isDirectlyRunMeWithoutByHomePage = directlyRunMeWithoutByHomePage;
    }

    /**
     * Defaults to false until setDirectlyRunMeWithoutByHomePage is called; toString prints it.
     */
    private boolean isDirectlyRunMeWithoutByHomePage;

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

    /**
     * Has a side effect: an empty or null type is replaced by "LIVE" in the field itself, so after
     * the first call toString and isLiveProgram also see "LIVE". A later setType(null) clears it
     * again until the next call.
     */
    public String getType() {
        if (TextUtils.isEmpty(type)) {
            type = "LIVE";
        }

        return type;
    }

    private int playUrlCode;
    private String preRecord;

    public void setPlayUrlCode(int playUrlCode) {
        this.playUrlCode = playUrlCode;
    }

    public int getPlayUrlCode() {
        return playUrlCode;
    }


    public void setPreRecord(String preRecord) {
        this.preRecord = preRecord;
    }

    public String getPreRecord() {
        return preRecord;
    }

    private String albumId;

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

    /**
     * Returns the stored list itself; getNextVideo hands this same list to the bean it creates, so
     * beans reached by stepping forward share one list and an edit made through any of them is
     * seen by all.
     */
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

    public List<ContentDetailBean.BodyBean.DataBean.StarBean> getStar() {
        return star;
    }

    public void setStar(List<ContentDetailBean.BodyBean.DataBean.StarBean> star) {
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

    public ITrackInfo[] getSubtitleTrackInfos() {
        return subtitleTrackInfos;
    }

    public void setSubtitleTrackInfos(ITrackInfo[] subtitleTrackInfos) {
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

    /**
     * Rebuilds the value on every call, so anything passed to setShareUrl is overwritten here, and
     * toString shows the last value computed or set. The base is Config.URL_H5_LIVE when getType()
     * is "LIVE", which includes an empty type, and Config.URL_H5 otherwise.
     */
    public String getShareUrl() {
        StringBuilder url = new StringBuilder();
        if ("LIVE".equals(getType())) {
            url.append(Config.URL_H5_LIVE);
        } else {
            url.append(Config.URL_H5);
        }
        // The base is parsed to split it at its first '?': the part up to and including '?' is
        // kept, then the parsed query and id are appended, so a base of the form P?k= with id 42
        // yields P?k=42.
        try {
            URL h5Url = new URL(url.toString());
            String query = h5Url.getQuery();
            String urlPath = url.substring(0, url.indexOf("?") + 1);
            shareUrl = new StringBuilder(urlPath).append(query + id).toString();
        } catch (Exception e) {
            // If the base cannot be parsed or split, id is appended to the raw base string
            // instead.
            e.printStackTrace();
            shareUrl = url.append(id).toString();
        } finally {
            return shareUrl;
        }
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    //是否是直播
    public boolean isLiveProgram() {
        // Recomputes isLive and stores it on each call, so a value given to setLive is lost once
        // this runs. It reads the type field, not getType, so a null type counts as not live here
        // unless getType has already replaced it. sTime and eTime are compared with
        // System.currentTimeMillis, so they must be epoch milliseconds, and the window is
        // half-open: with sTime 1000 and eTime 2000, a clock of 1000 or 1999 gives true and 2000
        // gives false.
        isLive = false;
        if ("LIVE".equals(type)) {
            if (System.currentTimeMillis() >= sTime && System.currentTimeMillis() < eTime) {
                isLive = true;
            }
        }
        return isLive;
    }

    //是否为试看
    public boolean isTrial() {
        // Case-sensitive match on "trial"; a null urlType gives false.
        return TextUtils.equals(this.urlType, "trial");
    }

    public void setNeedClothHat(boolean needClothHat) {
        this.needClothHat = needClothHat;
    }

    public boolean isNeedClothHat() {
        return needClothHat;
    }


    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * 下一集
     * @return VideoBean
     */
    public VideoBean getNextVideo() {
        // Finds the first entry whose id equals this bean's id and returns the entry after it.
        // With ids [a, b, c]: id b gives c, id c gives null because nothing follows, and an id not
        // in the list falls back to a, the first entry. Null entries are skipped while searching,
        // but a null next entry, or a null first entry on fallback, gives null, as does a null or
        // empty list.
        VideoBean videoBean = new VideoBean();
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                ContentListBean contentListBean = contents.get(i);
                if (contentListBean != null && TextUtils.equals(contentListBean.getId(), id)) {
                    if (i+1 < contents.size()) {
                        if (contents.get(i+1) != null  ) {
                            videoBean.setId(contents.get(i+1).getId());
                            videoBean.setType(contents.get(i+1).getType());
                            // Passing contents on lets the returned bean call getNextVideo again
                            // to keep stepping through the list.
                            videoBean.setContents(contents);
                            return videoBean;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            }

            if (contents.get(0) != null) {
                videoBean.setId(contents.get(0).getId());
                videoBean.setType(contents.get(0).getType());
                videoBean.setContents(contents);
                return videoBean;
            }
        }
        return null;
    }

    /**
     * 上一集
     * @return VideoBean
     */
    public VideoBean getPreVideo(String totalCount) {
        // totalCount is only checked for being non-empty; the position comes from matching id.
        // With ids [a, b, c], id b gives a, while id a or an id not in the list gives null. A
        // match at index 0 does not end the loop, so a later duplicate of that id can still
        // produce a result.
        if (contents != null && contents.size() > 0 && !TextUtils.isEmpty(totalCount)) {
            for (int i = 0 ; i < contents.size() ; i++ ) {
                ContentListBean contentListBean = contents.get(i);
                if (contentListBean != null && TextUtils.equals(contentListBean.getId(),id)) {
                    if (i != 0 ) {
                        // Unlike getNextVideo, the returned bean gets no contents, so it cannot
                        // step further on its own.
                        VideoBean videoBean = new VideoBean();
                        videoBean.setId(contents.get(i-1).getId());
                        videoBean.setType(contents.get(i-1).getType());
                        return videoBean;
                    }
                }
            }
        }
        return null;
    }

    public VideoBean getFilterVideo(String totalCount) {
        if (contents != null && contents.size() > 0 && !TextUtils.isEmpty(totalCount)) {
            // totalCount is a 1-based position: with 10 entries, "3" selects contents.get(2).
            // Accepted values run from 1 to size, so "10" selects the last entry there. A non-numeric
            // value throws NumberFormatException, which is not caught here.
            if (Integer.valueOf(totalCount)>=1 && Integer.valueOf(totalCount)<=contents.size()) {
                ContentListBean contentListBean = contents.get(Integer.valueOf(totalCount) - 1);
                if (contentListBean != null) {
                    // As in getPreVideo, only id and type are copied; contents is not passed on.
                    VideoBean videoBean = new VideoBean();
                    videoBean.setId(contentListBean.getId());
                    videoBean.setType(contentListBean.getType());
                    return videoBean;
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

    private List<String> previewPicture;//试看图片

    private List<ContentDetailBean.BodyBean.DataBean.StarBean> star;//演员表

    private List<VideoInfoBean.BodyBean.UrlInfoBean> urlInfos;
    private List<VideoInfoBean.BodyBean.MediaFilesBean> mediaFiles;//分辨率列表
    /**
     * Episode list searched by getNextVideo, getPreVideo and getFilterVideo; entries are matched
     * by comparing their getId with this bean's id.
     */
    private List<ContentListBean> contents;//同集列表

    public String getPricingStage() {
        return pricingStage;
    }

    public void setPricingStage(String pricingStage) {
        this.pricingStage = pricingStage;
    }

    public String getVideoCoding() {
        return videoCoding;
    }

    public void setVideoCoding(String videoCoding) {
        this.videoCoding = videoCoding;
    }

    @Override
    public String toString() {
        // Prints the stored type, not getType, so an empty type shows as stored until getType has
        // run. pricingStage, videoCoding, keywords, albumId, playUrlCode, preRecord and mgdbId are
        // not printed.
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
                ", subtitleTrackInfos=" + Arrays.toString(subtitleTrackInfos) +
                ", currentMediaFile=" + currentMediaFile +
                ", mediaFiles=" + mediaFiles +
                ", contents=" + contents +
                ", previewPicture=" + previewPicture +
                ", auth=" + auth +
                ", star=" + star +
                ", urlInfos=" + urlInfos +
                ", isDirectlyRunMeWithoutByHomePage=" + isDirectlyRunMeWithoutByHomePage +
                '}';
    }

    public String getMgdbId() {
        return mgdbId;
    }
}
