/*
 * Drives the member order page through the app's router, the same way a page action would.
 * openOrders fills a JUMP_INNER_NEW_PAGE action with the order page's ID and the goods extras,
 * hands it to RouterRule, and polls the main looper until the router's intent appears. It then
 * launches that intent as a visible MemberOrderActivity. PaymentActivityTest reuses openOrders as
 * well. The single test here signs in against the local server, opens a goods ID with no offers,
 * and checks that no offer name is rendered. After each test, unpaid clears the static billing
 * flag.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.billing.BillingState;

/** Orders: the order page lists the goods' offers from the server; buying one goes to the cashier, unpaid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberOrderActivityTest {

    /**
     * JUnit runs this after every test in the class, including one that failed.
     */
    @After
    public void unpaid() {
        // BillingState.paid is static, so without this reset a purchase marked paid would carry
        // into the next test in the same JVM.
        BillingState.paid = false;
    }

    /** Opens the order page the way a page's action does. */
    static MemberOrderActivity openOrders(String goodsId) throws InterruptedException {
        // The page ID selects the order screen. The extras carry its titles and the goods whose
        // offers the page lists.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MEMBER_ORDER";
        action.params.extra.put("pageTitle", "Movie member");
        action.params.extra.put("title", "Movies");
        action.params.extra.put("goodsId", goodsId);
        action.params.extra.put("goodsType", "MIGU_MEMBER");
        Application app = RuntimeEnvironment.getApplication();
        // The router may start the activity only after posted work has run, which is why the
        // intent is polled for rather than read at once.
        RouterRule.getInstance().processAction(app, action);
        Intent[] started = new Intent[1];
        // A lambda cannot assign a local, so each polled intent goes into started[0]. Polling
        // stops at the first non-null intent, or gives up after 8000 ms, which is 160 steps of 50
        // ms.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
        Intent intent = started[0];
        // This fails fast if the page ID routes to some other screen.
        assertEquals(MemberOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MemberOrderActivity.class, intent).setup().visible().get();
    }

    @Test
    public void unknownGoodsListNoOffers() throws Exception {
        // The server must be running and the app pointed at it before sign-in, since signing in
        // talks to it.
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");

        // The test expects the server to hold no offers for this goods ID.
        MemberOrderActivity orders = openOrders("NO_SUCH_GOODS");
        View root = orders.getWindow().getDecorView();
        // The condition is never true, so this always idles the full 1500 ms (30 steps) and its
        // result is ignored. This gives the server's answer time to land, so an empty list is not
        // just a slow one.
        idleUntil(() -> false, 1500);
        // all walks the whole decor view, so any rendered offer row's name view would be counted
        // here.
        assertTrue(PayTestSupport.all(root, R.id.order_name).isEmpty());
    }
}
