package com.cmcc.valrerex.widget;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The home top bar: its search field opens search, its buttons the pages of the frame's top bar config. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommenTopBarViewTest {

    private static String nextStarted() throws InterruptedException {
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void searchFieldOpensSearchAndHistoryButtonItsPage() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> texts(activity).contains("搜索片名")));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        activity.findViewById(R.id.editText).performClick();
        assertEquals("com.cmcc.valrerex.search.SearchActivity", nextStarted());

        // The first button of the home top bar: JUMP_INNER_NEW_PAGE of MY_VIEW_HISTORY.
        activity.findViewById(R.id.hisImg).performClick();
        assertEquals("com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity", nextStarted());
    }
}
