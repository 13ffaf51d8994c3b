/*
 * Share content: title, text, image, URL, an extra parameter, a content id and mgdbid. Instances
 * come from the nested Builder, because the ShareInfo constructor is private and copies the seven
 * builder fields. ShareInfo also has public setters, so a built object can still be changed.
 * Builder setters return the builder for chained calls, and build() may be called more than once,
 * each time creating a new ShareInfo from the builder's current values. Because the fields are
 * Strings, changing the builder after build() does not affect objects already built. Fields never
 * set stay null.
 */
package com.cmcc.union.miguworldcupsdk.bean;

/**
 * Describe 分享内容信息类
 */
public class ShareInfo {
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    private String shareUrl;
    private String extraParam;
    private String contentId;//内容id
    private String mgdbid;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }


    public String getExtraParam() {
        return extraParam;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getMgdbid() {
        return mgdbid;
    }

    public void setMgdbid(String mgdbid) {
        this.mgdbid = mgdbid;
    }

    /**
     * Reachable only through Builder.build(), which makes the Builder the only way to create an
     * instance.
     */
    private ShareInfo(Builder builder) {
        shareTitle = builder.shareTitle;
        shareContent = builder.shareContent;
        shareImage = builder.shareImage;
        shareUrl = builder.shareUrl;
        extraParam = builder.extraParam;
        contentId = builder.contentId;
        mgdbid = builder.mgdbid;
    }

    /**
     * Each setter stores one value and returns this, so calls chain, as in new
     * Builder().setShareTitle(t).setShareUrl(u).build().
     */
    public static class Builder {

        private String shareTitle;
        private String shareContent;
        private String shareImage;
        private String shareUrl;
        private String extraParam;
        private String contentId;
        private String mgdbid;

        public Builder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public Builder setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public Builder setShareImage(String shareImage) {
            this.shareImage = shareImage;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }


        public Builder setExtraParam(String extraParam) {
            this.extraParam = extraParam;
            return this;
        }

        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setMgdbid(String mgdbid) {
            this.mgdbid = mgdbid;
            return this;
        }

        /**
         * Each call returns a distinct ShareInfo, so one builder can make several objects that
         * differ only in the fields changed between calls.
         */
        public ShareInfo build() {
            return new ShareInfo(this);
        }
    }
}
