/*
 * Robolectric test that casts from the home player with the shared castFromHome helper. Once the
 * cast control's change-device button is shown, the test taps it and reads the first TV name row
 * in the newest popup window, expecting the bound TV's name.
 */
package com.cmcc.valrerex.player.widget;

import static com.cmcc.valrerex.player.widget.BaseTvControlViewTest.castFromHome;
import static com.cmcc.valrerex.player.widget.BaseTvControlViewTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.player.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The cast control's 换设备 lists the TVs to cast to. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvControlChangeDeviceTest {

    @Test
    public void changeDeviceListsTheBoundTv() throws Exception {
        MainActivity home = castFromHome();
        // The button may be missing or hidden right after the cast tap, so the test waits for it
        // to be both present and shown.
        idleUntil(() -> home.findViewById(R.id.tv_control_change_device) != null && home.findViewById(R.id.tv_control_change_device).isShown());
        home.findViewById(R.id.tv_control_change_device).performClick();
        // The picker is taken as the most recent popup window the application has shown.
        View picker = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        TextView[] name = {null};
        idleUntil(() -> picker.findViewById(R.id.recyclerView_far_device_list).isShown()
                && (name[0] = picker.findViewById(R.id.tv_search_title_tv)) != null);

        // If the wait timed out and no row was found, the null name becomes the actual value, so
        // assertEquals reports a mismatch instead of throwing.
        assertEquals("客厅电视", name[0] == null ? null : name[0].getText().toString());
    }
}
