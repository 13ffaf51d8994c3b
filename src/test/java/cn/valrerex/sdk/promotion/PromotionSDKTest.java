package cn.valrerex.sdk.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import cn.valrerex.sdk.promotion.constants.ClientTag;
import cn.valrerex.sdk.promotion.untils.SharedPreferUtil;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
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

/** Promotion and deep links: a link that starts the app opens the screen it names and keeps its promotion while it is in time. */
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
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(app);
        prefs.setValue("key_version_code", AppUtil.getVersionCode(app));
        prefs.setValue("key_first_init", false);

        String action = "{\"type\":\"JUMP_INNER_NEW_PAGE\",\"params\":{\"pageID\":\"MY_VIEW_HISTORY\"}}";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("miguvideo://miguvideo?action=" + Uri.encode(action) + "&pwId=PW-LOCAL"));
        link.setClass(app, MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        String opened = null;
        for (int i = 0; i < 300 && !PersonalUserRecordActivity.class.getName().equals(opened); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                opened = started.getComponent().getClassName();
            }
        }
        assertEquals(PersonalUserRecordActivity.class.getName(), opened);
        JSONObject promotion = JSON.parseObject(SharedPreferUtil.read(app, "promotion_key")).getJSONObject("promotion");
        assertEquals("PW-LOCAL", promotion.getString("wayId"));
        assertEquals(promotion.getString("id"), PromotionSDK.getInstance().getPromotionId(app));
    }

    /** Stores the promotion of the link, then moves its start back by the given time. */
    private void promotionStartedAgo(String link, long agoMillis) {
        SharedPreferUtil.write(app, "promotion_key", "");
        PromotionSDK.getInstance().setPromotion(app, link, ClientTag.miguVideo);
        JSONObject stored = JSON.parseObject(SharedPreferUtil.read(app, "promotion_key"));
        JSONObject start = stored.getJSONObject("promotion").getJSONObject("ticks").getJSONObject("PROMOTION_START");
        start.put("timestamp", start.getLong("timestamp") - agoMillis);
        SharedPreferUtil.write(app, "promotion_key", stored.toJSONString());
    }

    @Test
    public void promotionLastsItsWayTtlOrThirtyDaysForAWayId() {
        String withTtl = "miguvideo://miguvideo?x=1&promotionWay=" + Uri.encode("{\"ttl\":60}");
        promotionStartedAgo(withTtl, 30_000L);
        PromotionSDK.getInstance().checkPromotionIntime(app);
        assertFalse(PromotionSDK.getInstance().getPromotionId(app).isEmpty());

        promotionStartedAgo(withTtl, 61_000L);
        PromotionSDK.getInstance().checkPromotionIntime(app);
        assertEquals("", SharedPreferUtil.read(app, "promotion_key"));
        assertEquals("", PromotionSDK.getInstance().getPromotionId(app));

        String withWayId = "miguvideo://miguvideo?x=1&pwId=PW-30";
        promotionStartedAgo(withWayId, 29L * 86_400_000L);
        PromotionSDK.getInstance().checkPromotionIntime(app);
        assertTrue(SharedPreferUtil.read(app, "promotion_key").contains("PW-30"));
        promotionStartedAgo(withWayId, 30L * 86_400_000L);
        PromotionSDK.getInstance().checkPromotionIntime(app);
        assertEquals("", PromotionSDK.getInstance().getPromotionId(app));
    }
}
