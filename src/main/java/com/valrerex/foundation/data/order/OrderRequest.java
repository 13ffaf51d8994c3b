/*
 * Identifiers for looking up an order: the order, user, device and external order ids.
 */
package com.valrerex.foundation.data.order;

public class OrderRequest {

    public String orderId;

    public String userId;

    public String deviceId;

    public String externalOrderId;

}
