/*
 * Read-only holder of a channel list answer: resultCode and resultMessage as strings, then
 * content, a list of channels each with a name, a uuid and a logo URL.
 */
package com.cmcc.valrerex.foundation.network.model;

import java.util.List;

/**
 * Channel list of the TV box service.
 */
public class YSTChannelListModel {
    private String resultCode;
    private String resultMessage;
    /**
     * May be null or empty; nothing here checks resultCode before it is read.
     */
    private List<ChannelContent> content;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<ChannelContent> getContent() {
        return content;
    }

    public static class ChannelContent {
        private String name;
        private String uuid;
        private String logoUrl;

        public String getName() {
            return name;
        }

        public String getUuid() {
            return uuid;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
