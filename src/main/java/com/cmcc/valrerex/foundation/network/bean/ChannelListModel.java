/*
 * Holds a response with a code, a message and a body whose liveList gives each playable channel's
 * name, uuid and icon. The private fields have no setters or constructors, so only reflection can
 * fill them, and the getters return null for any part the response lacked.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * Live channels that can be played on the TV.
 */
public class ChannelListModel {
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Stays null unless filled; nothing here defaults it to an empty list, so check before
         * iterating.
         */
        private List<LiveListBean> liveList;

        public List<LiveListBean> getLiveList() {
            return liveList;
        }

        public static class LiveListBean {
            private String channelName;
            private String uuid;
            private String channelIcon;

            public String getChannelName() {
                return channelName;
            }

            public String getUuid() {
                return uuid;
            }

            public String getChannelIcon() {
                return channelIcon;
            }
        }
    }
}
