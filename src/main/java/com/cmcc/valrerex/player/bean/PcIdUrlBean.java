package com.cmcc.valrerex.player.bean;

/**
 * The address to ask for the phone's pcId.
 */
public class PcIdUrlBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
