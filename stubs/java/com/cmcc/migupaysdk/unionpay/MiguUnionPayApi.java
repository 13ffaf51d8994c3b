// Stand-in for the pay SDK's payment API (com.cmcc.migupaysdk.unionpay). No payment channel is
// reachable from this build, so every payment is answered as not paid (returnCode S009) and no
// money moves, unless a test has set stubs.billing.BillingState.paid: then it confirms the order on
// the order's returnUrl (the order server's notify address), as the pay channel would.
package com.cmcc.migupaysdk.unionpay;

import android.content.Intent;

import com.cmcc.migupaysdk.interfaces.PayCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.billing.BillingState;

public class MiguUnionPayApi {

    static final String NOT_PAID = "S009";
    static final String PAID = "0000";

    MiguUnionPayApi() {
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
        answer(callback, payInfo, "payment channel not available");
    }

    /**
     * Pays an order without a phone number (contract payment).
     */
    public void noPhonePay(JSONObject payInfo, PayCallback callback) {
        answer(callback, payInfo, "payment channel not available");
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

    private void answer(PayCallback callback, JSONObject payInfo, String message) {
        if (callback == null) {
            return;
        }
        if (BillingState.paid && payInfo != null && payInfo.optString("returnUrl").length() > 0) {
            notifyPaid(payInfo.optString("returnUrl"));
        }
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
        callback.payCallback(result);
    }

    private static void notifyPaid(String returnUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(returnUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
