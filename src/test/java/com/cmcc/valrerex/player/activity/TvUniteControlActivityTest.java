/*
 * Robolectric test of the remote-control screen when no TV is bound. It starts the app against a
 * freshly started test server using the shared startApp helper, then builds the activity through
 * setup. After one remote key is clicked, the add-TV tip must be visible and the title must show
 * the no-connected-device string.
 */
package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.startApp;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.toast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.start.Host;
import com.elvilio.client.wsc.utils.MixMsSdk;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.MultiScreenServer;

/** The phone as a remote with no TV bound: a key shows the tip to add one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvUniteControlActivityTest {

    @Test
    public void keyWithNoTvBoundShowsTheAddTip() throws Exception {
        // The server is started and the app is pointed at it before startApp, so requests made
        // during startup already reach it.
        Host.pointAppAtServer(Host.startServer());
        startApp();
        TvUniteControlActivity activity = Robolectric.buildActivity(TvUniteControlActivity.class).setup().get();
        View tip = activity.findViewById(R.id.iv_bg_add_tip);
        // The tip starts hidden, so the VISIBLE check below shows that the key click revealed it.
        assertEquals(View.GONE, tip.getVisibility());

        activity.findViewById(R.id.rl_bt_tv_control_0_n).performClick();

        assertEquals(View.VISIBLE, tip.getVisibility());
        // With nothing bound, the title shows the no-connected-device string instead of a TV name.
        assertEquals(activity.getString(R.string.mgplayer_have_no_connect_device),
                ((android.widget.TextView) activity.findViewById(R.id.tv_unite_control_title)).getText().toString());
    }
}
