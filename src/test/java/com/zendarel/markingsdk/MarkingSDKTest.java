package com.zendarel.markingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.cmcc.valrerex.start.Host;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Marketing: the app's start launches the SDK, which fetches the campaigns; an exposure needs a page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarkingSDKTest {

    @Test
    public void startFetchesTheCampaigns() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        RuntimeEnvironment.getApplication();
        // the SDK's answer is delivered on the main looper
        for (int i = 0; i < 50 && ActivityManager.getInstance().getActivitiesJson() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(ActivityManager.getInstance().getActivitiesJson()),
                ActivityManager.getInstance().getActivitiesJson().contains("\"LOCAL_ACTIVITY_1\""));
    }

    @Test
    public void exposureWithoutPageFails() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        RuntimeEnvironment.getApplication();
        final List<String> failures = new ArrayList<>();
        OnActivityExposeListener listener = new OnActivityExposeListener() {
            @Override
            public void onExposed(JSONObject activity, EventBean eventBean) {
            }

            @Override
            public void onExposedFailed(String msg) {
                failures.add(msg);
            }

            @Override
            public void onCloseView(EventBean eventBean, String msg) {
            }
        };
        MarkingSDK.viewShow(new EventBean(EventBean.OPEN_PAGE, null, System.currentTimeMillis(), "WIFI"), listener);
        MarkingSDK.viewShow(null, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, failures.size());
        assertTrue(failures.get(0).contains("pageId is null"));
    }
}
