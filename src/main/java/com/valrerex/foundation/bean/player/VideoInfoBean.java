/*
 * Turns a VideoInfoDataResponse and its nested VideoInfoData into a tree of Serializable beans
 * that can be passed around without the original data objects. Each constructor copies its own
 * fields and then calls the constructors of its child beans: the top bean builds BodyBean, which
 * builds the content, play bill, URL, auth and media file beans, and AuthBean builds the member
 * and benefits beans. A null source at any level leaves that bean's fields at their Java defaults
 * instead of failing. Only a few values are reworked on the way: two numeric strings are parsed to
 * long, and the media rate description is split into space-separated tokens.
 */
package com.valrerex.foundation.bean.player;

import android.text.TextUtils;

import com.valrerex.foundation.data.content.VideoInfoData;
import com.valrerex.foundation.data.content.response.VideoInfoDataResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level result holder: code, message and timeStamp are copied unchanged from the response, and
 * the response body is wrapped in a BodyBean.
 */
public class VideoInfoBean implements Serializable {
    private int code;
    private String message;
    /**
     * Null only when the bean was built from a null response or later set to null.
     */
    private BodyBean body;
    private long timeStamp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * A null response leaves code 0, message null, timeStamp 0 and body null, so callers must
     * check getBody() before using it.
     */
    public VideoInfoBean(VideoInfoDataResponse response) {
        if (response != null) {
            code = response.getCode();
            message = response.getMessage();
            timeStamp = response.getTimeStamp();
            // Built even when response.getBody() is null; in that case the BodyBean exists but
            // every one of its fields, both lists included, stays null.
            body = new BodyBean(response.getBody());
        }
    }

    /**
     * Holds the converted play data; its constructor is the only place where the child beans and
     * the two lists are filled from VideoInfoData.
     */
    public static class BodyBean implements Serializable {
        private ContentBean content;
        private PlayBillBean playBill;
        private UrlInfoBean urlInfo;
        private AuthBean auth;
        private List<MediaFilesBean> mediaFiles;
        private List<UrlInfoBean> urlInfos;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public PlayBillBean getPlayBill() {
            return playBill;
        }

        public void setPlayBill(PlayBillBean playBill) {
            this.playBill = playBill;
        }

        public UrlInfoBean getUrlInfo() {
            return urlInfo;
        }

        public void setUrlInfo(UrlInfoBean urlInfo) {
            this.urlInfo = urlInfo;
        }

        public AuthBean getAuth() {
            return auth;
        }

        public void setAuth(AuthBean auth) {
            this.auth = auth;
        }

        public List<MediaFilesBean> getMediaFiles() {
            return mediaFiles;
        }

        public void setMediaFiles(List<MediaFilesBean> mediaFiles) {
            this.mediaFiles = mediaFiles;
        }

        public List<UrlInfoBean> getUrlInfos() {
            return urlInfos;
        }

        public void setUrlInfos(List<UrlInfoBean> urlInfos) {
            this.urlInfos = urlInfos;
        }

        /**
         * With a non-null body, every field ends up non-null: the four child beans are always
         * created and both lists are at least empty. With a null body, all six fields stay null.
         */
        public BodyBean(VideoInfoData body) {
            if (body != null) {
                // Each child constructor accepts null, so a missing part of the body gives a bean
                // with default fields rather than a null reference.
                content = new ContentBean(body.getContent());
                playBill = new PlayBillBean(body.getPlayBill());
                urlInfo = new UrlInfoBean(body.getUrlInfo());
                auth = new AuthBean(body.getAuth());
                // A new ArrayList keeps the source order one to one; duplicates are kept, and a
                // null element in the source list becomes a MediaFilesBean with default fields.
                mediaFiles = new ArrayList<>();
                if (body.getMediaFiles() != null) {
                    for (VideoInfoData.MediaFilesData mediaFilesData : body.getMediaFiles()) {
                        MediaFilesBean mediaFilesBean = new MediaFilesBean(mediaFilesData);
                        mediaFiles.add(mediaFilesBean);
                    }
                }
                // The single urlInfo and this list are converted separately by the same
                // UrlInfoBean constructor, so an entry in the list is a different object from
                // urlInfo even when the data match.
                urlInfos = new ArrayList<>();
                if (body.getUrlInfos() != null) {
                    for (VideoInfoData.UrlInfoData urlInfoData : body.getUrlInfos()) {
                        UrlInfoBean urlInfoBean = new UrlInfoBean(urlInfoData);
                        urlInfos.add(urlInfoBean);
                    }
                }
            }
        }

        /**
         * Flat copy of the content description. The only conversion is duration, which arrives as
         * a string and is stored as a long.
         */
        public static class ContentBean implements Serializable {
            private String contId;
            private String contName;
            private String prdPackageId;
            private boolean needAuth;
            private int titleValue;
            private int endValue;
            private long duration;
            private String contentLevel;
            private String vId;
            private String cpName;
            private String playerType;
            private String preRecord;
            private boolean hasAudio;
            private String cutVideo;
            private boolean free;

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

            public String getPreRecord() {
                return preRecord;
            }

            public void setPreRecord(String preRecord) {
                this.preRecord = preRecord;
            }

            public String getCpName() {
                return cpName;
            }

            public void setCpName(String cpName) {
                this.cpName = cpName;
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

            public String getContentLevel() {
                return contentLevel;
            }

            public void setContentLevel(String contentLevel) {
                this.contentLevel = contentLevel;
            }

            public String getvId() {
                return vId;
            }

            public void setvId(String vId) {
                this.vId = vId;
            }

            public String getPlayerType() {
                return playerType;
            }

            public void setPlayerType(String playerType) {
                this.playerType = playerType;
            }

            public boolean isHasAudio() {
                return hasAudio;
            }

            public void setHasAudio(boolean hasAudio) {
                this.hasAudio = hasAudio;
            }

            public ContentBean(VideoInfoData.ContentData content) {
                if (content != null) {
                    this.contId = content.getContId();
                    this.contName = content.getContName();
                    this.prdPackageId = content.getPrdPackageId();
                    this.needAuth = content.isNeedAuth();
                    this.titleValue = content.getTitleValue();
                    this.endValue = content.getEndValue();
                    // Long.parseLong turns "5400" into 5400. Null, "", "90.5" or a value beyond
                    // the long range throws NumberFormatException, which is swallowed, so duration
                    // stays 0. Only that exception type is caught here.
                    try {
                        this.duration = Long.parseLong(content.getDuration());
                    } catch (NumberFormatException e) {

                    }
                    this.contentLevel = content.getContentLevel();
                    this.vId = content.getVid();
                    this.cpName = content.getCpName();
                    this.playerType = content.getPlayerType();
                    this.preRecord = content.getPreRecord();
                    this.hasAudio = content.isHasAudio();
                    this.cutVideo = content.getCutVideo();
                    this.free = content.isFree();
                }
            }
        }

        /**
         * Copies the start time, end time and name as given; a null source leaves 0, 0 and null.
         */
        public static class PlayBillBean implements Serializable {
            private long sTime;
            private long eTime;
            private String playName;

            public long getSTime() {
                return sTime;
            }

            public void setSTime(long sTime) {
                this.sTime = sTime;
            }

            public long getETime() {
                return eTime;
            }

            public void setETime(long eTime) {
                this.eTime = eTime;
            }

            public String getPlayName() {
                return playName;
            }

            public void setPlayName(String playName) {
                this.playName = playName;
            }

            public PlayBillBean(VideoInfoData.PlayBillData playBill) {
                if (playBill != null) {
                    this.sTime = playBill.getSTime();
                    this.eTime = playBill.getETime();
                    this.playName = playBill.getPlayName();
                }
            }
        }

        /**
         * Login state, auth result text and the member and benefit flags, all copied without
         * interpretation.
         */
        public static class AuthBean implements Serializable {
            private boolean logined;
            private String authResult;
            private MemberBean member;
            private BenefitsBean benefits;

            public boolean isLogined() {
                return logined;
            }

            public void setLogined(boolean logined) {
                this.logined = logined;
            }

            public String getAuthResult() {
                return authResult;
            }

            public void setAuthResult(String authResult) {
                this.authResult = authResult;
            }

            public MemberBean getMember() {
                return member;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            public BenefitsBean getBenefits() {
                return benefits;
            }

            public void setBenefits(BenefitsBean benefits) {
                this.benefits = benefits;
            }

            public AuthBean(VideoInfoData.AuthData auth) {
                if (auth != null) {
                    this.logined = auth.isLogined();
                    this.authResult = auth.getAuthResult();
                    // Member and benefits are always created for a non-null auth, so they are null
                    // only when the AuthBean itself came from null data or was later set to null.
                    this.member = new MemberBean(auth.getMember());
                    this.benefits = new BenefitsBean(auth.getBenefites());
                }
            }

            /**
             * Three strings copied verbatim; the class neither parses nor checks them.
             */
            public static class MemberBean implements Serializable {
                private String diamond;
                private String trial;
                private String gold;

                public String getDiamond() {
                    return diamond;
                }

                public void setDiamond(String diamond) {
                    this.diamond = diamond;
                }

                public String getTrial() {
                    return trial;
                }

                public void setTrial(String trial) {
                    this.trial = trial;
                }

                public String getGold() {
                    return gold;
                }

                public void setGold(String gold) {
                    this.gold = gold;
                }

                public MemberBean(VideoInfoData.AuthData.MemberData member) {
                    if (member != null) {
                        this.diamond = member.getDiamond();
                        this.trial = member.getTrial();
                        this.gold = member.getGold();
                    }
                }
            }

            /**
             * Six benefit values stored as the strings they arrive as; callers do any parsing or
             * comparison themselves.
             */
            public static class BenefitsBean implements Serializable {
                private String play1080p;
                private String replay7days;
                private String download;
                private String highResolution;
                private String adSkip;
                private String vip;

                public String getPlay1080p() {
                    return play1080p;
                }

                public void setPlay1080p(String play1080p) {
                    this.play1080p = play1080p;
                }

                public String getReplay7days() {
                    return replay7days;
                }

                public void setReplay7days(String replay7days) {
                    this.replay7days = replay7days;
                }

                public String getDownload() {
                    return download;
                }

                public void setDownload(String download) {
                    this.download = download;
                }

                public String getHighResolution() {
                    return highResolution;
                }

                public void setHighResolution(String highResolution) {
                    this.highResolution = highResolution;
                }

                public String getAdSkip() {
                    return adSkip;
                }

                public void setAdSkip(String adSkip) {
                    this.adSkip = adSkip;
                }

                public String getVip() {
                    return vip;
                }

                public void setVip(String vip) {
                    this.vip = vip;
                }

                public BenefitsBean(VideoInfoData.AuthData.BenefitsData benefits) {
                    if (benefits != null) {
                        this.play1080p = benefits.getPlay1080p();
                        this.replay7days = benefits.getReplay7days();
                        this.download = benefits.getDownload();
                        this.highResolution = benefits.getHighResolution();
                        this.adSkip = benefits.getAdSkip();
                        this.vip = benefits.getVip();
                    }
                }
            }
        }

        /**
         * One media file entry. Besides plain copies, it derives a short rate label and a rate
         * number label from rateDesc.
         */
        public static class MediaFilesBean implements Serializable {
            private String codeRate;
            private long fileSize;
            private String mediaType;
            private boolean needAuth;
            private String rateDesc;
            private String rateType;
            private String usageCode;
            /**
             * Fallback label: set to the whole rateDesc and then narrowed to its first token, and
             * returned by getSimpleRateDesc only when the rateDesc cannot supply a non-empty first
             * token.
             */
            private String simpleRateDesc;

            public String getRateType() {
                return rateType;
            }

            public void setRateType(String rateType) {
                this.rateType = rateType;
            }

            public String getUsageCode() {
                return usageCode;
            }

            public void setUsageCode(String usageCode) {
                this.usageCode = usageCode;
            }

            public String getMediaType() {
                return mediaType;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public String getCodeRate() {
                return codeRate;
            }

            public void setCodeRate(String codeRate) {
                this.codeRate = codeRate;
            }

            public String getRateDesc() {
                return rateDesc;
            }

            /**
             * Stores rateDesc and keeps simpleRateDesc in step. For "1080P 4M" the field first
             * becomes "1080P 4M" and then "1080P"; for null or "" it becomes that same value.
             */
            public void setRateDesc(String rateDesc) {
                this.rateDesc = rateDesc;
                // Assigned before the split so that every path that skips or fails the narrowing
                // still leaves simpleRateDesc equal to rateDesc.
                this.simpleRateDesc = rateDesc;
                try {
                    if (!TextUtils.isEmpty(rateDesc)) {
                        // With a leading space, as in " 4M", the first token is "" and the field
                        // keeps " 4M". A string of only spaces splits into an empty array, so
                        // index 0 throws and is caught below.
                        String[] rateDescArr = rateDesc.split(" ");
                        if (rateDescArr[0] != null && !TextUtils.isEmpty(rateDescArr[0])) {
                            setSimpleRateDesc(rateDescArr[0]);
                        }
                    }
                } catch (Exception e) {
                    // The exception is only printed; simpleRateDesc keeps the full rateDesc
                    // assigned above.
                    e.printStackTrace();
                }
            }

            /**
             * Recomputes the first token from the current rateDesc on each call instead of
             * trusting the stored field, so "1080P 4M" gives "1080P" even if setSimpleRateDesc
             * stored something else.
             */
            public String getSimpleRateDesc() {
                try {
                    if (!TextUtils.isEmpty(getRateDesc())) {
                        String[] rateDescArr = getRateDesc().split(" ");
                        if (rateDescArr[0] != null && !TextUtils.isEmpty(rateDescArr[0])) {
                            return rateDescArr[0];
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when rateDesc is null or empty, starts with a space, or holds only
                // spaces; the stored field is then returned, which is null for a bean made with
                // the no-argument constructor.
                return simpleRateDesc;
            }

            /**
             * Returns the second space-separated token of rateDesc. For example, "1080P 4M" gives
             * "4M". A single token such as "1080P" has no index 1, so the
             * ArrayIndexOutOfBoundsException is caught and getSimpleRateDesc(), here "1080P", is
             * returned.
             */
            public String getSimpleRateNumberDesc() {
                try {
                    if (!TextUtils.isEmpty(getRateDesc())) {
                        String[] rateDescArr = getRateDesc().split(" ");
                        // A double space, as in "1080P  4M", makes this token "", so the call
                        // falls through to getSimpleRateDesc().
                        if (rateDescArr[1] != null && !TextUtils.isEmpty(rateDescArr[1])) {
                            return rateDescArr[1];
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null or empty rateDesc also ends here, so the result falls back to
                // getSimpleRateDesc() and then to the stored simpleRateDesc.
                return getSimpleRateDesc();
            }

            /**
             * A value stored here is visible from getSimpleRateDesc only while rateDesc is empty
             * or has no usable first token; a later setRateDesc call overwrites it.
             */
            public void setSimpleRateDesc(String simpleRateDesc) {
                this.simpleRateDesc = simpleRateDesc;
            }

            public boolean isNeedAuth() {
                return needAuth;
            }

            public void setNeedAuth(boolean needAuth) {
                this.needAuth = needAuth;
            }

            public long getFileSize() {
                return fileSize;
            }

            public void setFileSize(long fileSize) {
                this.fileSize = fileSize;
            }

            /**
             * Fills the fields through the setters so that setRateDesc derives simpleRateDesc;
             * assigning rateDesc directly to the field would leave simpleRateDesc null.
             */
            public MediaFilesBean(VideoInfoData.MediaFilesData mediaFilesData) {
                if (mediaFilesData != null) {
                    this.setCodeRate(mediaFilesData.getCodeRate());
                    try {
                        // Any exception is ignored, so a null, empty or non-numeric size, such as
                        // "12.5", leaves fileSize 0; "1048576" is stored as 1048576.
                        this.setFileSize(Long.parseLong(mediaFilesData.getFileSize()));
                    } catch (Exception e) {
                    }
                    this.setMediaType(mediaFilesData.getMediaType());
                    this.setNeedAuth(mediaFilesData.isNeedAuth());
                    this.setRateType(mediaFilesData.getRateType());
                    this.setRateDesc(mediaFilesData.getRateDesc());
                    this.setUsageCode(mediaFilesData.getUsageCode());
                }
            }

            /**
             * Leaves every field at its default, so getSimpleRateDesc and getSimpleRateNumberDesc
             * both return null until setRateDesc is called.
             */
            public MediaFilesBean() {
            }
        }

        /**
         * One playable address with its media and rate details. The constructor writes the fields
         * directly, so none of the setters' logic runs, and here none exists.
         */
        public static class UrlInfoBean implements Serializable {
            private String urlType;
            private String url;
            private String mediaType;
            private String usageCode;
            private String codeRate;
            private String rateDesc;
            private long mediaSize;
            private boolean needClothHat;
            /**
             * Typed as Object and copied by reference; serializing the bean works only if the
             * object stored here is itself Serializable.
             */
            private Object contId;
            private String rateType;
            private String resultCode;

            public Object getContId() {
                return contId;
            }

            public void setContId(Object contId) {
                this.contId = contId;
            }

            public String getRateType() {
                return rateType;
            }

            public void setRateType(String rateType) {
                this.rateType = rateType;
            }

            public String getResultCode() {
                return resultCode;
            }

            public void setResultCode(String resultCode) {
                this.resultCode = resultCode;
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

            public String getMediaType() {
                return mediaType;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public String getUsageCode() {
                return usageCode;
            }

            public void setUsageCode(String usageCode) {
                this.usageCode = usageCode;
            }

            public String getCodeRate() {
                return codeRate;
            }

            public void setCodeRate(String codeRate) {
                this.codeRate = codeRate;
            }

            public String getRateDesc() {
                return rateDesc;
            }

            public void setRateDesc(String rateDesc) {
                this.rateDesc = rateDesc;
            }

            public long getMediaSize() {
                return mediaSize;
            }

            public void setMediaSize(long mediaSize) {
                this.mediaSize = mediaSize;
            }

            public void setNeedClothHat(boolean needClothHat) {
                this.needClothHat = needClothHat;
            }

            public boolean isNeedClothHat() {
                return needClothHat;
            }

            /**
             * Copies all eleven values as given, with no parsing; a null source leaves the strings
             * and contId null, mediaSize 0 and needClothHat false.
             */
            public UrlInfoBean(VideoInfoData.UrlInfoData urlInfoData) {
                if (urlInfoData != null) {
                    urlType = urlInfoData.getUrlType();
                    url = urlInfoData.getUrl();
                    mediaType = urlInfoData.getMediaType();
                    usageCode = urlInfoData.getUsageCode();
                    codeRate = urlInfoData.getCodeRate();
                    rateDesc = urlInfoData.getRateDesc();
                    mediaSize = urlInfoData.getMediaSize();
                    needClothHat = urlInfoData.isNeedClothHat();
                    contId = urlInfoData.getContId();
                    rateType = urlInfoData.getRateType();
                    resultCode = urlInfoData.getResultCode();
                }
            }
        }
    }
}
