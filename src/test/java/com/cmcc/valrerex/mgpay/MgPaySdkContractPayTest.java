package com.cmcc.valrerex.mgpay;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.response.PaySalesPricingResponse;
import com.cmcc.valrerex.mgpay.request.MgCreateOrderRequest;
import com.cmcc.valrerex.mgpay.request.MgSalsePricingRequest;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The contract payment of MgPaySdk asks the pay SDK for its cashier; the cashier's pay button ends unpaid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MgPaySdkContractPayTest {

    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theContractPaymentGoesThroughTheCashierAndEndsUnpaid() throws Exception {
        PayTestSupport.startAppAtServer();
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        new LoginUtil(app).startSDKLogin(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_atv_email)).setText("user@example.com");
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_et_password)).setText("password1");
        login.findViewById(com.cmcc.valrerex.R.id.sso_btn_email_sign_in).performClick();
        SignedIn.idleUntil(login::isFinishing);

        // The member center's pricing of the diamond membership, as the center asks for it.
        UserMemberActivity center = Robolectric.buildActivity(UserMemberActivity.class).setup().visible().get();
        MgSalsePricingRequest pricing = new MgSalsePricingRequest();
        pricing.initDiamend();
        JSONObject[] priced = new JSONObject[1];
        MgPaySdk.getInstance(center).onSalsePricing(pricing, object -> priced[0] = object);
        assertTrue(idleUntil(() -> priced[0] != null, 8000));
        List<SalsePricingBean> beans = JSON.parseArray(JSON.toJSONString(JSON.parseObject(priced[0].toString(),
                PaySalesPricingResponse.class).body.pricing.getJSONArray(MgSalsePricingRequest.DIAMEND_PRODUCT_ID)), SalsePricingBean.class);
        SalsePricingBean month = beans.get(0);
        PaymentsBean contract = null;
        for (PaymentsBean payment : month.payments) {
            if ("MIGU_GROUP_V3_CONTRACT_PAY".equals(payment.code)) {
                contract = payment;
            }
        }
        assertNotNull(contract);

        MgCreateOrderRequest order = new MgCreateOrderRequest();
        order.currentPayCode = contract.code;
        order.initCreateOrderRequest(pricing, month, contract);
        AtomicBoolean failed = new AtomicBoolean();
        MgPaySdk.getInstance(center).onCreateOrderModel(order, new OrderCallBack() {
            @Override
            public void onPayFailPro() {
                failed.set(true);
            }
        }, null);
        Activity[] next = new Activity[1];
        assertTrue("the cashier opens", idleUntil(() -> (next[0] = launchNext(center)) != null, 8000));
        assertTrue(next[0] instanceof UnionPayCashierActivity);

        byText(next[0].getWindow().getDecorView(), "支付").performClick();
        assertTrue(idleUntil(failed::get, 8000));
        assertEquals("支付失败", lastToast());
        assertTrue(next[0].isFinishing());
        assertFalse(UserService.getInstance(app).getActiveAccountInfo().isVip());
    }
}
