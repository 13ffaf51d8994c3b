/*
 * Holds a login response as a tree of three beans: the outer response, its DataBean with the
 * user's profile, and that profile's LevelInfoBean. The outer bean and DataBean turn every null
 * String field into an empty string in their getters, so callers can compare or print those values
 * without null checks. LevelInfoBean getters return fields as stored, so its strings may be null.
 * Object and numeric fields are never defaulted: getData and getLevelInfo can return null, and uid
 * reads as 0 when unset.
 */
package com.zalritix.videoplus.client.migusdk.bean.login;

public class BeiJingUserBean {

    private DataBean data;
    private String detailMessage;
    /**
     * Kept as a String rather than a boolean, so callers compare text; an absent value comes back
     * as an empty string, not as false.
     */
    private String isFirstLogin;
    private String message;
    private String result;
    private String sideType;

    public DataBean getData() {
        return data;
    }

    public String getDetailMessage() {
        // The null check sits in the getter, not the setter, so setDetailMessage(null) is accepted
        // and stored, and only reads are normalized.
        return detailMessage == null ? "" : detailMessage;
    }

    public String getIsFirstLogin() {
        return isFirstLogin == null ? "" : isFirstLogin;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    /**
     * Returns the result text, or an empty string when none was set, so calling equals on the
     * returned value cannot throw.
     */
    public String getResult() {
        return result == null ? "" : result;
    }

    public String getSideType() {
        return sideType == null ? "" : sideType;
    }

    /**
     * The caller's DataBean instance itself is stored, so later edits to it show through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSideType(String sideType) {
        this.sideType = sideType;
    }

    /**
     * Static nested, so it can be created without an outer BeiJingUserBean instance; it carries
     * the user's account and profile fields.
     */
    public static class DataBean {

        private String advAuth;
        private String createTime;
        private String faceImg;
        private String identity;
        private LevelInfoBean levelInfo;
        private String phoneNo;
        private String region;
        /**
         * Primitive long, so an unset uid reads as 0 rather than null; callers cannot tell a
         * missing uid from a zero one.
         */
        private long uid;
        private String version;

        public String getAdvAuth() {
            return advAuth == null ? "" : advAuth;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getFaceImg() {
            return faceImg == null ? "" : faceImg;
        }

        public String getIdentity() {
            return identity == null ? "" : identity;
        }

        /**
         * Returns null when no level info was set; callers must check before reading level fields.
         */
        public LevelInfoBean getLevelInfo() {
            return levelInfo;
        }

        public String getPhoneNo() {
            return phoneNo == null ? "" : phoneNo;
        }

        public String getRegion() {
            return region == null ? "" : region;
        }

        public long getUid() {
            return uid;
        }

        public String getVersion() {
            return version == null ? "" : version;
        }

        public void setAdvAuth(String advAuth) {
            this.advAuth = advAuth;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setLevelInfo(LevelInfoBean levelInfo) {
            this.levelInfo = levelInfo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Unlike its enclosing beans, this class returns String fields exactly as stored, so a
         * missing icon or level name comes back as null.
         */
        public static class LevelInfoBean {

            private int levelId;
            private String levelName;
            private String phoneBigIconImg;
            private String phoneLockIconImg;
            private String phoneSmallIconImg;
            /**
             * Int fields here default to 0 when unset, the same as levelId and upgradeExp.
             */
            private int rate;
            private String tvBigIconImg;
            private String tvLockIconImg;
            private String tvSmallIconImg;
            private int upgradeExp;

            public int getLevelId() {
                return levelId;
            }

            public String getLevelName() {
                // May return null; there is no empty-string fallback here.
                return levelName;
            }

            public String getPhoneBigIconImg() {
                return phoneBigIconImg;
            }

            public String getPhoneLockIconImg() {
                return phoneLockIconImg;
            }

            public String getPhoneSmallIconImg() {
                return phoneSmallIconImg;
            }

            public int getRate() {
                return rate;
            }

            public String getTvBigIconImg() {
                return tvBigIconImg;
            }

            public String getTvLockIconImg() {
                return tvLockIconImg;
            }

            public String getTvSmallIconImg() {
                return tvSmallIconImg;
            }

            public int getUpgradeExp() {
                return upgradeExp;
            }

            public void setLevelId(int levelId) {
                this.levelId = levelId;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setPhoneBigIconImg(String phoneBigIconImg) {
                this.phoneBigIconImg = phoneBigIconImg;
            }

            public void setPhoneLockIconImg(String phoneLockIconImg) {
                this.phoneLockIconImg = phoneLockIconImg;
            }

            public void setPhoneSmallIconImg(String phoneSmallIconImg) {
                this.phoneSmallIconImg = phoneSmallIconImg;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }

            public void setTvBigIconImg(String tvBigIconImg) {
                this.tvBigIconImg = tvBigIconImg;
            }

            public void setTvLockIconImg(String tvLockIconImg) {
                this.tvLockIconImg = tvLockIconImg;
            }

            public void setTvSmallIconImg(String tvSmallIconImg) {
                this.tvSmallIconImg = tvSmallIconImg;
            }

            public void setUpgradeExp(int upgradeExp) {
                this.upgradeExp = upgradeExp;
            }

        }
    }
}
