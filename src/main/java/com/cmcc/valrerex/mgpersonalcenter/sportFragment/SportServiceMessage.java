package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

/**
 * EventBus event: the sports service the user selected, with its service code and price.
 */
public class SportServiceMessage {

    private String serviceCode;
    private String price;

    public SportServiceMessage(String serviceCode, String price) {
        this.serviceCode = serviceCode;
        this.price = price;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getPrice() {
        return price;
    }
}
