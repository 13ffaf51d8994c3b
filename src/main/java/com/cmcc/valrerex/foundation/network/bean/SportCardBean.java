/*
 * Holds one sport card, with regular and vip variants of the title, content, subtitle,
 * recommendation, price and both service codes, plus whether it was bought.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class SportCardBean {

    public String goodsType;
    public String goodsId;
    public String aliPayServiceCode;
    public String fareServiceCode;
    public String title;
    public String vipTitle;
    public String content;
    public String vipContent;
    public String subtitle;
    public String vipSubtitle;
    public String recommendString;
    public String vipRecommendString;
    public String price;
    public String vipPrice;
    public String vipAliPayServiceCode;
    public String vipFareServiceCode;
    public boolean isBuy;
}
