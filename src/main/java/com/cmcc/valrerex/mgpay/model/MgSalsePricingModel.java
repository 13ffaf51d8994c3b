/*
 * Requests sales pricing for goods. It copies only the non-empty fields from the caller's request
 * into a reusable SalesPricingRequest and collects the resource and phone details into a
 * goodsProperties map. It then sends a GET and hands the raw JSON to the callback.
 */
package com.cmcc.valrerex.mgpay.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.network.response.SalesPricingResponse;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.mgpay.MgPayNetWorkUtil;
import com.cmcc.valrerex.mgpay.MgPaySdk;
import com.cmcc.valrerex.mgpay.PayNetWork;
import com.cmcc.valrerex.mgpay.request.MgSalsePricingRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 咪咕支付sdk销售计价获取应用
 */

public class MgSalsePricingModel extends MgPayBaseModel<SalesPricingResponse> {

    /**
     * Reused across loads. Because fields are set only when non-empty, a value from an earlier
     * load stays in place when the next request leaves it empty.
     */
    public transient SalesPricingRequest request = new SalesPricingRequest();

    /**
     * 更新销售计价的请求参数
     */
    public void load(MgSalsePricingRequest requestData, final MgPaySdk.CallBack<JSONObject> callBack) {
        // With a null requestData, the reused request is sent unchanged.
        if (null != requestData) {
            String userId = requestData.userId;
            if (!TextUtils.isEmpty(userId)) {
                request.userId = userId;
            }
            String channelId = requestData.channelId;
            if (!TextUtils.isEmpty(channelId)) {
                request.channelId = channelId;
            }
            String goodsType = requestData.goodsType;
            if (!TextUtils.isEmpty(goodsType)) {
                request.goodsType = goodsType;
            }
            String goodsId = requestData.goodsId;
            if (!TextUtils.isEmpty(goodsId)) {
                request.goodsId = goodsId;
            }
            String productIds = requestData.productIds;
            if (!TextUtils.isEmpty(productIds)) {
                request.productIds = productIds;
            }
            // A new map replaces goodsProperties on every call, holding only the non-empty keys.
            // For example, resourceId "r1" with an empty appVersion and resourceType gives
            // {resourceId=r1}.
            Map<String, String> goodsProperties = new HashMap<>();
            String resourceId = requestData.resourceId;
            if (!TextUtils.isEmpty(resourceId)) {
                goodsProperties.put("resourceId", resourceId);
            }
            String appVersion = requestData.appVersion;
            if (!TextUtils.isEmpty(appVersion)) {
                goodsProperties.put("appVersion", appVersion);
            }
            String resourceType = requestData.resourceType;
            if (!TextUtils.isEmpty(resourceType)) {
                goodsProperties.put("resourceType", resourceType);
            }
            request.goodsProperties = goodsProperties;
            String telNumber = requestData.telNumber;
            // The phone number is put after the map is assigned, so it lands in the same
            // goodsProperties map under phoneNumber.
            if (!TextUtils.isEmpty(telNumber)) {
                //手机号
                request.goodsProperties.put("phoneNumber", telNumber);
            }
        }
        MgPayNetWorkUtil.getInstance().get(Constants.NETWORK_BASE_URL + "/order/v1/sales-pricing", request
                .toParams(), new PayNetWork.PayNetWorkCallBack() {
            @Override
            public void onSuccess(JSONObject data) {

                // The parsed result is discarded. The parse still runs, but the callback receives
                // the original JSON.
                getResponse(data.toString());
                if (null != callBack) {
                    callBack.onSuccess(data);
                }
            }

            // Failures are ignored, and the callback is not invoked.
            @Override
            public void onFailure(JSONObject data) {

            }
        });
    }
}
