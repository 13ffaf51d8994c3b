/*
 * Holds a result code, a message and a list of bodies; each body has a URL, a media size kept as
 * text and a boolean flag. Only getters exist, so values come from whatever fills the private
 * fields.
 */
package com.cmcc.valrerex.foundation.download.bean;

import java.util.List;

/**
 * Download address of one rate of a content.
 */
public class GetDownloadBean {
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
        private String url;
        /**
         * Kept as a String, so callers must parse it before doing arithmetic.
         */
        private String mediaSize;
        private boolean needClothHat;

        public String getUrl() {
            return url;
        }

        public String getMediaSize() {
            return mediaSize;
        }

        public boolean isNeedClothHat() {
            return needClothHat;
        }
    }
}
