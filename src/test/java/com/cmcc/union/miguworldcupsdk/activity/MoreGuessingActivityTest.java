/*
 * Signs in through the login screen, fires the JUMP_INNER_NEW_PAGE router action for WC_MORE_GUESS
 * with match wc001, and checks that MoreGuessingActivity is started. The started intent is then
 * built into a real activity that lists the served guesses. Tapping the A队胜 option must open the
 * bet sheet, a DialogFragment found by its tag, showing a balance of 50 and the chosen option.
 * Views are found by their text through WcTests.find on the decor view, and every wait goes
 * through WcTests.idleUntil.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import com.cmcc.valrerex.mgpersonalcenter.SignedIn;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Guesses: the more-guesses page (closed without its params) lists the match's guesses; an option opens the bet sheet with the viewer's coins from the activity service. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreGuessingActivityTest {
    /**
     * Fragment tag under which the bet sheet is looked up in sheet().
     */
    private static final String SHEET = "FussBallJeuDialogFragment";

    @Test
    public void optionOpensTheBetSheetWithTheViewersCoins() throws Exception {
        WcTests.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // The action bean from ActionHolder is filled in by hand: pageID chooses the page, and the
        // params entry of extra carries the match id as a JSON string.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "WC_MORE_GUESS";
        action.params.extra = new HashMap<>();
        action.params.extra.put("params", "{\"mgdbId\":\"wc001\"}");
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        // Under Robolectric processAction only records the start, so the test reads that intent
        // and builds the activity itself.
        Intent next = nextStarted();
        assertEquals(MoreGuessingActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity activity = Robolectric.buildActivity(MoreGuessingActivity.class, next).setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> find(root, "A队胜") != null);

        // Tapping an option opens the bet sheet with the viewer's balance.
        WcTests.tap(find(root, "A队胜"));
        View sheet = sheet(activity);
        // The wait is on the amount's text, not just the sheet, because the sheet exists before 50
        // is filled in.
        idleUntil(() -> "50".equals(text(sheet, R.id.tv_jeu_data_stream_amount)));
        assertEquals("A队胜", text(sheet, R.id.tv_jeu_df_data_streams));
    }

    /**
     * Waits until the sheet fragment is attached, then returns the decor view of its dialog's
     * window, since the sheet's views live there and not in the activity's window.
     */
    private static View sheet(FragmentActivity activity) throws InterruptedException {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(SHEET) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SHEET)).getDialog().getWindow().getDecorView();
    }

    /**
     * Expects id to name a TextView under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
