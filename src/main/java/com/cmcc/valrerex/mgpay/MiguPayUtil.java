/*
 * Starts a purchase by creating an order and then opening GooglePayActivity with the pay data
 * built from it. Both startPay overloads show a loading dialog, run MgCreateOrderModel, and on an
 * ACCEPTED response with an order they fill a PayDataBean. That bean is serialised to JSON with
 * fastjson and passed with the order ids. The first overload copies bank and token fields from the
 * request and opens the VIP-centre flow. The second checks its pricing input, uses the first
 * pricing entry with bank code "GP", and takes the product id from that entry's matching payment.
 * Any other response closes the dialog, shows a message and reports an order-creation failure.
 */
package com.cmcc.valrerex.mgpay;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.bean.SubPaymentInfoListBean;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.network.response.CreateOrderResponse;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpay.bean.PayDataBean;
import com.cmcc.valrerex.mgpay.model.MgCreateOrderModel;
import com.cmcc.valrerex.mgpay.request.MgCreateOrderRequest;

import java.util.List;

public class MiguPayUtil {

    public static final String PAY_RESULT_FAILED = "FAILED";

    public static void startPay(final Context context, final MgCreateOrderRequest request, final OrderCallBack callBack) {
        // Each call creates a new dialog. It is closed in every reply branch shown.
        final Dialog loadingDialog = lockUI(context, "");
        MgCreateOrderModel createOrderModel = new MgCreateOrderModel();
        createOrderModel.load(request, new MgPaySdk.CallBack<CreateOrderResponse>() {
            @Override
            public void onSuccess(CreateOrderResponse response) {
                // The response must be non-null, have resultCode ACCEPTED and contain an order.
                // All other replies go to the failure branch.
                if (response != null && "ACCEPTED".equals(response.resultCode) && response.order != null) {
                    PayDataBean mPayData = new PayDataBean();
                    mPayData.bankCode = request.bankCode;
                    mPayData.token = request.token;
                    mPayData.idValue = request.idValue;
                    mPayData.sePay = request.sePay;
                    mPayData.googleProductId = request.googleProductId;

                    initPayData(mPayData, response);
                    // The dialog is closed before GooglePayActivity starts, because that activity
                    // shows its own dialog.
                    unlockUI(loadingDialog);
                    String payJson = JSON.toJSONString(mPayData);
                    GooglePayActivity.startGooglePay(context, payJson, response.order.orderId, response.order.externalOrderId, true, callBack);
                } else {
                    unlockUI(loadingDialog);
                    // For a FAILED result the server's own description is shown. Otherwise a
                    // generic creation error is shown.
                    if (response != null && PAY_RESULT_FAILED.equals(response.resultCode)) {
                        UiUtil.showMessage(response.resultDesc);
                    } else {
                        UiUtil.showMessage("订单创建异常");
                    }
                    if (callBack != null) {
                        callBack.onCreateOrderFailPro();
                    }
                }
            }
        });
    }

    public static void startPay(final Context context, List<SalsePricingBean> salsePricingBeanList, SalesPricingRequest salesPricingRequest, final OrderCallBack callBack) {
        // A null or empty list, or a null request, shows the pricing error and reports a payment
        // failure, not an order-creation failure. No order is created.
        if (salsePricingBeanList == null || salsePricingBeanList.size() == 0 || salesPricingRequest == null) {
            UiUtil.showMessage(context.getString(R.string.mgpay_price_fixing_error));
            if (callBack != null) {
                callBack.onPayFailPro();
            }
            return;
        }
        // Only the first pricing entry is used, both to create the order and to find the payment.
        final SalsePricingBean curSalsePricingBean = salsePricingBeanList.get(0);
        final Dialog loadingDialog = lockUI(context, "");
        MgCreateOrderModel createOrderModel = new MgCreateOrderModel();
        createOrderModel.load(salesPricingRequest, curSalsePricingBean, new MgPaySdk.CallBack<CreateOrderResponse>() {
            @Override
            public void onSuccess(CreateOrderResponse response) {
                if (response != null && "ACCEPTED".equals(response.resultCode) && response.order != null) {
                    PaymentsBean googlePaymentsBean = null;
                    // The first payment with code MIGU_GROUP_V3_PAY supplies the product id.
                    for (PaymentsBean item : curSalsePricingBean.payments) {
                        if ("MIGU_GROUP_V3_PAY".equals(item.code)) {
                            googlePaymentsBean = item;
                            break;
                        }
                    }
                    PayDataBean mPayData = new PayDataBean();
                    mPayData.bankCode = "GP";
                    mPayData.token = "";
                    mPayData.idValue = "";
                    // If no such payment or no charge is found, googleProductId is left unset.
                    if (googlePaymentsBean != null && googlePaymentsBean.charge!= null) {
                        mPayData.googleProductId = googlePaymentsBean.charge.operCode;
                    }

                    initPayData(mPayData, response);
                    unlockUI(loadingDialog);
                    String payJson = JSON.toJSONString(mPayData);
                    // Passes false for the VIP-centre flag, so GooglePayActivity does not refresh
                    // member data after success.
                    GooglePayActivity.startGooglePay(context, payJson, response.order.orderId, response.order.externalOrderId, false, callBack);
                } else {
                    unlockUI(loadingDialog);
                    if (response != null && PAY_RESULT_FAILED.equals(response.resultCode)) {
                        UiUtil.showMessage(response.resultDesc);
                    } else {
                        UiUtil.showMessage("订单创建异常");
                    }
                    if (callBack != null) {
                        callBack.onCreateOrderFailPro();
                    }
                }
            }
        });
    }

    /**
     * Copies fields from the first sub-payment into the pay data. If the order, the payment info
     * or the list is missing, or the list is empty, the bean is left as it is.
     */
    private static void initPayData(PayDataBean mPayData, CreateOrderResponse response) {
        if (response.order != null && response.order.currentPaymentInfo != null
                && response.order.currentPaymentInfo.subPaymentInfoList != null
                && response.order.currentPaymentInfo.subPaymentInfoList.size() > 0) {
            SubPaymentInfoListBean subPaymentInfo = response.order.currentPaymentInfo.subPaymentInfoList.get(0);
            SubPaymentInfoListBean.ExtDataBean extData = subPaymentInfo.extData;
            mPayData.transactionCode = extData.transactionCode;
            mPayData.productInfo = extData.subject;
            mPayData.returnUrl = extData.notifyUrl;
            // The amount is divided by 100, so 1500 becomes 15.
            mPayData.totalPrice = subPaymentInfo.amount / 100;
        }
    }

    private static Dialog lockUI(Context context, String msg) {
        Dialog loadingDialog = UiUtil.createLoadingDialog(context, msg);
        return loadingDialog;
    }

    private static void unlockUI(Dialog loadingDialog) {
        if (loadingDialog != null) {
            UiUtil.closeLoadingDialog(loadingDialog);
        }
    }
}
