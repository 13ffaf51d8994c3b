package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.network.bean.SellerItemBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The province data-package counter: the package shown, and an order that the operator stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProvincePaymentActivityTest {

    /** Opens the counter through its route with the package as the page's parameter 1. */
    private static ProvincePaymentActivity open(SellerItemBean item) throws InterruptedException {
        RouterParams.getInstance().putParam(ProvincePaymentActivity.class.getName(), 1, item);
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "PROVINCE_CHECK_OUT_COUNTER";
        Application app = RuntimeEnvironment.getApplication();
        RouterRule.getInstance().processAction(app, action);
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
        return Robolectric.buildActivity(ProvincePaymentActivity.class, started[0]).setup().get();
    }

    private static String text(ProvincePaymentActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aPackageIsShownAndItsOrderEndsRefused() throws Exception {
        PayTestSupport.startAppAtServer();
        PayTestSupport.signIn("100000041", "13900000041", true);
        SellerItemBean item = new SellerItemBean();
        item.title = "Video data pack";
        item.subtitle = "10 GB of video traffic a month";
        item.price = "1990";
        item.code = "GD-FLOW-10G";

        ProvincePaymentActivity page = open(item);
        assertEquals("Video data pack", text(page, R.id.service_name_tv));
        assertEquals("19" + page.getString(R.string.mgpersonal_unit_yuan), text(page, R.id.pay_money_tv));
        assertEquals("10 GB of video traffic a month", text(page, R.id.description_tv));
        assertEquals(View.GONE, page.findViewById(R.id.sms_rl).getVisibility());

        page.findViewById(R.id.confirm_btn).performClick();
        assertTrue(idleUntil(page::isFinishing, 10000));
        assertEquals(page.getString(R.string.mgpersonal_handle_fail_tip1), lastToast());
        assertEquals(ProvincePaymentActivity.PAY_RESULT_FAILED, RouterParams.getInstance().getParam("function_pay_result", 1));
    }
}
