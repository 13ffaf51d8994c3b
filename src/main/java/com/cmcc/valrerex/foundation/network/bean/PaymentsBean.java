/*
 * Describes one payment option or record, with its codes, rate, limits, charge, supported carriers
 * and terminals, and the sub-payment list that OrderBean reads only at index 0.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;
import java.util.Map;

public class PaymentsBean {

    public String paymentId;
    public String name;
    public String code;
    public boolean mixable;
    public String accountType;
    public String status;
    public boolean autoSubscriptionSupport;
    public RateBean rate;
    public Map<String, Integer> limited;
    public List<SubPaymentInfoListBean> subPaymentInfoList;
    public int amount;
    public ChargeBean charge;
    public List<DeliveryItemBean> payDeliveryItems;
    public List<String> carrierSupport;
    public List<String> terminalSupport;
}
