/*
 * Builds AliPayReturnActivity from a VIEW intent whose data URI carries the signing result in its
 * query. It then checks the result stored in RouterParams under "function_pay_result", the toast
 * shown and that the activity finishes itself.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Alipay's return to the app after signing a withholding contract: the result is told and passed on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AliPayReturnActivityTest {

    /**
     * setup runs create, start and resume, so the activity has handled its URI before it is
     * returned.
     */
    private static AliPayReturnActivity returnWith(Uri data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(data);
        return Robolectric.buildActivity(AliPayReturnActivity.class, intent).setup().get();
    }

    @Test
    public void aSuccessfulTradeIsReportedAsSuccess() throws Exception {
        PayTestSupport.startAppAtServer();
        // is_success T with trade_status TRADE_SUCCESS is the successful case; the other query
        // fields carry the order and buyer details.
        AliPayReturnActivity activity = returnWith(Uri.parse("alipayreturn://pay?is_success=T&trade_status=TRADE_SUCCESS"
                + "&buyer_id=2088000000000001&out_trade_no=ORD-1&trade_no=T-1"));

        // Index 1 of that key holds the result word.
        assertEquals("SUCCESS", RouterParams.getInstance().getParam("function_pay_result", 1));
        assertEquals(activity.getString(R.string.mgpersonal_sign_withhold_success), PayTestSupport.lastToast());
        assertTrue(activity.isFinishing());
    }

}
