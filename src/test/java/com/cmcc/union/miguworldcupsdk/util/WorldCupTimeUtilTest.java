/*
 * Checks that the match time formatter labels a timestamp later today with the today prefix, after
 * pointing the app at a local server and creating the application.
 */
package com.cmcc.union.miguworldcupsdk.util;

import static org.junit.Assert.assertTrue;

import com.cmcc.valrerex.start.Host;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A match's day label: a match later today reads today. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WorldCupTimeUtilTest {

    @Test
    public void aMatchLaterTodayReadsToday() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // This fetch creates the lazily loaded application, after the server address is already
        // set.
        RuntimeEnvironment.getApplication();
        Calendar midnight = Calendar.getInstance();
        // Day of month plus one rolls over through Calendar's lenient fields, so the 31st gives
        // the 1st of the next month at 00:00:00. The milliseconds keep their current value.
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
        long now = System.currentTimeMillis();
        // halfway between now and the day's end
        String label = WorldCupTimeUtil.getFussBallSpieleMatchLiveTime(now + (midnight.getTimeInMillis() - now) / 2);
        assertTrue(label, label.startsWith("今天"));
    }
}
