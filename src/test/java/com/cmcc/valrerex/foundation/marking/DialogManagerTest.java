package com.cmcc.valrerex.foundation.marking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalAppRegardActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.markingsdk.cache.CacheManager;
import com.zendarel.markingsdk.cache.bean.ActivityCache;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import com.zendarel.markingsdk.rule.JSRuleEngine;
import com.zendarel.mgfoundation.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Marketing pop-ups: a page's exposure picks its campaign with the server's rule script and DialogManager shows it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogManagerTest {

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
        // The SDK's exposure cache lives as long as the process: start from a device that has shown no campaign.
        for (String code : new String[] {"LOCAL_ACTIVITY_2", "LOCAL_ACTIVITY_3"}) {
            ActivityCache shown = CacheManager.getInstance().getActivityByCode(code);
            if (shown != null) {
                CacheManager.getInstance().removeActivity(shown);
            }
        }
        // The start's MarkingSDK.launch fetches the campaigns and downloads the rule script.
        for (int i = 0; i < 100 && !(JSRuleEngine.getInstance().isJSExist()
                && ActivityManager.getInstance().getActivitiesJson() != null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The marketing dialog the activity shows (the exposure runs on the SDK's thread and the keep-alive check). */
    private static View dialogView(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            MarkingCommonDialog dialog = (MarkingCommonDialog) activity.getFragmentManager().findFragmentByTag("MarkingCommonDialog");
            if (dialog != null && dialog.getView() != null) {
                return dialog.getView();
            }
            Thread.sleep(10);
        }
        return null;
    }

    private Intent startedActivity() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 60 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void pageShowsItsCampaignAndATapFollowsItsAction() throws Exception {
        Activity page = Robolectric.buildActivity(PersonalAppRegardActivity.class).setup().get();
        View dialog = dialogView(page);
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_big_pic).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_left_right_select).getVisibility());

        dialog.findViewById(R.id.sdv_big_pic).performClick();
        assertEquals(PersonalUserRecordActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void capPerUserPassesThePageToTheNextCampaignAndOtherPagesGetNone() throws Exception {
        ActivityController<PersonalAppRegardActivity> controller = Robolectric.buildActivity(PersonalAppRegardActivity.class).setup();
        // The picture campaign may be shown twice to this client; then the text campaign follows.
        for (int shown = 0; shown < 2; shown++) {
            View dialog = dialogView(controller.get());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_big_pic).getVisibility());
            dialog.findViewById(R.id.iv_big_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
            controller.pause().resume();
        }
        View text = dialogView(controller.get());
        assertEquals(View.VISIBLE, text.findViewById(R.id.rl_left_right_select).getVisibility());
        assertEquals("Local notice", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Open", ((TextView) text.findViewById(R.id.tv_right_confirm)).getText().toString());

        final List<String> failures = new ArrayList<>();
        MarkingSDK.viewShow(new EventBean(EventBean.OPEN_PAGE, "MY_CARD_HOLDER", 0, "WIFI"), new OnActivityExposeListener() {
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
        });
        for (int i = 0; i < 50 && failures.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(failures), failures.contains("no activity"));
    }
}
