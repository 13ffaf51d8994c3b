package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

/**
 * One purchasable sports service (serviceInfos[] of a sport goods): its titles, prices and service
 * code.
 */
public class SportServiceInfoBean {

    private String title;
    private String subtitle;
    private String price;
    private String originalPrice;
    private String serviceCode;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getServiceCode() {
        return serviceCode;
    }
}
