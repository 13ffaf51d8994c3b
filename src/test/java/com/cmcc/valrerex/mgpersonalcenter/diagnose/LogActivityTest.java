package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import com.cmcc.valrerex.foundation.log.CrashLogInfo;
import com.cmcc.valrerex.mgpersonalcenter.DevelopmentActivity;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserSetActivity;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The log page: ten quick taps in the settings open it; a stored crash is listed on its tab, and its row opens its details; with the developer page's log switches on, its first tab lists requests, and a search lists the one request it names. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogActivityTest {

    @Test
    public void aStoredCrashIsListedAndItsRowOpensItsDetails() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        // A thread dies of an exception nothing catches: the app's crash handler stores it.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("a7 stored crash");
        });
        crashing.start();
        crashing.join();

        PersonalUserSetActivity settings = Robolectric.buildActivity(PersonalUserSetActivity.class).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            settings.findViewById(R.id.down_allow_2g).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent toLogs = shadowOf(app).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), toLogs.getComponent().getClassName());
        LogActivity logs = Robolectric.buildActivity(LogActivity.class, toLogs).setup().visible().get();
        ((TabLayout) logs.findViewById(R.id.tab_bar_layout)).getTabAt(2).select();
        View root = logs.getWindow().getDecorView();
        assertTrue(PayTestSupport.idleUntil(() -> PayTestSupport.texts(root, R.id.log_item_message).stream().anyMatch(t -> t.contains("a7 stored crash")), 8000));

        // A tap on its row opens the details of that crash (the list's refresh header left out).
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, "a7 stored crash", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent toDetails = shadowOf(logs).getNextStartedActivity();
        assertEquals(LogDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        CrashLogInfo shown = (CrashLogInfo) toDetails.getSerializableExtra(LogDetailsActivity.LOG_DETAILS_KEY);
        assertTrue(shown.getMessage().contains("a7 stored crash"));
    }

    @Test
    public void theNetworkLogListsRequestsOnceTheDeveloperPageSwitchesItOn() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        PersonalUserSetActivity settings = Robolectric.buildActivity(PersonalUserSetActivity.class).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            settings.findViewById(R.id.tv_device_info).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent toDeveloper = shadowOf(app).getNextStartedActivity();
        assertEquals(DevelopmentActivity.class.getName(), toDeveloper.getComponent().getClassName());
        DevelopmentActivity developer = Robolectric.buildActivity(DevelopmentActivity.class, toDeveloper).setup().visible().get();
        developer.findViewById(R.id.switch_app_log).performClick();
        developer.findViewById(R.id.switch_net_log).performClick();

        // The My page asks the server for its page; the log page lists that request.
        Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible();
        for (int i = 0; i < 10; i++) {
            settings.findViewById(R.id.down_allow_2g).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        LogActivity logs = Robolectric.buildActivity(LogActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View root = logs.getWindow().getDecorView();
        assertTrue(PayTestSupport.idleUntil(() -> PayTestSupport.texts(root, R.id.log_item_message).stream().anyMatch(t -> t.endsWith("/display/v1/layout/pages/MIGUC_HOME")), 8000));

        // A search for a request logged once (the user's info) lists it alone under the titles.
        EditText search = root.findViewById(R.id.log_search_input);
        View networkPage = (View) search.getParent();
        search.setText("user-info");
        networkPage.findViewById(R.id.log_search_btn).performClick();
        assertTrue(PayTestSupport.idleUntil(() -> PayTestSupport.texts(networkPage, R.id.log_item_message).toString().matches("\\[Url, http://[^,]*/user/v1/user-info/, \\]"), 15000));
    }
}
