package com.cmcc.migupaysdk.activity.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.cmcc.migupaysdk.PayGlobal;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.valrerex.start.Host;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** WeChat pay's answer: an unpaid or cancelled pay reaches the caller with the code's own message, or goes back to the cashier. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WXPayBaseActivityTest {

    @After
    public void reset() {
        PayGlobal.getInstance().payCallback = null;
        PayGlobal.getInstance().weChatPayEntrance = 0;
    }

    private static PayResp answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void unpaidAndCancelledAnswersGiveTheCodesResults() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        List<JSONObject> got = new ArrayList<>();
        PayGlobal.getInstance().payCallback = got::add;

        // entrance 3 reports each answer to the caller and closes
        PayGlobal.getInstance().weChatPayEntrance = 3;
        WXPayBaseActivity unpaid = Robolectric.buildActivity(WXPayBaseActivity.class).setup().get();
        unpaid.onResp(answer(-1));
        assertEquals("S009", got.get(0).getString("returnCode"));
        assertEquals("订单处理失败", got.get(0).getString("returnMsg"));
        assertEquals("WX", got.get(0).getString("bankCode"));
        assertTrue(unpaid.isFinishing());

        WXPayBaseActivity cancelled = Robolectric.buildActivity(WXPayBaseActivity.class).setup().get();
        cancelled.onResp(answer(-2));
        assertEquals("S001", got.get(1).getString("returnCode"));
        assertEquals("用户中途取消", got.get(1).getString("returnMsg"));

        // entrance 1 sends a cancel back to its cashier, with no result to the caller
        PayGlobal.getInstance().weChatPayEntrance = 1;
        WXPayBaseActivity back = Robolectric.buildActivity(WXPayBaseActivity.class).setup().get();
        back.onResp(answer(-2));
        Intent started = shadowOf(back).getNextStartedActivity();
        assertEquals(UnionPayCashierActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("S001", started.getStringExtra("returnCode"));
        assertEquals(2, got.size());
    }
}
