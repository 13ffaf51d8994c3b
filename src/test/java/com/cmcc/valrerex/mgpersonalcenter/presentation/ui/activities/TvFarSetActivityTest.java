/*
 * Tests the cloud-terminal set-up page reached by route, and provides open, which
 * TvFarDetailActivityTest also uses. open signs in, empties the application's started-activity
 * queue, asks RouterRule to jump to a page ID, and waits for the intent that jump starts. The test
 * then builds the page from that intent, checks its title and tip blocks, and taps scan.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The cloud-terminal set-up page: shows the binding tips, and its scan button opens the code scanner. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvFarSetActivityTest {

    /** The signed-in start, then the page the app opens for pageID; returns the intent it started. */
    static Intent open(String pageId) throws Exception {
        com.cmcc.valrerex.player.activity.TvBindStateActivityTest.startLoggedIn();
        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedActivity call removes one queued intent, so this empty loop drains
        // whatever start-up opened and the wait below can see only the routed page.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened before
        }
        RouterRule.getInstance().processJumpInnerNewPage(app, pageId);
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = {null};
        com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        // The wait itself does not fail on timeout, so a route that started nothing is caught
        // here.
        assertNotNull(started[0]);
        return started[0];
    }

    @Test
    public void showsTheTipsAndScanOpensTheScanner() throws Exception {
        Intent intent = open("TV_FAR_SET");
        assertEquals(TvFarSetActivity.class.getName(), intent.getComponent().getClassName());
        TvFarSetActivity activity = Robolectric.buildActivity(TvFarSetActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.mgpersonal_cloud_terminal),
                ((TextView) activity.findViewById(R.id.personal_center_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_normal_helper_tip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_jiangsu_helper_tip).getVisibility());

        activity.findViewById(R.id.tv_scan_code).performClick();

        // The scan button finishes this page as it hands over to the scanner, whose intent is read
        // from the application's queue.
        assertTrue(activity.isFinishing());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity.class.getName(), scan.getComponent().getClassName());
    }
}
