/*
 * Checks that a sports membership bought from the member center ends unpaid. After sign-in, the
 * member center's match-card banner opens SportCardsActivity, whose pay button opens the
 * PaymentActivity cashier, and confirming there shows the pay-failure toast.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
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

/** Sports membership: the page lists the server's offers, paying opens the cashier, which ends unpaid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SportMemberActivityTest {

    /**
     * BillingState.paid is static, so it is reset after each test; a true value set by another
     * test would otherwise carry over.
     */
    @After
    public void unpaid() {
        BillingState.paid = false;
    }

    @Test
    public void matchCardsFromTheMemberCenterEndUnpaid() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");

        UserMemberActivity center = Robolectric.buildActivity(UserMemberActivity.class).setup().visible().get();
        android.view.View root = center.getWindow().getDecorView();
        // The banner arrives with the server's reply, so the wait polls up to 8000 until at least
        // one img_only_one view exists before the first one is tapped.
        assertTrue("the match card banner", idleUntil(() -> !PayTestSupport.all(root, R.id.img_only_one).isEmpty(), 8000));
        PayTestSupport.all(root, R.id.img_only_one).get(0).performClick();
        Activity cards = PayTestSupport.awaitNext(center);
        assertTrue(cards instanceof SportCardsActivity);
        assertEquals("足球", ((TextView) cards.findViewById(R.id.sport_type)).getText().toString());
        // For this card, the fare row is hidden.
        assertEquals(android.view.View.GONE, cards.findViewById(R.id.fare_Ll).getVisibility());

        cards.findViewById(R.id.pay_button).performClick();
        Activity[] next = new Activity[1];
        // launchNext returns null until the cashier has started, so the lambda keeps polling and
        // stores the first non-null screen.
        assertTrue("cashier opened", idleUntil(() -> (next[0] = launchNext(cards)) != null, 8000));
        PaymentActivity cashier = (PaymentActivity) next[0];
        cashier.findViewById(R.id.confirm_btn).performClick();
        String fail = cashier.getString(R.string.mgpersonal_pay_fail);
        // The failure shows only as a toast, so the wait polls the latest toast text.
        assertTrue("pay ends unpaid", idleUntil(() -> fail.equals(lastToast()), 8000));
    }
}
