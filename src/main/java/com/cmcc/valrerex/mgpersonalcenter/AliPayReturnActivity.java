/*
 * Handles a return into the app whose intent carries a URI, and decides from its query parameters
 * whether a signing or payment step succeeded. It shows a success or failure message and records
 * the outcome in the shared RouterParams singleton under "function_pay_result" with key 1, so
 * other screens can read it. It then closes straight away without showing any layout. The view and
 * data hooks are left empty or return null.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.UiUtil;

public class AliPayReturnActivity extends BaseActivity {

    @Override
    protected void onCreateBM(Bundle b) {
        super.onCreateBM(b);
        Intent intent = getIntent();
        String dataString = intent.getDataString();
        Uri data = intent.getData();
        // An intent with no data URI takes the same failure path as a failed result.
        if (data != null) {
            // Both parameters must match exactly, for example is_success=T and
            // trade_status=TRADE_SUCCESS. A missing parameter gives null, which fails equals(), so
            // the failure branch runs.
            if ("T".equals(data.getQueryParameter("is_success")) && "TRADE_SUCCESS".equals(data.getQueryParameter("trade_status"))) {
                //支付成功
                String buyerEmail = data.getQueryParameter("buyer_email");
                String buyerId = data.getQueryParameter("buyer_id");
                String outTradeNo = data.getQueryParameter("out_trade_no");
                String tradeNo = data.getQueryParameter("trade_no");

                String msg = String.format("{\"resultStatus\":\"%s\",\"message\":\"%s\"}", "9002", getString(R.string.mgpersonal_sign_withhold_complete) + ",buyer_email=" + buyerEmail + ",buyer_id=" + buyerId + ",trade_no=" + tradeNo + ",out_trade_no=" + outTradeNo);
                UiUtil.showMessage(getString(R.string.mgpersonal_sign_withhold_success));
                // The outcome is stored as the string "SUCCESS" or "FAILED". Readers of
                // "function_pay_result" must compare against these exact values.
                RouterParams.getInstance().putParam("function_pay_result", 1, "SUCCESS");
            } else {
                //支付失败
                String msg = String.format("{\"resultStatus\":\"%s\",\"message\":\"%s\"}", "4002", getString(R.string.mgpersonal_sign_withhold_fail) + "dataString=" + dataString);
                UiUtil.showMessage(getString(R.string.mgpersonal_sign_withhold_fail));
                RouterParams.getInstance().putParam("function_pay_result", 1, "FAILED");
            }
        } else {
            //支付失败
            String msg = String.format("{\"resultStatus\":\"%s\",\"message\":\"%s\"}", "4002", getString(R.string.mgpersonal_sign_withhold_fail) + "dataString=" + dataString);
            UiUtil.showMessage(getString(R.string.mgpersonal_sign_withhold_fail));
            RouterParams.getInstance().putParam("function_pay_result", 1, "FAILED");
        }
        // finish() runs after every branch, so this screen only records the result and never stays
        // visible.
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject b, int functionId) {

    }

    @Override
    public String getPageId() {
        return null;
    }
}
