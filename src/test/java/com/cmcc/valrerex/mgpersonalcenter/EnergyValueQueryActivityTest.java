package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Energy points: the "My" page's entry opens the query screen, which adds up what the signed-in user earned. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnergyValueQueryActivityTest {

    @Test
    public void showsThePointsTheUserEarned() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // What the user did: two programmes collected and watched on their detail pages (5 and 10 points each).
        SignedIn.watchFromHome(true, "晨光小镇", "老屋新事");
        Activity energy = SignedIn.myPageEntry("能量值");
        assertTrue(energy instanceof EnergyValueQueryActivity);
        TextView available = energy.findViewById(R.id.energy_available_value_TextView);
        assertTrue(available.getText().toString(), PayTestSupport.idleUntil(() -> "30".equals(available.getText().toString()), 15000));

        // The earned records: all four rows on the one screen, under the column headers.
        energy.findViewById(R.id.obtain_RelativeLayout).performClick();
        Intent next = shadowOf(energy).getNextStartedActivity();
        Activity records = Robolectric.buildActivity(EnergyValueRecordActivity.class, next).setup().visible().get();
        RecyclerView list = records.findViewById(R.id.energy_value_record_RecyclerView);
        assertTrue(PayTestSupport.idleUntil(() -> list.getChildCount() == 4, 15000));
        assertTrue(list.getChildAt(3).getBottom() <= list.getHeight());
        int[] header = new int[2];
        int[] rows = new int[2];
        records.findViewById(R.id.energy_value_record_action_TextView).getLocationInWindow(header);
        list.getLocationInWindow(rows);
        assertTrue(header[1] + records.findViewById(R.id.energy_value_record_action_TextView).getHeight() <= rows[1]);
    }
}
