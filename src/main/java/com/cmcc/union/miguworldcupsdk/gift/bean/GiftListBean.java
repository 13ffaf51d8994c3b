/*
 * Data holder for the gift-list answer: a text status code and a list of gift entries, each
 * carrying its display, cooldown and VIP fields.
 */
package com.cmcc.union.miguworldcupsdk.gift.bean;

import java.util.List;

/**
 * Answer of /mgift/v1/staticcache/gift-info/{id}: the gifts of a match room.
 */
public class GiftListBean {
    /**
     * Kept as text, so compare it as a string.
     */
    private String code;
    /**
     * Stays null when the answer has no body; check it before iterating.
     */
    private List<BodyBean> body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * No setter is declared, so code outside this class cannot set these fields directly; any
     * field left unfilled keeps null, 0 or false.
     */
    public static class BodyBean {
        private String id;
        private String name;
        /**
         * An int that defaults to 0 when absent.
         */
        private int coolDown;
        private boolean firstOneNoCoolDown;
        private boolean vip;
        private String callValue;
        private String videoType;
        private String dynamicCharts;
        private String staticPicture;
        private String vipCallMultipleRate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCoolDown() {
            return coolDown;
        }

        public boolean isFirstOneNoCoolDown() {
            return firstOneNoCoolDown;
        }

        public boolean isVip() {
            return vip;
        }

        public String getCallValue() {
            return callValue;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getDynamicCharts() {
            return dynamicCharts;
        }

        public String getStaticPicture() {
            return staticPicture;
        }

        public String getVipCallMultipleRate() {
            return vipCallMultipleRate;
        }
    }
}
