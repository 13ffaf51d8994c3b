package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

/**
 * EventBus event: the membership offer the user selected, with its service code, price and the
 * bank code of the chosen payment.
 */
public class MemberPayMessage {

    private String serviceCode;
    private String price;
    private String bankCode;

    public MemberPayMessage(String serviceCode, String price, String bankCode) {
        this.serviceCode = serviceCode;
        this.price = price;
        this.bankCode = bankCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getPrice() {
        return price;
    }
}
