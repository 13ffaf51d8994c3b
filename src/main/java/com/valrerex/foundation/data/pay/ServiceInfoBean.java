/*
 * Service tier details: type, name, code, price and description, with flags for refunds,
 * prolonging authorization, and auto and repeat subscription.
 */
package com.valrerex.foundation.data.pay;

/**
 * 服务档位信息
 */
public class ServiceInfoBean {

    /**
     * Fixed code strings held as class constants, apart from the per-instance code field.
     */
    public static final String MiGuZSHYXDQY_ALI = "MiGuShiPinZuanShiHuiYuanXuDingQianYue_6BVJVBQXCGU";
    public static final String MiGuZSHYBYHF_HF_6 = "MiGuShiPinZuanShiHuiYuanBaoYueHuaFei_36T1GYV7RVO";

    public String type;

    public boolean supportRefund;

    public String desc;

    public boolean supportProlongAuth;

    public boolean autoSubscriptionSupport;

    public String name;

    public String code;

    public boolean repeatSubscriptionSupport;

    public int price;

}
