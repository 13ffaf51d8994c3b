/*
 * Response listing the rates a content can be downloaded in. Here body is itself a list rather
 * than an object wrapping one, and each entry gives a description, usage code, media type and an
 * authorisation flag.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * Rates (clarities) a content can be downloaded in.
 */
public class DownloadRateBean {
    private int code;
    private String message;
    private List<BodyBean> body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String rateDesc;
        private String usageCode;
        private String mediaType;
        /**
         * A primitive, so a missing value reads as false.
         */
        private boolean needAuth;

        public String getRateDesc() {
            return rateDesc;
        }

        public String getUsageCode() {
            return usageCode;
        }

        public String getMediaType() {
            return mediaType;
        }

        public boolean isNeedAuth() {
            return needAuth;
        }
    }
}
