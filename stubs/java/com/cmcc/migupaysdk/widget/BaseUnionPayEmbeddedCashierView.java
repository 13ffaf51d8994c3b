// Stand-in for the pay SDK's embedded cashier (com.cmcc.migupaysdk.widget). It shows the goods of
// its content (productInfo) and no pay channels; a payment started on it is answered as not paid
// (returnCode S009).
package com.cmcc.migupaysdk.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.OnInitViewListener;
import com.cmcc.migupaysdk.interfaces.OnPayItemClickListener;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.payutil.SunEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class BaseUnionPayEmbeddedCashierView extends LinearLayout {

    public BaseUnionPayEmbeddedCashierView(Context context) {
        super(context);
    }

    public BaseUnionPayEmbeddedCashierView(Context context, JSONObject contentInfo, PhonePayBean phonePayBean,
                                           SunEnum phonePayType, String appId, String enKey,
                                           OnInitViewListener initViewListener, OnPayItemClickListener payItemClickListener) {
        super(context);
        if (contentInfo != null) {
            TextView goods = new TextView(context);
            goods.setText(contentInfo.optString("productInfo"));
            addView(goods);
        }
    }

    /**
     * Goods of a third-party app; there are no pay channels to show them with.
     */
    public void update(String thirdPartyAppName, String thirdPartyServeName, List<String> payChannelNames, boolean exemptSign) {
    }

    /**
     * Loads the pay channels allowed for the current token; none are.
     */
    public void getPolicy() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void pay(JSONObject paramsInfo, PayCallback callBack) {
        if (callBack == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("returnCode", "S009");
            result.put("returnMsg", "payment channel not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callBack.payCallback(result);
    }
}
