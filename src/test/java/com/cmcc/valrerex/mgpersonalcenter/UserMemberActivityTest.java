/*
 * Drives VIP buying through the member center: the router's inner-page jump opens
 * UserMemberActivity, and its pay button starts GooglePayActivity. The tests then check the toast,
 * the account's VIP flag, the purchase history and the EventBus subscriptions. openMemberCenter
 * waits until the pay button shows the first package's price, and buyFirstPackage builds on it, so
 * each purchase goes through both in that order. BillingState.paid chooses whether the pay step
 * answers paid, and the @After hook resets it to false.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpay.GooglePayActivity;
import com.cmcc.valrerex.mgpersonalcenter.userMemberFragment.MemberCardPassMessage;
import com.cmcc.valrerex.mgpersonalcenter.userMemberFragment.MemberPayMessage;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.billing.BillingState;

/** Buying VIP: the member center lists the server's packages, the pay button buys the selected one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserMemberActivityTest {

    @After
    public void unpaid() {
        // Reset after every test, including failing ones, so a true value set by one test does not
        // reach the next.
        BillingState.paid = false;
    }

    /** Opens the member center as the My page's member entry does, once its pay cards show the first package's price. */
    private ActivityController<UserMemberActivity> openMemberCenter() throws Exception {
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        // Setting MEMBER_CENTER as the pageID makes the shared jump action open the member center.
        action.params.pageID = "MEMBER_CENTER";
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        Intent[] started = new Intent[1];
        // Polled on the application, where the router starts the page, until an intent appears.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 8000));
        ActivityController<UserMemberActivity> center = Robolectric.buildActivity(UserMemberActivity.class, started[0]).setup();
        TextView pay = center.get().findViewById(R.id.pay_button);
        // The expected label is the pay-now format string filled with "15", so the wait below
        // passes only once the first package's price has loaded.
        String expected = center.get().getString(R.string.mgpersonal_pay_x_now, "15");
        // The button's text is polled for up to 8000; a mismatch fails here rather than later in
        // the purchase.
        assertTrue("the first package's price on the pay button", idleUntil(() -> expected.contentEquals(pay.getText()), 8000));
        return center;
    }

    /** Pays in the member center for the package the page selects first; returns the pay screen's controller. */
    private ActivityController<GooglePayActivity> buyFirstPackage() throws Exception {
        UserMemberActivity activity = openMemberCenter().get();
        activity.findViewById(R.id.pay_button).performClick();
        Intent[] next = new Intent[1];
        // The component check skips started intents with no explicit target class, whose class
        // name the next line could not read.
        assertTrue("order created", idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null, 8000));
        assertEquals(GooglePayActivity.class.getName(), next[0].getComponent().getClassName());
        // The controller, not the activity, is returned so that a test can recreate the pay
        // screen.
        return Robolectric.buildActivity(GooglePayActivity.class, next[0]).setup();
    }

    @Test
    public void purchaseEndsUnpaidWithTheCodesMessage() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");

        Activity payScreen = buyFirstPackage().get();
        // With BillingState.paid false, the pay screen has already finished by the time setup()
        // returns, leaving the failure toast checked next.
        assertTrue(payScreen.isFinishing());
        assertEquals("支付失败", lastToast());
        // A declined payment leaves the signed-in account without VIP.
        assertFalse(UserService.getInstance(RuntimeEnvironment.getApplication()).getActiveAccountInfo().isVip());
    }

    @Test
    public void aPaidAnswerOfThePaySdkGrantsNoMembership() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("91234567", "password2");
        // Set before buying so that the pay step answers paid.
        BillingState.paid = true;

        // The SDK answers paid; the order that the app then asks for stays unpaid, so it gives up.
        Activity payScreen = buyFirstPackage().get();
        // The long 60000 limit leaves time for the order query, which finds the order unpaid, to
        // end in this toast.
        assertTrue(idleUntil(() -> "查询订单异常".equals(lastToast()), 60000));
        assertTrue(payScreen.isFinishing());
        assertFalse(UserService.getInstance(RuntimeEnvironment.getApplication()).getActiveAccountInfo().isVip());

        // The purchase history must list no order: the page shows its empty-record text and no
        // nameTxt rows.
        PhurceHistoryActivity history = Robolectric.buildActivity(PhurceHistoryActivity.class).setup().visible().get();
        android.view.View root = history.getWindow().getDecorView();
        String none = history.getString(R.string.mgpersonal_have_no_tran_record);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        assertTrue("no order listed", idleUntil(() -> {
            // findViewsWithText adds matches to found on each poll, and any match ends the wait.
            root.findViewsWithText(found, none, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 8000));
        assertTrue(PayTestSupport.all(root, R.id.nameTxt).isEmpty());
    }

    @Test
    public void aPayScreenMadeAgainEndsItsDeclinedPayment() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        BillingState.paid = true;

        // The screen turns while it waits for the paid order; made again, it pays again and is declined.
        ActivityController<GooglePayActivity> payScreen = buyFirstPackage();
        // Flipped to false before recreate, so the new screen's payment is declined.
        BillingState.paid = false;
        payScreen.recreate();
        // The recreated screen finishes with the failure toast, as in the first test.
        assertTrue(payScreen.get().isFinishing());
        assertEquals("支付失败", lastToast());
    }

    @Test
    public void aClosedMemberCenterLeavesNoPayCardListening() throws Exception {
        // There is no sign-in here, so the account is signed out when the member center opens.
        PayTestSupport.startAppAtServer();
        // Signed out, the pay button opens the login screen over the member center; signed in, the page loads again.
        ActivityController<UserMemberActivity> center = openMemberCenter();
        center.get().findViewById(R.id.pay_button).performClick();
        // pause and stop mimic the login screen covering the center; restart and resume return to
        // it after sign-in.
        center.pause().stop();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        center.restart().resume();
        View root = center.get().getWindow().getDecorView();
        // Polls the member_name texts until the signed-in user's name shows, which means the page
        // has loaded again.
        assertTrue(idleUntil(() -> PayTestSupport.texts(root, R.id.member_name).contains("Example User"), 8000));

        center.pause().stop().destroy();
        // After destroy, no subscriber may remain on the default EventBus for either pay-card
        // message, so the destroyed page's cards receive no later events.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(MemberPayMessage.class));
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(MemberCardPassMessage.class));
    }
}
