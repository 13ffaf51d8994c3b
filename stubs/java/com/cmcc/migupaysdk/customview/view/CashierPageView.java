// Stand-in for the pay SDK's cashier page (com.cmcc.migupaysdk.customview.view). It shows the
// order's price and two pay buttons: "支付" pays the order in PayGlobal through the pay channel
// and "话费支付" by phone bill through PhonePayConfirm (the phone-bill SDK stand-in). Both answer
// not paid (returnCode S009) to its PayCallback, unless a test has set stubs.billing.BillingState.paid.
package com.cmcc.migupaysdk.customview.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.PayGlobal;
import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.CashierPageItemClickListener;
import com.cmcc.migupaysdk.interfaces.InitCashierPageViewListener;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.pay.PhonePayConfirm;
import com.cmcc.migupaysdk.payutil.OnCallBack;
import com.cmcc.migupaysdk.payutil.SunEnum;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayApi;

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
        setOrientation(VERTICAL);
        TextView price = new TextView(context);
        price.setText("¥" + PayGlobal.getInstance().totalPrice);
        addView(price);
        Button pay = new Button(context);
        pay.setText("支付");
        pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(order());
            }
        });
        addView(pay);
        Button phonePay = new Button(context);
        phonePay.setText("话费支付");
        phonePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                phonePay(new PhonePayBean());
            }
        });
        addView(phonePay);
    }

    public void pay(JSONObject object) {
        if (mCallback != null) {
            mCallback.payCallback(MiguUnionPayApi.result(object, "payment channel not available"));
        }
    }

    public void phonePay(PhonePayBean payBean) {
        if (!mPhonePayEnable) {
            answer("S009", "phone payment disabled");
            return;
        }
        new PhonePayConfirm().pay(getContext(), false, payBean, PayGlobal.getInstance().productID, "1",
                null, null, null, null, new OnCallBack() {
                    @Override
                    public void onCallBack(String message) {
                    }

                    @Override
                    public void onCallBack(String token, String url) {
                    }

                    @Override
                    public void onCallBack(String code, String sunCode, String message) {
                        answer("1".equals(code) ? "0000" : "S009", message);
                    }
                });
    }

    public void setPhonePayEnable(boolean enable) {
        mPhonePayEnable = enable;
    }

    /** The order of the payment in progress, as the pay SDK keeps it. */
    private static JSONObject order() {
        PayGlobal order = PayGlobal.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("bankCode", order.bankCode);
            object.put("returnUrl", order.returnUrl);
            object.put("transactionId", order.transactionId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private void answer(String returnCode, String message) {
        if (mCallback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("returnCode", returnCode);
            result.put("returnMsg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mCallback.payCallback(result);
    }
}
