/*
 * Queries orders, either a single order or a paged list, depending on the request's type. It fills
 * one of two reusable request objects, sends a GET to the matching endpoint and parses the reply
 * as a QueryOrderResponse for the callback.
 */
package com.cmcc.valrerex.mgpay.model;

import com.cmcc.valrerex.foundation.network.request.ListOrderRequest;
import com.cmcc.valrerex.foundation.network.request.QueryOrderRequest;
import com.cmcc.valrerex.foundation.network.response.QueryOrderResponse;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpay.MgPayNetWorkUtil;
import com.cmcc.valrerex.mgpay.MgPaySdk;
import com.cmcc.valrerex.mgpay.PayNetWork;
import com.cmcc.valrerex.mgpay.request.MgQueryOrderRequest;
import com.cmcc.valrerex.mgpay.response.PayResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 咪咕支付sdk查询单个订单或者查询订单
 */

public class MgQueryOrderModel extends MgPayBaseModel<QueryOrderResponse> {

    /**
     * Both request objects are created once per model and reused. Each load overwrites the fields
     * it copies.
     */
    public transient QueryOrderRequest request = new QueryOrderRequest();
    public transient ListOrderRequest listRequest = new ListOrderRequest();
    /**
     * A value of 0 selects the single-order query, and any other value selects the list query.
     */
    public transient int type;
    private transient String url;
    private transient HashMap<String, String> params;

    public void load(MgQueryOrderRequest requestData, final MgPaySdk.CallBack<QueryOrderResponse> callBack) {
        type = requestData.type;
        // The single-order branch sends only the order ids, the user id and the device id.
        if (type == 0) {
            url = Constants.NETWORK_BASE_URL + "/order/v1/order-info";
            request.externalOrderId = requestData.externalOrderId;
            request.orderId = requestData.orderId;
            request.userId = requestData.userId;
            request.deviceId = requestData.deviceId;
            params = request.toParams();
        } else {
            // The list branch copies the filter, sort and paging fields and targets the plural
            // endpoint.
            url = Constants.NETWORK_BASE_URL + "/order/v1/order-infos";
            listRequest.userId = requestData.userId;
            listRequest.appName = requestData.appName;
            listRequest.channelId = requestData.channelId;
            listRequest.startTime = requestData.startTime;
            listRequest.endTime = requestData.endTime;
            listRequest.sort = requestData.sort;
            listRequest.pageSize = requestData.pageSize;
            listRequest.pageNum = requestData.pageNum;
            listRequest.goodsId = requestData.goodsId;
            listRequest.goodsType = requestData.goodsType;
            listRequest.ServiceCode = requestData.ServiceCode;
            listRequest.orderStatus = requestData.orderStatus;
            params = listRequest.toParams();
        }
        // url and params are instance fields set just above. Two overlapping loads on one model
        // therefore share them.
        MgPayNetWorkUtil.getInstance().get(url, params, new PayNetWork.PayNetWorkCallBack() {

            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.i("MgQueryOrderModel-- data = " + data);
                // Both endpoints are parsed with QueryOrderResponse as the body type, because the
                // base class reads that one type argument.
                PayResponse entityResponse = getResponse(data.toString());
                LogUtil.i("MgQueryOrderModel--" + entityResponse.code + "--" + entityResponse.message + "--" +
                        entityResponse.timeStamp + "--" + entityResponse.body);
                if (null != callBack) {
                    callBack.onSuccess((QueryOrderResponse) entityResponse.body);
                }
            }

            // Failures are ignored, and the callback is not invoked.
            @Override
            public void onFailure(JSONObject object) {

            }
        });
    }


}
