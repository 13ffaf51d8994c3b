/*
 * Shows the rules sheet on a bare FragmentActivity with a title and a rule text. It checks the
 * title view, and checks that tapping the instruction icon opens a dialog holding the rule text.
 * No server is involved, so a single idle of the main looper after each step is enough.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rules sheet shows the title it is given, and its rule link the rule text. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiGuRuleDialogFragmentTest {

    @Test
    public void titleShowsAndTheRuleLinkShowsTheRule() {
        // A plain FragmentActivity is enough as host, because the sheet needs no match room.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MiGuRuleDialogFragment.show(host, "活动规则", "每人每天可投一次");
        // Showing the fragment is a pending transaction, and idling the main looper commits it so
        // the tag lookup below finds it.
        ShadowLooper.idleMainLooper();
        View sheet = ((MiGuRuleDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag("MiGuRuleDialogFragment")).getDialog().getWindow().getDecorView();
        assertEquals("活动规则", ((TextView) sheet.findViewById(R.id.tv_jeu_df_data_streams)).getText().toString());

        sheet.findViewById(R.id.tv_jeu_df_instruction_icon).performClick();
        ShadowLooper.idleMainLooper();
        // The rule text is looked for in the newest dialog, not in the sheet, so it must appear in
        // a dialog of its own.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每人每天可投一次"));
    }
}
