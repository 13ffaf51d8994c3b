/*
 * Opens ContractsActivity for a signed-in user and reads the rows the server returns by view id:
 * service names, prices and each row's confirm button. One test cancels the first contract, waits
 * for the activity to finish and opens a new one to see that the server kept only the second. The
 * other test, for another account, taps the second row's button and checks that TipActivity starts
 * with its title and note.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.all;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.launchNext;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Auto-renew contracts: the server's contracts of the user are listed; cancelling one is stored; TipActivity shows its notes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContractsActivityTest {

    /**
     * Waits up to 8000 ms for at least one service-name row. The wait's result is not checked, so
     * an empty list shows up in the caller's assertions instead.
     */
    private static ContractsActivity open() throws Exception {
        ContractsActivity activity = Robolectric.buildActivity(ContractsActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> !all(root, R.id.service_name_tv).isEmpty(), 8000);
        return activity;
    }

    @Test
    public void listsTheContractsAndCancelsOne() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");

        ContractsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals(Arrays.asList("钻石会员连续包月", "钻石会员包月（话费）"), texts(root, R.id.service_name_tv));
        // The first row's price is the amount followed by the unit string, here 15.
        assertEquals("15" + activity.getString(R.string.mgpersonal_unit_yuan), texts(root, R.id.pay_money_tv).get(0));

        all(root, R.id.confirm_btn).get(0).performClick();
        // Cancelling finishes the screen once the server has answered.
        assertTrue("cancelled", idleUntil(activity::isFinishing, 8000));
        assertEquals(activity.getString(R.string.mgpersonal_unsubscribe_success), ShadowToast.getTextOfLatestToast());

        // A fresh activity asks the server again, so the list shows the stored cancellation.
        List<String> left = texts(open().getWindow().getDecorView(), R.id.service_name_tv);
        assertEquals(Arrays.asList("钻石会员包月（话费）"), left);
    }

    @Test
    public void phoneBillContractOpensTheTipWithItsNotes() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("91234567", "password2");

        ContractsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Index 1 is the second row, whose button opens the tip instead of cancelling.
        all(root, R.id.confirm_btn).get(1).performClick();
        Activity[] tip = new Activity[1];
        // launchNext gives null until an activity has started, and the array lets the lambda keep
        // what it returns.
        assertTrue(idleUntil(() -> (tip[0] = launchNext(activity)) != null, 4000));
        assertTrue(tip[0] instanceof TipActivity);
        assertEquals(activity.getString(R.string.mgpersonal_full_contract_txt_6), ((TextView) tip[0].findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(activity.getString(R.string.mgpersonal_full_contract_txt_7), ((TextView) tip[0].findViewById(R.id.content_Tv)).getText().toString());
    }
}
