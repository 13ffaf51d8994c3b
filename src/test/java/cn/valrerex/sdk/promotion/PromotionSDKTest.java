package cn.valrerex.sdk.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import cn.valrerex.sdk.promotion.untils.SharedPreferUtil;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.splash.SplashViewTest;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Promotion and deep links: a link that starts the app opens the screen it names and keeps its promotion. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionSDKTest {

    private Application app;

    @Before
    public void startApp() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        app = RuntimeEnvironment.getApplication();
        ARouter.openDebug();
        // destroy throws InitException while ARouter has not yet been initialised in this process,
        // which is the case for the first test run; otherwise it tears down the previous setup so
        // init binds to this test's application.
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notYet) {
            // first use
        }
        ARouter.init(app);
    }

    @Test
    public void deepLinkOpensItsScreenAndKeepsItsPromotion() throws Exception {
        // not the first run: the start goes through the splash instead of the guide
        SplashViewTest.firstRun();

        // The action is JSON; Uri.encode below keeps its quotes and braces inside one query
        // parameter, apart from pwId.
        String action = "{\"type\":\"JUMP_INNER_NEW_PAGE\",\"params\":{\"pageID\":\"MY_VIEW_HISTORY\"}}";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("miguvideo://miguvideo?action=" + Uri.encode(action) + "&pwId=PW-LOCAL"));
        link.setClass(app, MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        String opened = null;
        // Takes started activities one at a time, each round running 50 ms of looper time and
        // sleeping 20 ms, up to 300 rounds, until the history page appears; other started
        // activities read along the way are dropped.
        for (int i = 0; i < 300 && !PersonalUserRecordActivity.class.getName().equals(opened); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                opened = started.getComponent().getClassName();
            }
        }
        assertEquals(PersonalUserRecordActivity.class.getName(), opened);
        // The stored JSON's promotion member holds the wayId taken from pwId and the id that
        // getPromotionId must return.
        JSONObject promotion = JSON.parseObject(SharedPreferUtil.read(app, "promotion_key")).getJSONObject("promotion");
        assertEquals("PW-LOCAL", promotion.getString("wayId"));
        assertEquals(promotion.getString("id"), PromotionSDK.getInstance().getPromotionId(app));
    }
}
