/*
 * Holds a pricing result with its deliveries, securities, promotions, payment options and service
 * info, and works out the price to show.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * 钻石会员计价bean
 */
public class SalsePricingBean {

    public String resultCode;
    public String resultDesc;
    public int lastPrice;
    public DeliveryItemBean mainDeliveryItem;
    public List<DeliveryItemBean> extDeliveryItems;
    public List<SecurityBean> securities;
    public List<PromotionsBean> promotions;
    public String errorCode;
    public List<PaymentsBean> payments;

    public int count;

    //提供服务包信息
    public ServiceInfoBean serviceInfo;

    /**
     * Starts from lastPrice and uses the first payment's amount instead unless that amount is 0 or
     * -1. For example, lastPrice 1500 with payments[0].amount 990 gives 990; amount -1 gives 1500;
     * a null or empty payments list gives 1500.
     */
    public int getFormatPrice() {
        int price;
        price = lastPrice;
        if (payments != null && payments.size() > 0) {
            if (payments.get(0).amount != 0 && payments.get(0).amount != -1) {
                price = payments.get(0).amount;
            }
        }
        return price;
    }
}
