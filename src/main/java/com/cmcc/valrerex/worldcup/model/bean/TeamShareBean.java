/*
 * Maps whether and how the team list can be shared. body holds the flag and the title, subtitle,
 * link and icon of the share.
 */
package com.cmcc.valrerex.worldcup.model.bean;

/**
 * Answer of the team list's share setting.
 */
public class TeamShareBean {
    private ShareBean body;

    public ShareBean getBody() {
        return body;
    }

    public static class ShareBean {
        /**
         * A string, not a boolean, so callers compare its text. It is null when the answer omits
         * it.
         */
        private String isShared;
        private String id;
        private String title;
        private String shareSubTitle;
        private String shareUrl;
        private String shareIcon;

        public String getIsShared() {
            return isShared;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareIcon() {
            return shareIcon;
        }
    }
}
