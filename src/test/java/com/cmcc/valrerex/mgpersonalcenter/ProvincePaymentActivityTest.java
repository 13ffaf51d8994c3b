/*
 * Drives the province data-package checkout page inside Robolectric, after the app is started
 * against its server and a user signs in on the login screen. Each test places a SellerItemBean in
 * RouterParams, fires the router's inner-page jump and builds the page from the intent it starts.
 * It then reads the page's labels and taps its buttons. One order is refused outright and records
 * a failed pay result. The other needs an SMS code, and both its code request and the typed code
 * are refused.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.network.bean.GansuResourceInfoBean;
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
import java.time.Duration;

/** The province data-package counter: the package shown, and an order that the operator stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProvincePaymentActivityTest {

    /** Opens the counter through its route with the package as the page's parameter 1. */
    private static ProvincePaymentActivity open(SellerItemBean item) throws InterruptedException {
        // Must be stored before the route runs, since the page looks the item up under its own
        // class name at index 1; without it the labels asserted below have nothing to show.
        RouterParams.getInstance().putParam(ProvincePaymentActivity.class.getName(), 1, item);
        // The route is the shared inner-page jump action; setting pageID on its params picks the
        // province counter as the target.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "PROVINCE_CHECK_OUT_COUNTER";
        Application app = RuntimeEnvironment.getApplication();
        RouterRule.getInstance().processAction(app, action);
        // A one-slot array lets the polling lambda keep the intent it found; if nothing starts
        // within the 8000 limit, the assertion fails before the build.
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
        // setup() takes the page through create, start and resume, so its views are filled before
        // the caller reads them.
        return Robolectric.buildActivity(ProvincePaymentActivity.class, started[0]).setup().get();
    }

    /** A tap, then the frame runs (the bound click handlers take one click per frame). */
    private static void tap(ProvincePaymentActivity page, int id) {
        page.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the next tap lands on a
        // settled frame and is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ProvincePaymentActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aPackageIsShownAndItsOrderEndsRefused() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("98765432", "password3");
        SellerItemBean item = new SellerItemBean();
        item.title = "Video data pack";
        item.subtitle = "10 GB of video traffic a month";
        // Given as "1990", the price is expected on screen as "19" followed by the yuan unit
        // string, as the assertion below checks.
        item.price = "1990";
        item.code = "GD-FLOW-10G";

        ProvincePaymentActivity page = open(item);
        assertEquals("Video data pack", text(page, R.id.service_name_tv));
        assertEquals("19" + page.getString(R.string.mgpersonal_unit_yuan), text(page, R.id.pay_money_tv));
        assertEquals("10 GB of video traffic a month", text(page, R.id.description_tv));
        // A plain seller item hides the SMS-code row, so confirming goes straight to the order.
        assertEquals(View.GONE, page.findViewById(R.id.sms_rl).getVisibility());

        page.findViewById(R.id.confirm_btn).performClick();
        // The click is not idled here; the wait polls until the refused order makes the page
        // finish, up to 10000.
        assertTrue(idleUntil(page::isFinishing, 10000));
        assertEquals(page.getString(R.string.mgpersonal_handle_fail_tip1), lastToast());
        // The refusal is left in RouterParams under the "function_pay_result" tag at index 1,
        // where other screens can read it.
        assertEquals(ProvincePaymentActivity.PAY_RESULT_FAILED, RouterParams.getInstance().getParam("function_pay_result", 1));
    }

    @Test
    public void anSmsCodeOrderNeedsACodeAndARefusedCodeRequestFreesTheButton() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("98765432", "password3");
        // Cleared first so that the null check at the end reflects only what this test's order
        // writes, not a result left by an earlier order.
        RouterParams.getInstance().clearTagParams("function_pay_result");
        GansuResourceInfoBean resource = new GansuResourceInfoBean();
        resource.prodName = "Night pack";
        resource.prodDesc = "Free video traffic at night";
        resource.prodPrice = "9.9";
        resource.prodIdNew = "GS-NIGHT";

        // An item wrapping a GansuResourceInfoBean makes the page show the SMS row, and its price
        // unchanged as "9.9" with no unit.
        ProvincePaymentActivity page = open(new SellerItemBean(resource));
        assertEquals("9.9", text(page, R.id.pay_money_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sms_rl).getVisibility());

        // Confirming before any code was requested is stopped with a toast and sends nothing.
        tap(page, R.id.confirm_btn);
        assertEquals(page.getString(R.string.mgpersonal_no_get_verification_code), lastToast());

        // The stand-in refuses to send a code: the countdown stops and the button may be used again.
        tap(page, R.id.get_code_btn);
        String failed = page.getString(R.string.mgpersonal_verification_code_get_fail);
        assertTrue(idleUntil(() -> failed.equals(lastToast()), 10000));
        // Advancing the looper clock by 2500 ms lets the countdown's posted steps run out after
        // the failed request, which restores the button's text and makes it clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(page.getString(R.string.mgpersonal_reget_verification_code), text(page, R.id.get_code_btn));
        assertTrue(page.findViewById(R.id.get_code_btn).isClickable());

        // A code has now been requested, but the field is still empty, so confirm is stopped again
        // with its own toast.
        tap(page, R.id.confirm_btn);
        assertEquals(page.getString(R.string.mgpersonal_no_input_verification_code), lastToast());
        ((EditText) page.findViewById(R.id.bind_pwd_edt)).setText("123456");
        tap(page, R.id.confirm_btn);
        // The typed code is refused; the page shows the message it received and finishes.
        assertTrue(idleUntil(page::isFinishing, 10000));
        assertEquals("验证码错误或已失效，请重新获取", lastToast());
        // A refused code leaves no pay result, unlike the refused order in the first test.
        assertNull(RouterParams.getInstance().getParam("function_pay_result", 1));
    }
}
