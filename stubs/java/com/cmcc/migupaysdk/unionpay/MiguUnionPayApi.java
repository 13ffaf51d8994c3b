// Stand-in for the pay SDK's payment API (com.cmcc.migupaysdk.unionpay). No payment channel is
// reachable from this build, so every payment is answered as not paid (returnCode S009) and no
// money moves, unless a test has set stubs.billing.BillingState.paid: then it answers paid to the
// caller (the order server is told nothing, so no order is paid and no membership granted). Where the pay
// data asks for the cashier (isShowCashier "1"), the payment goes to the cashier screen
// (UnionPayCashierActivity) with the order in PayGlobal, and its answer comes from there.
package com.cmcc.migupaysdk.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcc.migupaysdk.PayGlobal;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.migupaysdk.interfaces.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.billing.BillingState;

public class MiguUnionPayApi {

    static final String NOT_PAID = "S009";
    static final String PAID = "0000";
    /** WXPayBaseActivity's entrance number of UnionPayCashierActivity. */
    private static final int CASHIER_ENTRANCE = 1;

    private final Context context;
    private final String appId;

    MiguUnionPayApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Phone (SE) payment information: none is available.
     */
    public void getSEPayinfo(PayCallback callback) {
        answer(callback, null, "no phone payment available");
    }

    /**
     * Pays an order with the channel named in payInfo ("bankCode").
     */
    public void specialpay(JSONObject payInfo, PayCallback callback) {
        if (!openCashier(payInfo, callback)) {
            answer(callback, payInfo, "payment channel not available");
        }
    }

    /**
     * Pays an order without a phone number (contract payment).
     */
    public void noPhonePay(JSONObject payInfo, PayCallback callback) {
        if (!openCashier(payInfo, callback)) {
            answer(callback, payInfo, "payment channel not available");
        }
    }

    /**
     * Result of the Google Play purchase screen; no purchase screen is ever opened here.
     */
    public void handleGooglePayResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Releases the Google Play billing connection; none is held.
     */
    public void disposeGooglePay() {
    }

    /** Opens the cashier when the pay data asks for it; returns whether it did. */
    private boolean openCashier(JSONObject payInfo, PayCallback callback) {
        if (payInfo == null || !"1".equals(payInfo.optString("isShowCashier")) || context == null) {
            return false;
        }
        PayGlobal order = PayGlobal.getInstance();
        order.appId = appId;
        order.version = payInfo.optString("version");
        order.productID = payInfo.optString("productID");
        order.companyID = payInfo.optString("companyID");
        order.transactionCode = payInfo.optString("transactionCode");
        order.transactionId = payInfo.optString("transactionId");
        order.totalPrice = payInfo.optString("totalPrice");
        order.productInfo = payInfo.optString("productInfo");
        order.bankCode = payInfo.optString("bankCode");
        order.idValue = payInfo.optString("idValue");
        order.token = payInfo.optString("token");
        order.returnUrl = payInfo.optString("returnUrl");
        order.holdPay = payInfo.optString("holdpay");
        order.weChatPayEntrance = CASHIER_ENTRANCE;
        order.payCallback = callback;
        Intent intent = new Intent(context, UnionPayCashierActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private void answer(PayCallback callback, JSONObject payInfo, String message) {
        if (callback != null) {
            callback.payCallback(result(payInfo, message));
        }
    }

    /**
     * The pay channel's answer to a payment of payInfo: not paid with this message, or paid when a
     * test has set BillingState.paid.
     */
    public static JSONObject result(JSONObject payInfo, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("returnCode", BillingState.paid ? PAID : NOT_PAID);
            result.put("returnMsg", BillingState.paid ? "paid" : message);
            if (payInfo != null) {
                result.put("bankCode", payInfo.optString("bankCode"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
