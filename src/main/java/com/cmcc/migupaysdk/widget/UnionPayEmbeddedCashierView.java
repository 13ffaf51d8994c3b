/*
 * Holds one BaseUnionPayEmbeddedCashierView inside this LinearLayout and forwards calls to it. The
 * constructors create the inner view, either bare or from content, phone-pay, key and listener
 * arguments, and add it as a child. onResume, onDestroy, onNewIntent and onActivityResult reach
 * the inner view only through the matching methods here. updateView writes the token into the
 * shared PayGlobal instance before asking the inner view to call getPolicy.
 */
package com.cmcc.migupaysdk.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.cmcc.migupaysdk.PayGlobal;
import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.OnInitViewListener;
import com.cmcc.migupaysdk.interfaces.OnPayItemClickListener;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.payutil.SunEnum;
import com.cmcc.migupaysdk.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

public class UnionPayEmbeddedCashierView extends LinearLayout {
    private static final String TAG = UnionPayEmbeddedCashierView.class.getSimpleName();
    /**
     * This is the wrapped view. Every public method checks it for null before forwarding.
     */
    private BaseUnionPayEmbeddedCashierView mCashierView;

    public UnionPayEmbeddedCashierView(Context context) {
        super(context);
        if (mCashierView != null) {
            removeView(mCashierView);
        }
        mCashierView = new BaseUnionPayEmbeddedCashierView(context);
        addView(mCashierView);
    }

    public UnionPayEmbeddedCashierView(Context context, JSONObject contentInfo, PhonePayBean phonePayBean,
                                       SunEnum phonePayType, String appId, String enKey,
                                       OnInitViewListener initCashierPageViewListener, OnPayItemClickListener onPayItemClickListener) {
        super(context);
        if (mCashierView != null) {
            removeView(mCashierView);
        }
        mCashierView = new BaseUnionPayEmbeddedCashierView(context, contentInfo, phonePayBean
                , phonePayType, appId, enKey, initCashierPageViewListener, onPayItemClickListener);
        addView(mCashierView);
    }


    /**
     * 更新 第三方商品信息
     */
    public void update(String thirdPartyAppName, String thirdPartyServeName, List<String> payChannelNames, boolean exemptSign) {
        if (mCashierView != null) {
            // The app name, service name, channel names and exemptSign flag are passed through
            // unchanged.
            mCashierView.update(thirdPartyAppName, thirdPartyServeName, payChannelNames, exemptSign);
        }
    }

    /**
     * 更新认证token
     */
    public void updateView(String token) {
        // The token is stored only when the inner view exists. Because it goes into the
        // process-wide PayGlobal instance, it is visible outside this view. Exceptions from either
        // step are logged through LogUtil and not rethrown.
        try {
            if (mCashierView != null) {
                PayGlobal.getInstance().token = token;
                mCashierView.getPolicy();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e.getLocalizedMessage(), e);
        }
    }

    public void onResume() {
        if (mCashierView != null) {
            mCashierView.onResume();
        }
    }

    public void onDestroy() {
        if (mCashierView != null) {
            mCashierView.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (mCashierView != null) {
            mCashierView.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCashierView != null) {
            mCashierView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The PayCallback is given per call here, unlike the listeners, which are fixed at
     * construction.
     */
    public void pay(JSONObject paramsInfo, PayCallback callBack) {
        if (mCashierView != null) {
            mCashierView.pay(paramsInfo, callBack);
        }
    }
}
