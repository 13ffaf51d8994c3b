/*
 * One payment option with its amount, status, support flags and limits, plus a nested rate, charge
 * codes, delivery items and sub-payment entries. Fields are public, and no method checks or
 * derives them.
 */
package com.valrerex.foundation.data.pay;

import java.util.List;
import java.util.Map;

public class PaymentsBean {

    public String paymentId;

    public String name;

    public String code;

    public int amount;

    public boolean mixable;

    public Map<String, Integer> limited;

    public String status;

    public boolean autoSubscriptionSupport;

    public String accountType;

    public RateBean rate;

    public ChargeBean charge;

    public List<String> carrierSupport;

    public List<String> terminalSupport;

    public List<DeliveryItemBean> payDeliveryItems;


    public List<SubPaymentInfoListBean> subPaymentInfoList;


    /**
     * A rate given as a numerator over a denominator, with a text label; nothing here divides
     * them, so a zero denominator is left to callers.
     */
    public static class RateBean {

        public int denominator;

        public int numerator;

        public String desc;
    }

}
