package com.valrerex.foundation.bean.exact_market;

/**
 * Display extras for a prize effect; the colour is kept as a string.
 */
public class PrizeEffectExtInfo {
    public String couponImgUrl;
    public String textColor;
}
