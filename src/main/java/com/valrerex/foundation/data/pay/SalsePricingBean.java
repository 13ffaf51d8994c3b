/*
 * Result of a pricing query: result and error codes, a count and a last price, the main and extra
 * delivery items, payment options, promotions, securities and service info.
 */
package com.valrerex.foundation.data.pay;

import java.util.List;

public class SalsePricingBean {

    public String resultCode;

    public String resultDesc;

    public String errorCode;

    public int count;

    public int lastPrice;

    public List<DeliveryItemBean> extDeliveryItems;

    public DeliveryItemBean mainDeliveryItem;

    public List<PaymentsBean> payments;

    public List<PromotionsBean> promotions;

    public List<SecurityBean> securities;

    public ServiceInfoBean serviceInfo;
}
