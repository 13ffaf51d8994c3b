/*
 * Binds a TV through the scan helpers of TvBindStateActivityTest, then checks that the bound-TV
 * page shows it and that unbinding clears the stored control type. SettingManager's control type
 * is the shared state: it reads 1 after the bind and 0 after the unbind. The page loads its
 * details asynchronously, so each step waits with the local idleUntil before asserting.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.player.activity.TvBindStateActivity;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The cloud-terminal page: shows the TV the binding service lists for this phone, and unbinds it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvFarBindActivityTest {

    /**
     * Advances the main looper by 100 ms of simulated time per round, with a 20 ms real sleep that
     * lets other threads run, for at most 400 rounds (40 s simulated). It returns quietly when the
     * rounds run out, so the assertion after each call is what reports a failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void showsTheBoundTvAndUnbindsIt() throws Exception {
        com.cmcc.valrerex.player.activity.TvBindStateActivityTest.bindByScan(com.cmcc.valrerex.player.activity.TvBindStateActivityTest
                .tvCode(com.cmcc.valrerex.player.activity.TvBindStateActivityTest.startLoggedIn()));
        assertEquals(1, SettingManager.getInstance(RuntimeEnvironment.getApplication()).getmStartTVControlType());

        TvFarBindActivity activity = Robolectric.buildActivity(TvFarBindActivity.class).setup().visible().get();
        TextView name = activity.findViewById(R.id.tv_bind_detail_0);
        idleUntil(() -> "客厅电视".equals(name.getText().toString()));
        assertEquals("客厅电视", name.getText().toString());
        // Each control once (no unbound copies of the toggles and the name), under the title bar.
        assertNull(activity.findViewById(R.id.player_control_listen_cloud));
        assertNull(activity.findViewById(R.id.det_player_control_shake));
        assertNull(activity.findViewById(R.id.tv_far_bind_device));
        // getLocationOnScreen fills x into index 0 and y into index 1; a smaller y for the title
        // means it lies above the details.
        int[] title = new int[2];
        int[] details = new int[2];
        activity.findViewById(R.id.personal_center_title_tv).getLocationOnScreen(title);
        name.getLocationOnScreen(details);
        assertTrue(title[1] < details[1]);
        assertEquals(activity.getString(R.string.mgpersonal_device_online),
                ((TextView) activity.findViewById(R.id.tv_bind_detail_1)).getText().toString());

        activity.findViewById(R.id.bt_unbind_far_tv).performClick();
        // The dialog choice is made by calling the listener directly with position 0, instead of
        // tapping a dialog row.
        activity.onItemClick(activity.mAlertUnbindTv, 0);
        // a bound user who is not the TV's main one waits for the binding service's answer
        idleUntil(activity::isFinishing);

        // The stored control type drops back from 1 to 0 once the answer has arrived.
        assertEquals(0, SettingManager.getInstance(RuntimeEnvironment.getApplication()).getmStartTVControlType());
        assertTrue(activity.isFinishing());
    }
}
