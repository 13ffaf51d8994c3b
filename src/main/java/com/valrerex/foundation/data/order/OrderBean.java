/*
 * Plain data holder for one order, with public fields and no logic. It nests the goods
 * description, the current payment choice and the main delivery item, joining this package's beans
 * with those of the pay package. createTime is kept as a raw number, and createTimeFormat is a
 * separate string that nothing here derives from it.
 */
package com.valrerex.foundation.data.order;

import com.valrerex.foundation.data.pay.DeliveryItemBean;
import com.valrerex.foundation.data.pay.PaymentsBean;

import java.util.Map;

public class OrderBean {

    public String orderId;

    public String externalOrderId;

    public String serviceCode;

    public String createOperatorID;

    public String channelId;

    public String status;

    public long createTime;

    public int rawPrice;

    public int salesPrice;

    public String createTimeFormat;

    public boolean reverseSubscription;

    public boolean autoSubscription;

    public String finishTime;

    public PaymentsBean currentPaymentInfo;

    public Map<String, String> extInfo;

    public GoodsInfoBean goodsInfo;

    public DeliveryItemBean mainDeliveryItem;

}
