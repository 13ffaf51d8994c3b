package com.cmcc.valrerex.foundation.network.bean;

/**
 * Result of using a promotion (gift package): code "1" when it was applied.
 */
public class PromotionExcuteBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
