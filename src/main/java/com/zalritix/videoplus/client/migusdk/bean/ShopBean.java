/*
 * Holds an app store listing: a numeric code, a message and a list of app entries. Each entry
 * carries text details such as name, package, download URL, size and version. Each entry also has
 * a need-update boolean and an int state, which are set through setters like the other fields.
 */
package com.zalritix.videoplus.client.migusdk.bean;

import java.util.List;

public class ShopBean {

    /**
     * An int, so it reads 0 when never set, whereas the string fields read null.
     */
    private int code;
    private String msg;
    private List<AppList> list;
    public int getCode() {
        return code;
    }

    public List<AppList> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<AppList> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One app in the list. Nothing in this class sets isNeedUpdate from the version fields; it
     * changes only through setNeedUpdate.
     */
    public static class AppList {

        private String appId;
        /**
         * The download count, size and versionCode are all strings. Compared as text, "10" sorts
         * before "9", so they must be parsed before any numeric use.
         */
        private String downloadCnt;
        private String img;
        private String name;
        private String packageName;
        private String pkgUrl;
        private String size;
        private String type;
        private String versionCode;
        private String versionName;
        /**
         * Defaults to false. Its accessors are isNeedUpdate and setNeedUpdate; the setter has no
         * "is" prefix.
         */
        private boolean isNeedUpdate;
        /**
         * Starts at 1 rather than the int default of 0, so a new entry reads 1 until setState
         * changes it.
         */
        private int state = 1;

        public String getAppId() {
            return appId;
        }

        public String getDownloadCnt() {
            return downloadCnt;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPkgUrl() {
            return pkgUrl;
        }

        public String getSize() {
            return size;
        }

        public int getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public boolean isNeedUpdate() {
            return isNeedUpdate;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDownloadCnt(String downloadCnt) {
            this.downloadCnt = downloadCnt;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }
        public void setNeedUpdate(boolean needUpdate) {
            isNeedUpdate = needUpdate;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPkgUrl(String pkgUrl) {
            this.pkgUrl = pkgUrl;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
