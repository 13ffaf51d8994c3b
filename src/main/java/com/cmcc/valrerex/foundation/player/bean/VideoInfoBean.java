/*
 * Holds a parsed video-info response as plain getter and setter objects: a top-level code, message
 * and timeStamp, plus a body. The body nests content details, a play bill, one URL entry and a
 * list of them, auth state with member and benefit values, and a list of media files. Every class
 * in the tree implements Serializable, so a whole response can go through Java serialization as
 * one object graph. Gson's @SerializedName marks the few JSON keys that are not legal Java
 * identifiers, and all other fields bind by their own names. The only logic is in MediaFilesBean,
 * which derives short and numeric labels from rateDesc by splitting on spaces.
 */
package com.cmcc.valrerex.foundation.player.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The getters return exactly what was parsed, so body is null whenever the JSON has no body key,
 * and callers must check it before reading any nested bean.
 */
public class VideoInfoBean implements Serializable {

    /**
     * Primitive fields keep 0 or false when their key is absent, so a missing code reads the same
     * as a code of 0.
     */
    private int code;
    private String message;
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
     * urlInfo and urlInfos are filled from separate keys, and neither is copied into the other, so
     * code reading one of them gets null if the response supplies only the other.
     */
    public static class BodyBean implements Serializable {

        private ContentBean content;
        private PlayBillBean playBill;
        private UrlInfoBean urlInfo;
        private AuthBean auth;
        /**
         * Lists stay null, not empty, when their key is absent; Gson fills a List field with an
         * ArrayList, which keeps the body serializable.
         */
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
         * Holds plain values only: needAuth defaults to false when absent, and duration, endValue
         * and titleValue default to 0.
         */
        public static class ContentBean implements Serializable {

            private String contId;
            private String contName;
            private String contentLevel;
            private String cpName;
            private long duration;
            private int endValue;
            private boolean needAuth;
            private String playerType;
            private String prdPackageId;
            private String preRecord;
            private int titleValue;
            private String vId;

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

            /**
             * The accessor is spelled getvId to follow the field vId. Gson binds by field name, so
             * renaming these methods does not change parsing, but renaming the field does; the
             * same holds for sTime and eTime in PlayBillBean.
             */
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
        }

        public static class PlayBillBean implements Serializable {

            private String playName;
            private long sTime;
            private long eTime;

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
         * Shares codeRate, usageCode, mediaType and rateDesc with MediaFilesBean but has no
         * derived labels, so its rateDesc is stored and returned unchanged.
         */
        public static class UrlInfoBean implements Serializable {

            private String url;
            private String mediaType;
            private String usageCode;
            private String rateDesc;
            private String codeRate;
            private long mediaSize;
            private String urlType;
            private boolean needClothHat;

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
        }

        /**
         * logined is false when absent, while member and benefits are null when absent, so any
         * read through getMember() or getBenefits() needs a null check.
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

            /**
             * All three values are kept as the strings the JSON sent, and nothing here parses
             * them.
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
            }

            public static class BenefitsBean implements Serializable {

                @SerializedName("1080p")
                private String play1080p;
                @SerializedName("replay-7-days")
                private String replay7days;
                private String download;
                @SerializedName("high-resolution")
                private String highResolution;
                @SerializedName("ad-skip")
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
            }
        }

        /**
         * rateDesc drives two derived labels: the first space-separated token through
         * getSimpleRateDesc and the second token through getSimpleRateNumberDesc.
         */
        public static class MediaFilesBean implements Serializable {

            private String rateType;
            private String codeRate;
            private String usageCode;
            private String mediaType;
            private String rateDesc;
            /**
             * Only setRateDesc or setSimpleRateDesc fill this field. Gson writes fields directly
             * and skips setters, so after parsing it holds whatever the JSON's own simpleRateDesc
             * key gave, or null.
             */
            private String simpleRateDesc;
            private boolean needAuth;
            private long fileSize;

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

            public void setRateDesc(String rateDesc) {
                this.rateDesc = rateDesc;
                // Seeding with the full text means a rateDesc whose first token is empty keeps the
                // whole string as the short label; for example " 720" splits into "" and "720", so
                // simpleRateDesc stays " 720".
                simpleRateDesc = rateDesc;
                // The short description is the part before the first space
                try {
                    if (!TextUtils.isEmpty(rateDesc)) {
                        // A string made only of spaces splits into an empty array, so split[0]
                        // throws; the catch then leaves the full text seeded above in place.
                        String[] split = rateDesc.split(" ");
                        if (split[0] != null && !TextUtils.isEmpty(split[0])) {
                            setSimpleRateDesc(split[0]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * The label is recomputed from rateDesc on every call instead of read from the stored
             * field, so it stays correct even when Gson bypassed setRateDesc; for example "HD 720"
             * gives "HD". The stored value is returned only when rateDesc is null or empty, is all
             * spaces, or has an empty first token.
             */
            public String getSimpleRateDesc() {
                try {
                    if (!TextUtils.isEmpty(getRateDesc())) {
                        String[] split = getRateDesc().split(" ");
                        if (split[0] != null && !TextUtils.isEmpty(split[0])) {
                            return split[0];
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return simpleRateDesc;
            }


            /**
             * Returns the second token, e.g. "HD 720" returns "720". With no space in rateDesc,
             * split yields one element, split[1] throws, and the catch falls through to
             * getSimpleRateDesc(), so callers get the short or full text instead of a number.
             */
            public String getSimpleRateNumberDesc() {
                try {
                    if (!TextUtils.isEmpty(getRateDesc())) {
                        String[] split = getRateDesc().split(" ");
                        if (split[1] != null && !TextUtils.isEmpty(split[1])) {
                            return split[1];
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When rateDesc is null or empty, the fallback goes all the way to the stored
                // simpleRateDesc, which may be null.
                return getSimpleRateDesc();
            }

            /**
             * A value set here shows through getSimpleRateDesc() only when rateDesc yields no
             * non-empty first token; otherwise the recomputed token wins.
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
        }


    }
}
