package com.valrerex.foundation.data.pay;

/**
 * 付费促销信息
 */
public class PromotionsBean {

    /**
     * Plain data holder, listed in SalsePricingBean.promotions.
     */
    public String name;
    public String code;
    public String desc;
}
