/*
 * Creates an order in two ways. One builds it from a sales-pricing result plus the active user.
 * The other builds it from a caller-supplied request that carries the pricing bean and delivery
 * items as JSON strings. Both build a fresh CreateOrderRequest, fill its order fields, attach
 * exactly one bid where applicable and POST it to the order endpoint. The reply is parsed through
 * the base class into a CreateOrderResponse.
 */
package com.cmcc.valrerex.mgpay.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.DeliveryItemBean;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.network.response.CreateOrderResponse;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpay.MgPayNetWorkUtil;
import com.cmcc.valrerex.mgpay.MgPaySdk;
import com.cmcc.valrerex.mgpay.PayNetWork;
import com.cmcc.valrerex.mgpay.bean.BidsBean;
import com.cmcc.valrerex.mgpay.request.CreateOrderRequest;
import com.cmcc.valrerex.mgpay.request.MgCreateOrderRequest;
import com.cmcc.valrerex.mgpay.response.PayResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * 创建咪咕订单
 */
public class MgCreateOrderModel extends MgPayBaseModel<CreateOrderResponse> {

    /**
     * Replaced with a new object on every load, so a second load discards the first request.
     */
    public transient CreateOrderRequest createOrderRequest;
    public transient SalsePricingBean salsePricingBean;

    /**
     * Only the first payment whose code is MIGU_GROUP_V3_PAY is used. If none matches, no bid is
     * added and salesPrice is not set.
     */
    public void load(SalesPricingRequest request, SalsePricingBean bean, final MgPaySdk.CallBack<CreateOrderResponse>
            callBack) {
        createOrderRequest = new CreateOrderRequest();
        this.salsePricingBean = bean;
        PaymentsBean payments = null;
        for (PaymentsBean paymentsBean : this.salsePricingBean.payments) {
            if ("MIGU_GROUP_V3_PAY".equals(paymentsBean.code)) {
                payments = paymentsBean;
                break;
            }
        }
        // 清空delivery,增加对应的
        if (null != createOrderRequest.extDeliveryItems) {
            // Empties whatever list the new request starts with, so the only delivery items sent
            // are the ones taken from the chosen payment.
            createOrderRequest.extDeliveryItems.clear();
        }
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        createOrderRequest.initCreateOrderRequest(request, salsePricingBean);
        // Runs after initCreateOrderRequest so that the bid built below is the only bid sent.
        createOrderRequest.bids.clear();
        // The active user's uid is passed to setExternalOrderId.
        createOrderRequest.setExternalOrderId(user.getUid());

        if (null != payments) {
            createOrderRequest.autoSubscription = payments.autoSubscriptionSupport;
            if (payments.payDeliveryItems != null && payments.payDeliveryItems.size() > 0) {
                createOrderRequest.extDeliveryItems.addAll(payments.payDeliveryItems);
            }
            createOrderRequest.salesPrice = payments.amount;
            // The bid starts from the user, then takes its amount and code from the matched
            // payment. The same amount also becomes the order's salesPrice.
            BidsBean bidsBean = new BidsBean(user);
            bidsBean.amount = payments.amount;
            bidsBean.paymentCode = payments.code;
            // Charge fields are copied only when the payment carries a charge. Otherwise extInfo
            // keeps just the user fields.
            if (payments.charge!=null){
                bidsBean.extInfo.cpCode = payments.charge.cpCode;
                bidsBean.extInfo.operType = payments.charge.operType;
                bidsBean.extInfo.operCode = payments.charge.operCode;
                bidsBean.extInfo.productId = payments.charge.productId;
            }

            createOrderRequest.bids.add(bidsBean);
        }

        MgPayNetWorkUtil.getInstance().post(Constants.NETWORK_BASE_URL + "/order/v1/order-info", createOrderRequest
                .toParams(), new PayNetWork.PayNetWorkCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                // The JSON is parsed through the base model as PayResponse<CreateOrderResponse>,
                // so body already holds a CreateOrderResponse when the cast runs.
                PayResponse entityResponse = getResponse(data.toString());
                LogUtil.i("MgCreateOrderModel--" + entityResponse.code + "--" + entityResponse.message + "--" +
                        entityResponse.timeStamp + "--" + entityResponse.body);
                if (null != callBack) {
                    callBack.onSuccess((CreateOrderResponse) entityResponse.body);
                }
            }

            // A failure is reported through onSuccess with null, so callers must treat a null
            // result as failure.
            @Override
            public void onFailure(JSONObject data) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /**
     * Mirrors the other load, but every value comes from the caller's request rather than from the
     * user session and a payment lookup.
     */
    public void load(final MgCreateOrderRequest createOrderRequestData, final MgPaySdk.CallBack<CreateOrderResponse>
            callBack) {
        createOrderRequest = new CreateOrderRequest();
        // The pricing bean arrives as a JSON string and is deserialized with the shared Gson
        // instance.
        this.salsePricingBean = gson.fromJson(createOrderRequestData.pricingBean, SalsePricingBean.class);

        // 清空delivery,增加对应的
        if (null != createOrderRequest.extDeliveryItems) {
            createOrderRequest.extDeliveryItems.clear();
        }
        createOrderRequest.initCreateOrderRequest(createOrderRequestData, salsePricingBean);
        createOrderRequest.bids.clear();
        String userId = createOrderRequestData.userId;
        createOrderRequest.setExternalOrderId(userId);
        createOrderRequest.autoSubscription = createOrderRequestData.autoSubscription;
        // extDeliveryItems is a JSON array string. Each element becomes a DeliveryItemBean through
        // getArray, and an empty string adds nothing.
        if (!TextUtils.isEmpty(createOrderRequestData.extDeliveryItems)) {
            List<DeliveryItemBean> beanList = getArray(createOrderRequestData.extDeliveryItems, DeliveryItemBean.class);
            if (beanList != null && beanList.size() > 0) {
                createOrderRequest.extDeliveryItems.addAll(beanList);
            }
        }
        createOrderRequest.salesPrice = createOrderRequestData.amount;
        // The request constructor fills amount, paymentCode and extInfo, and picks extra fields by
        // currentPayCode.
        BidsBean bidsBean = new BidsBean(createOrderRequestData);
        createOrderRequest.bids.add(bidsBean);
        MgPayNetWorkUtil.getInstance().post(Constants.NETWORK_BASE_URL + "/order/v1/order-info", createOrderRequest
                .toParams(), new PayNetWork.PayNetWorkCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                PayResponse entityResponse = getResponse(data.toString());
                LogUtil.i("MgCreateOrderModel--" + entityResponse.code + "--" + entityResponse.message + "--" +
                        entityResponse.timeStamp + "--" + entityResponse.body);
                if (null != callBack) {
                    callBack.onSuccess((CreateOrderResponse) entityResponse.body);
                }
            }

            @Override
            public void onFailure(JSONObject data) {
                // As in the other load, failure reaches the caller as onSuccess(null).
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }
}
