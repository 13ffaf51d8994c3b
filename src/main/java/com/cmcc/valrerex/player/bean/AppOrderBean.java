package com.cmcc.valrerex.player.bean;

/**
 * The address of the data-plan order page.
 */
public class AppOrderBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String orderUrl;

        public String getOrderUrl() {
            return orderUrl;
        }
    }
}
