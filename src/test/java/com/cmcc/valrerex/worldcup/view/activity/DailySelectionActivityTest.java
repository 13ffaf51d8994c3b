package com.cmcc.valrerex.worldcup.view.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The daily selection screen, which no screen of the app opens: its route starts it and it stays open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailySelectionActivityTest {

    @Test
    public void routeStartsTheScreen() throws Exception {
        WcTests.startAppAtServer();
        ARouter.getInstance().build("/com/dailySelectionActivity").navigation(RuntimeEnvironment.getApplication());
        Intent next = nextStarted();
        assertEquals(DailySelectionActivity.class.getName(), next.getComponent().getClassName());
        Activity daily = Robolectric.buildActivity(DailySelectionActivity.class, next).setup().get();
        assertFalse(daily.isFinishing());
    }
}
