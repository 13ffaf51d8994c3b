/*
 * Opens the how-to-bind page through the shared route helper in TvFarSetActivityTest and checks
 * its title and which parts of the set-up layout it shows: the normal tip block stays and both
 * scan views are gone.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** How to bind a TV: the set-up page's guide under its own title, without the scan button. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvFarDetailActivityTest {

    @Test
    public void showsTheGuideWithoutTheScanButton() throws Exception {
        // open signs in, drains earlier intents and returns the one the route started, so this
        // checks that the page ID resolves to this activity.
        Intent intent = TvFarSetActivityTest.open("TV_FAR_DETAIL");
        assertEquals(TvFarDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the routed intent so that any extras the route set reach the page.
        TvFarDetailActivity activity = Robolectric.buildActivity(TvFarDetailActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.mgpersonal_how_bind_device),
                ((TextView) activity.findViewById(R.id.personal_center_title_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_scan_code).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_scan_code_detail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_normal_helper_tip).getVisibility());
    }
}
