package com.valrerex.foundation.bean.exact_market;

/**
 * Marketing identifiers carried by a layout component.
 */
public class ExtInfo {
    public String marketingId;
    public String marketingIFId;
    public String marketingKey;
}
