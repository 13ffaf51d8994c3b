package com.zendarel.markingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.cmcc.valrerex.start.Host;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import com.zendarel.markingsdk.net.RestClient;
import com.zendarel.markingsdk.net.RestUtil;
import com.zendarel.markingsdk.util.Globals;
import com.zendarel.markingsdk.util.MD5Util;
import com.zendarel.markingsdk.util.RSA;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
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

    /** The list request signs its user fields; one whose fields no longer match the sign is refused by the server. */
    @Test
    public void aRequestWhoseSignDoesNotMatchIsRefused() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        RuntimeEnvironment.getApplication();
        String request = "{\"userId\":\"100000001\",\"msisdn\":\"\"}";
        String[] answers = new String[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("request", request);
            params.put("clientId", "YOUR_CLIENT_ID");
            params.put("sign", RSA.encrypt(MD5Util.getStringMD5(n == 0 ? request : "{\"userId\":\"\",\"msisdn\":\"\"}")));
            RestClient.builder()
                    .url(Globals.getInstance().isProductionEnvironment() ? "/videoActivity/get" : "/videoActivity_prev/get")
                    .header(RestUtil.getHeader())
                    .params(params)
                    .success(data -> answers[n] = data)
                    .build()
                    .get();
        }
        for (int i = 0; i < 100 && (answers[0] == null || answers[1] == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(answers[0], answers[0].contains("\"LOCAL_ACTIVITY_7\""));
        assertTrue(answers[1], answers[1].contains("\"FAILED\"") && !answers[1].contains("activityList"));
    }
}
