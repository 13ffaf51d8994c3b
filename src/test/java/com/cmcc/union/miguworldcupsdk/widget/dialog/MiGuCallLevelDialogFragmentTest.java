/*
 * Opens the 打call榜 ranking from a signed-in match room and taps 加入战队. It then checks that a dialog
 * greets the viewer with 欢迎加入A队战队 and that the ranking now offers 退出战队. Each step waits on the
 * exact view or text it needs, since these appear only after the main looper has run.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.ranking;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.tap;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The match room's 打call榜: a signed-in viewer joins a team, is welcomed to it, and its row offers to leave. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiGuCallLevelDialogFragmentTest {

    @Test
    public void joiningATeamWelcomesTheViewerAndOffersToLeave() throws Exception {
        WorldCupPlayDetailActivity page = WcTests.signedInMatchRoom("wc001");
        // The call button is polled for before the click, since the room lays it out only after
        // looper runs.
        idleUntil(() -> page.findViewById(R.id.re_call_layout) != null);
        page.findViewById(R.id.re_call_layout).performClick();
        idleUntil(() -> ranking(page) != null && find(ranking(page), "加入战队") != null);
        tap(find(ranking(page), "加入战队"));

        // The newest dialog is checked for the greeting text, not only for its presence, so the
        // wait ends on the welcome itself.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "欢迎加入A队战队") != null);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertNotNull(find(welcome.getWindow().getDecorView(), "欢迎加入A队战队"));
        // The same ranking view now shows the leave action, which shows that the join changed the
        // viewer's row.
        assertNotNull(find(ranking(page), "退出战队"));
    }
}
