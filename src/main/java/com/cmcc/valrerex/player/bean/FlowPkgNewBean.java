/*
 * Holds one response made of status strings, notice ids and up to four style blocks, each a static
 * nested class describing text, a button, a link or a toast. The blocks share two building pieces:
 * OrderButton appears in NoFlowAmtStyleInfo and PoolFlowAmtStyleInfo, and OrderLink in
 * PoolFlowAmtStyleInfo and RichFlowAmtStyleInfo. Every class is plain data with getters and
 * setters and no logic, so the reader of the bean decides which block to use.
 */
package com.cmcc.valrerex.player.bean;

public class FlowPkgNewBean {
    /**
     * Flag-like values such as this one, trafficLimited, fallbacked and cacheHitted are kept as
     * String rather than boolean, so a check has to compare text and must allow for null when the
     * field was not set.
     */
    private String circuitBreakerOpened;
    private String errorCode;
    private String resultDesc;
    private String trafficLimited;
    /**
     * resultCode and errorCode are independent fields; nothing in this class keeps them consistent
     * with each other or with resultDesc.
     */
    private String resultCode;
    private String fallbacked;
    private String cacheHitted;
    /**
     * noticeStyleType is a free string; the class does not tie its value to which of the style
     * blocks below is filled.
     */
    private String noticeStyleType;
    private String noticeRuleId;
    /**
     * Each style block stays null until set, so callers must null-check it, and the OrderButton or
     * OrderLink inside it, before reading any text.
     */
    private ToastStyleInfoBean toastStyleInfo;
    private NoFlowAmtStyleInfo noFlowAmtStyleInfo;  //无流量感知
    private PoolFlowAmtStyleInfo poolFlowAmtStyleInfo;  //资费池和流量非资费池
    private RichFlowAmtStyleInfo richFlowAmtStyleInfo;  //随E行流量

    public PoolFlowAmtStyleInfo getPoolFlowAmtStyleInfo() {
        return poolFlowAmtStyleInfo;
    }

    public void setPoolFlowAmtStyleInfo(PoolFlowAmtStyleInfo poolFlowAmtStyleInfo) {
        this.poolFlowAmtStyleInfo = poolFlowAmtStyleInfo;
    }

    public NoFlowAmtStyleInfo getNoFlowAmtStyleInfo() {
        return noFlowAmtStyleInfo;
    }

    public void setNoFlowAmtStyleInfo(NoFlowAmtStyleInfo noFlowAmtStyleInfo) {
        this.noFlowAmtStyleInfo = noFlowAmtStyleInfo;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getCacheHitted() {
        return cacheHitted;
    }

    public void setCacheHitted(String cacheHitted) {
        this.cacheHitted = cacheHitted;
    }

    public String getFallbacked() {
        return fallbacked;
    }

    public void setFallbacked(String fallbacked) {
        this.fallbacked = fallbacked;
    }

    public String getCircuitBreakerOpened() {
        return circuitBreakerOpened;
    }

    public void setCircuitBreakerOpened(String circuitBreakerOpened) {
        this.circuitBreakerOpened = circuitBreakerOpened;
    }

    public String getTrafficLimited() {
        return trafficLimited;
    }

    public void setTrafficLimited(String trafficLimited) {
        this.trafficLimited = trafficLimited;
    }

    public RichFlowAmtStyleInfo getRichFlowAmtStyleInfo() {
        return richFlowAmtStyleInfo;
    }

    public void setRichFlowAmtStyleInfo(RichFlowAmtStyleInfo richFlowAmtStyleInfo) {
        this.richFlowAmtStyleInfo = richFlowAmtStyleInfo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getNoticeStyleType() {
        return noticeStyleType;
    }

    public void setNoticeStyleType(String noticeStyleType) {
        this.noticeStyleType = noticeStyleType;
    }

    public String getNoticeRuleId() {
        return noticeRuleId;
    }

    public void setNoticeRuleId(String noticeRuleId) {
        this.noticeRuleId = noticeRuleId;
    }

    public ToastStyleInfoBean getToastStyleInfo() {
        return toastStyleInfo;
    }

    public void setToastStyleInfo(ToastStyleInfoBean toastStyleInfo) {
        this.toastStyleInfo = toastStyleInfo;
    }

    /**
     * Has a play button label and an OrderButton, but unlike the other two style blocks it has no
     * notify text and no OrderLink.
     */
    public static class NoFlowAmtStyleInfo {
        private String playButtonTxt;

        private OrderButton orderButton;

        public String getPlayButtonTxt() {
            return playButtonTxt;
        }

        public void setPlayButtonTxt(String playButtonTxt) {
            this.playButtonTxt = playButtonTxt;
        }

        public OrderButton getOrderButton() {
            return orderButton;
        }

        public void setOrderButton(OrderButton orderButton) {
            this.orderButton = orderButton;
        }
    }

    /**
     * The one style block carrying both an OrderLink and an OrderButton, alongside the notify and
     * play texts.
     */
    public static class PoolFlowAmtStyleInfo {
        private String flowNotifyTxt;
        private String playButtonTxt;
        private OrderLink orderLink;
        private OrderButton orderButton;


        public String getPlayButtonTxt() {
            return playButtonTxt;
        }

        public void setPlayButtonTxt(String playButtonTxt) {
            this.playButtonTxt = playButtonTxt;
        }

        public String getFlowNotifyTxt() {
            return flowNotifyTxt;
        }

        public void setFlowNotifyTxt(String flowNotifyTxt) {
            this.flowNotifyTxt = flowNotifyTxt;
        }

        public OrderLink getOrderLink() {
            return orderLink;
        }

        public void setOrderLink(OrderLink orderLink) {
            this.orderLink = orderLink;
        }


        public OrderButton getOrderButton() {
            return orderButton;
        }

        public void setOrderButton(OrderButton orderButton) {
            this.orderButton = orderButton;
        }
    }

    /**
     * Same texts and OrderLink as PoolFlowAmtStyleInfo, but without an OrderButton.
     */
    public static class RichFlowAmtStyleInfo {
        private String flowNotifyTxt;
        private String playButtonTxt;
        private OrderLink orderLink;

        public String getPlayButtonTxt() {
            return playButtonTxt;
        }

        public void setPlayButtonTxt(String playButtonTxt) {
            this.playButtonTxt = playButtonTxt;
        }

        public String getFlowNotifyTxt() {
            return flowNotifyTxt;
        }

        public void setFlowNotifyTxt(String flowNotifyTxt) {
            this.flowNotifyTxt = flowNotifyTxt;
        }

        public OrderLink getOrderLink() {
            return orderLink;
        }

        public void setOrderLink(OrderLink orderLink) {
            this.orderLink = orderLink;
        }
    }

    /**
     * Shared by NoFlowAmtStyleInfo and PoolFlowAmtStyleInfo, and being static it can be built
     * without an outer FlowPkgNewBean. The location is a string, not a number or enum, so its
     * allowed values are not enforced here.
     */
    public static class OrderButton {
        //按钮文案
        private String orderButtonTxt;
        //按钮位置
        private String orderButtonLocation;
        //活动ID
        private String orderButtonUrlActivityId;

        public String getOrderButtonTxt() {
            return orderButtonTxt;
        }

        public void setOrderButtonTxt(String orderButtonTxt) {
            this.orderButtonTxt = orderButtonTxt;
        }

        public String getOrderButtonLocation() {
            return orderButtonLocation;
        }

        public void setOrderButtonLocation(String orderButtonLocation) {
            this.orderButtonLocation = orderButtonLocation;
        }

        public String getOrderButtonUrlActivityId() {
            return orderButtonUrlActivityId;
        }

        public void setOrderButtonUrlActivityId(String orderButtonUrlActivityId) {
            this.orderButtonUrlActivityId = orderButtonUrlActivityId;
        }
    }


    /**
     * Shared by PoolFlowAmtStyleInfo and RichFlowAmtStyleInfo; the URL is held as an unparsed
     * String, so its form is not checked here.
     */
    public static class OrderLink {
        private String orderLinkTxt;
        private String orderLinkUrl;
        private String orderLinkUrlActivityId;

        public String getOrderLinkTxt() {
            return orderLinkTxt;
        }

        public void setOrderLinkTxt(String orderLinkTxt) {
            this.orderLinkTxt = orderLinkTxt;
        }

        public String getOrderLinkUrl() {
            return orderLinkUrl;
        }

        public void setOrderLinkUrl(String orderLinkUrl) {
            this.orderLinkUrl = orderLinkUrl;
        }

        public String getOrderLinkUrlActivityId() {
            return orderLinkUrlActivityId;
        }

        public void setOrderLinkUrlActivityId(String orderLinkUrlActivityId) {
            this.orderLinkUrlActivityId = orderLinkUrlActivityId;
        }
    }

    /**
     * Wraps a single toast text; unlike the other blocks it has no button or link.
     */
    public static class ToastStyleInfoBean {
        private String toastTxt;

        public String getToastTxt() {
            return toastTxt;
        }

        public void setToastTxt(String toastTxt) {
            this.toastTxt = toastTxt;
        }
    }
}
