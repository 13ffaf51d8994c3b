// Stand-in for the pay SDK's cashier screen (com.cmcc.migupaysdk.activity). It shows the order in
// PayGlobal with the SDK's cashier views (UnionPayEmbeddedCashierView with the goods,
// UnionCashierView with the pay buttons); their answer (not paid, S009, unless a test has set
// stubs.billing.BillingState.paid) goes through PayResultUtil to PayGlobal.payCallback and closes
// the screen. Back answers cancelled (S001). Started again by a pay channel with a "returnCode"
// (WeChat pay cancelled), it reports that code at once.
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cmcc.migupaysdk.PayGlobal;
import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.customview.view.UnionCashierView;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.payutil.PayResultUtil;
import com.cmcc.migupaysdk.payutil.SunEnum;
import com.cmcc.migupaysdk.widget.UnionPayEmbeddedCashierView;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayCashierActivity extends PayBaseActivity {
    private static final String TAG = UnionPayCashierActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String returnCode = getIntent().getStringExtra("returnCode");
        if (returnCode != null) {
            PayResultUtil.sendResult(this, null, returnCode, "not paid", getIntent().getStringExtra("bankCode"), null, TAG);
            return;
        }
        PayGlobal order = PayGlobal.getInstance();
        JSONObject content = new JSONObject();
        try {
            content.put("productInfo", order.productInfo);
            content.put("totalPrice", order.totalPrice);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(new UnionPayEmbeddedCashierView(this, content, new PhonePayBean(), SunEnum.ONE_KEY,
                order.appId, null, null, null));
        page.addView(new UnionCashierView(this, order.appId, order.transactionCode, order.transactionId, null,
                false, SunEnum.ONE_KEY, order.token, null, null, null, new PayCallback() {
                    @Override
                    public void payCallback(JSONObject result) {
                        PayResultUtil.sendResult(UnionPayCashierActivity.this, result, null, null, null, null, TAG);
                    }
                }));
        setContentView(page);
    }

    @Override
    public void onBackPressed() {
        PayResultUtil.sendResult(this, null, "S001", "用户中途取消", PayGlobal.getInstance().bankCode, null, TAG);
    }
}
