// Stand-in for the pay SDK's cashier page (com.cmcc.migupaysdk.customview.view). It shows no pay
// items; a payment started on it is answered as not paid (returnCode S009) to its PayCallback.
package com.cmcc.migupaysdk.customview.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.CashierPageItemClickListener;
import com.cmcc.migupaysdk.interfaces.InitCashierPageViewListener;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.payutil.SunEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierPageView extends LinearLayout {
    private PayCallback mCallback;
    private boolean mPhonePayEnable = true;

    public CashierPageView(Context context) {
        super(context);
    }

    public CashierPageView(Context context, String appId, String outTradeNo, String orderCode, String attach,
                           boolean payLimit, SunEnum payType, String token, String extraParam,
                           InitCashierPageViewListener listener, CashierPageItemClickListener itemClickListener,
                           PayCallback callback) {
        super(context);
        mCallback = callback;
    }

    public void pay(JSONObject object) {
        notPaid("payment channel not available");
    }

    public void phonePay(PhonePayBean payBean) {
        notPaid(mPhonePayEnable ? "phone payment not available" : "phone payment disabled");
    }

    public void setPhonePayEnable(boolean enable) {
        mPhonePayEnable = enable;
    }

    private void notPaid(String message) {
        if (mCallback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("returnCode", "S009");
            result.put("returnMsg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mCallback.payCallback(result);
    }
}
