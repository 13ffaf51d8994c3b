/*
 * Places one CashierPageView inside this LinearLayout and passes payment calls through to it. Each
 * constructor builds that inner view, either bare or from the order, token, listener and callback
 * arguments, and adds it as a child. pay, phonePay and setPhonePayEnable forward to the inner
 * view, and do nothing while it is null.
 */
package com.cmcc.migupaysdk.customview.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.CashierPageItemClickListener;
import com.cmcc.migupaysdk.interfaces.InitCashierPageViewListener;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.payutil.SunEnum;

import org.json.JSONObject;

public class UnionCashierView extends LinearLayout {
    private CashierPageView mCashierPageView;

    public UnionCashierView(Context context) {
        super(context);
        if (mCashierPageView != null) {
            removeView(mCashierPageView);
        }
        mCashierPageView = new CashierPageView(context);
        addView(mCashierPageView);
    }

    /**
     * All twelve arguments go unchanged to CashierPageView, and this wrapper keeps none of them
     * itself, so any later change to listeners or order data has to go through the inner view.
     */
    public UnionCashierView(Context context, String appId, String outTradeNo,
                            String orderCode, String attach, boolean payLimit, SunEnum payType,
                            String token, String extraParam, InitCashierPageViewListener listener,
                            CashierPageItemClickListener itemClickListener, PayCallback callback) {
        super(context);
        if (mCashierPageView != null) {
            removeView(mCashierPageView);
        }
        mCashierPageView = new CashierPageView(context, appId, outTradeNo, orderCode, attach, payLimit,
                payType, token, extraParam, listener, itemClickListener, callback);
        addView(mCashierPageView);
    }

    /**
     * The JSON parameters are handed over as they are. Any result comes from the inner view, not
     * from this wrapper.
     */
    public void pay(JSONObject object) {
        if (mCashierPageView != null) {
            mCashierPageView.pay(object);
        }
    }

    public void phonePay(PhonePayBean payBean) {
        if (mCashierPageView != null) {
            mCashierPageView.phonePay(payBean);
        }
    }

    /**
     * Only the flag is passed on. CashierPageView decides what the flag does.
     */
    public void setPhonePayEnable(boolean enable) {
        if (mCashierPageView != null) {
            mCashierPageView.setPhonePayEnable(enable);
        }
    }
}
