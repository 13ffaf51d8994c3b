/*
 * Serializable model for one video. It groups content details, a play bill, authorization data
 * with nested member and benefit objects, a single URL entry, a list of URL entries, a list of
 * media files and a timestamp. Each part is a static nested class with private fields and plain
 * getters and setters, and no method parses, checks or defaults anything. Codes, rates and the
 * media file sizes are carried as strings, so callers interpret them.
 */
package com.valrerex.foundation.data.content;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested class implements Serializable, as Java serialization of this graph requires; the
 * two list fields also need serializable list implementations at run time.
 */
public class VideoInfoData implements Serializable {

    /**
     * Content details; null until set, and no getter substitutes a default.
     */
    private ContentData content;
    private PlayBillData playBill;
    private AuthData auth;
    private UrlInfoData urlInfo;
    /**
     * Independent of urlInfo: setting one never updates the other, so callers pick which one they
     * read.
     */
    private List<UrlInfoData> urlInfos;
    /**
     * The list is stored by reference, so later changes to the caller's list show up here.
     */
    private List<MediaFilesData> mediaFiles;
    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    private long timeStamp;

    public ContentData getContent() {
        return content;
    }

    public void setContent(ContentData content) {
        this.content = content;
    }

    public PlayBillData getPlayBill() {
        return playBill;
    }

    public void setPlayBill(PlayBillData playBill) {
        this.playBill = playBill;
    }

    public UrlInfoData getUrlInfo() {
        return urlInfo;
    }

    public void setUrlInfo(UrlInfoData urlInfo) {
        this.urlInfo = urlInfo;
    }

    public AuthData getAuth() {
        return auth;
    }

    public void setAuth(AuthData auth) {
        this.auth = auth;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<UrlInfoData> getUrlInfos() {
        return urlInfos;
    }

    public void setUrlInfos(List<UrlInfoData> urlInfos) {
        this.urlInfos = urlInfos;
    }
    public List<MediaFilesData> getMediaFiles() {
        return mediaFiles;
    }

    public void setMediaFiles(List<MediaFilesData> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }






    /**
     * Describes one media file. needAuth is a primitive boolean and reads false if never set,
     * while rateType and usageCode hold their coded values as strings, for example "0" rather than
     * 0.
     */
    public static class MediaFilesData implements Serializable {
        /**
         * 媒体文件标识
         */
        private String mediaType;
        /**
         * 码率
         */
        private String codeRate;
        /**
         * 码率描述
         */
        private String rateDesc;
        /**
         * 是否需要鉴权
         */
        private boolean needAuth;
        /**
         * 文件大小
         */
        private String fileSize;
        /**
         * 当前返回url的种类，0为码率，1为分辨率
         */
        private String rateType;
        /**
         *使用方式：0为流媒体，1为下载
         */
        private String usageCode;

        /**
         * Returns the raw code string, so a check must compare with equals against "0" or "1", not
         * test a number.
         */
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

        public void setRateDesc(String rateDesc) {
            this.rateDesc = rateDesc;
        }

        public boolean isNeedAuth() {
            return needAuth;
        }

        public void setNeedAuth(boolean needAuth) {
            this.needAuth = needAuth;
        }

        /**
         * The file size comes back as text, unlike UrlInfoData.mediaSize, which is a long; convert
         * it before any arithmetic.
         */
        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getRateType() {
            return rateType;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }
    }


    /**
     * One playable address with its encoding details. mediaSize and needClothHat are primitives
     * that default to 0 and false; every other field is null until set.
     */
    public static class UrlInfoData implements Serializable{
        /**
         * 媒体文件标识
         */
        private String mediaType;
        /**
         * 码率
         */
        private String codeRate;
        /**
         * 码率描述
         */
        private String rateDesc;
        /**
         * 媒体文件资源大小
         */
        private long mediaSize;

        /**
         * Typed as Object, so it may hold a string, a number or another value; ContentData.contId
         * is a String, so a comparison between the two needs toString or a type check.
         */
        private Object contId;
        /**
         * 文件访问路径
         */
        private String url;
        /**
         * 处理结果码
         */
        private String resultCode;
        /**
         * 0为码率，1为分辨率
         */
        private String rateType;

        /**
         * Kept as an opaque string; nothing here restricts its values.
         */
        private String urlType;
        /**
         *true表示需要加帽，false表示不需要加帽
         */
        private boolean needClothHat;
        /**
         * 0为码在线流，1为回看流，2为下载流
         */
        private String usageCode;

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

        /**
         * Returns the raw code string; a stream kind is told apart by string equality, not by
         * number.
         */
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

        public long getMediaSize() {
            return mediaSize;
        }

        public void setMediaSize(long mediaSize) {
            this.mediaSize = mediaSize;
        }

        public String getRateDesc() {
            return rateDesc;
        }

        public void setRateDesc(String rateDesc) {
            this.rateDesc = rateDesc;
        }

        /**
         * Callers must cast or call toString themselves, because the declared type is Object.
         */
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

        /**
         * The boolean getter uses the is prefix, so JavaBeans introspection sees a property named
         * needClothHat.
         */
        public boolean isNeedClothHat() {
            return needClothHat;
        }

        public void setNeedClothHat(boolean needClothHat) {
            this.needClothHat = needClothHat;
        }

        /**
         * The result code stays a string; null means none was set.
         */
        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }
    }
    /**
     * Core content details. titleValue and endValue are int ids that default to 0, and free,
     * needAuth and hasAudio are primitive booleans that default to false, so an absent value
     * cannot be told apart from an explicit false or 0.
     */
    public static class ContentData implements Serializable {

        /**
         * A String id, unlike the Object-typed UrlInfoData.contId.
         */
        private String contId;
        private String contName;
        /**
         * Held as one string; nothing here splits or validates it.
         */
        private String productIds;
        private String preRecord;
        private String cutVideo;
        private String prdPackageId;
        /**
         * The duration is text, so callers must parse it before any time arithmetic.
         */
        private String duration;
        /**
         *预置广告ID 片头
         */
        private int titleValue;
        /**
         *  预置广告ID 片尾
         */
        private int endValue;
        private String vid;
        private String cpName;
        /**
         * 内容是否免费
         */
        private boolean free;
        /**
         * Separate from MediaFilesData.needAuth; each is read from its own object.
         */
        private boolean needAuth;


        private boolean hasAudio;

        /**
         * Stored as a plain string with no check against a fixed set of values.
         */
        private String playerType;

        /**
         * An opaque string; no ordering or range is enforced.
         */
        private String contentLevel;

        /**
         * A primitive flag, so a missing value reads as false, that is, not free.
         */
        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        public String getPreRecord() {
            return preRecord;
        }

        public void setPreRecord(String preRecord) {
            this.preRecord = preRecord;
        }

        public String getCutVideo() {
            return cutVideo;
        }

        public void setCutVideo(String cutVideo) {
            this.cutVideo = cutVideo;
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

        public String getDuration() {
            return duration;
        }
        public void setDuration(String duration) {
            this.duration = duration;
        }
        /**
         * Returns 0 when never set, which a caller cannot tell apart from an explicit id of 0.
         */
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
        public String getProductIds() {
            return productIds;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }
        public String getContentLevel() {
            return contentLevel;
        }

        public void setContentLevel(String contentLevel) {
            this.contentLevel = contentLevel;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getCpName() {
            return cpName;
        }

        public void setCpName(String cpName) {
            this.cpName = cpName;
        }
        //内容类型  VR、直播、点播
        public String getPlayerType() {
            return playerType;
        }

        public void setPlayerType(String playerType) {
            this.playerType = playerType;
        }
        /**
         * Named isHasAudio, so JavaBeans introspection infers a property called hasAudio.
         */
        public boolean isHasAudio() {
            return hasAudio;
        }

        public void setHasAudio(boolean hasAudio) {
            this.hasAudio = hasAudio;
        }
    }


    /**
     * A single play bill entry with a name and two long values, sTime and eTime, both 0 when
     * unset.
     */
    public static class PlayBillData implements Serializable {

        /**
         * The accessors capitalize the letter, as in getETime and setETime, and read and write
         * this field directly.
         */
        private long eTime;
        private long sTime;
        private String playName;

        /**
         * Returns 0 if never set; nothing checks sTime against eTime.
         */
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
    }

    /**
     * Authorization result: a result string, a logged-in flag that defaults to false, and nested
     * member and benefit objects that stay null until set.
     */
    public static class AuthData implements Serializable {

        private String authResult;
        private boolean logined;
        private MemberData member;
        /**
         * Spelled benefites here and in its getter and setter, so any mapping by name must use
         * that spelling.
         */
        private BenefitsData benefites;

        /**
         * A primitive flag, so it reads false both when the value was false and when it was never
         * set.
         */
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

        public MemberData getMember() {
            return member;
        }

        public void setMember(MemberData member) {
            this.member = member;
        }

        public BenefitsData getBenefites() {
            return benefites;
        }

        public void setBenefites(BenefitsData benefites) {
            this.benefites = benefites;
        }

        /**
         * Each benefit is a plain string, so null, empty text and any code value can all occur;
         * callers choose how to read them.
         */
        public static class BenefitsData implements Serializable {

            private String replay7days;
            private String download;
            private String highResolution;
            private String adSkip;
            private String vip;
            private String play1080p;

            /**
             * Returns the value as stored; no default is applied for null.
             */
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
        }

        /**
         * Three member-related strings that, like the benefits, carry raw values and stay null
         * when absent.
         */
        public static class MemberData implements Serializable {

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

            /**
             * Returns the stored string unchanged, or null if it was never set.
             */
            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }
        }
    }
}
