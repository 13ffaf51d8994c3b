/*
 * Two tests. The first taps "open now" while signed out and expects no activity started, a sign-in
 * toast and the page finishing. After signing in, it reopens the page with playGame and
 * recomendDialog extras and expects VipActivity to start carrying both. The second sets
 * AppConfig's remaining play time to 2000, opens the page with the record-time header, and idles
 * until the countdown reaches zero. It then taps back and expects one unpaid, time-up
 * PayResultEvent.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import cn.telvebex.gamehall.GameHallSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.event.pay.PayResultEvent;
import cn.telvebex.gamehall.util.user.LoginManager;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The member rights page: "open now" leads a signed-in user to buying, carrying the game's context; others to sign-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipPrivilegeDetailInfoActivityTest {

    /**
     * Keeps whole events so that both isSuccess and isTimeUp can be checked.
     */
    public static class Results {
        final List<PayResultEvent> events = new ArrayList<>();

        @Subscribe
        public void on(PayResultEvent event) {
            events.add(event);
        }
    }

    @After
    public void signOut() {
        LoginManager.getInstance().userInfo = null;
    }

    /**
     * Runs a fixed number of rounds with no early exit. Each sleeps 20 ms of real time and
     * advances the looper 100 ms, so 60 rounds give 6000 ms of looper time.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Built and created but not made visible, since performClick calls the click listener directly
     * without a layout pass.
     */
    private static VipPrivilegeDetailInfoActivity open(Intent intent) {
        return Robolectric.buildActivity(VipPrivilegeDetailInfoActivity.class, intent).setup().get();
    }

    @Test
    public void openNowLeadsToBuyingOrToSignIn() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // Signed out: nothing is bought, the page asks for sign-in and closes.
        VipPrivilegeDetailInfoActivity page = open(new Intent(RuntimeEnvironment.getApplication(), VipPrivilegeDetailInfoActivity.class));
        page.findViewById(R.id.go_to_get_vip).performClick();
        // Null means no activity was started at all, not merely that a different one was.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.game_lacking_need_login), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // The user logs in on the app's login screen and opens 我的游戏; the hall logs in with that session.
        GameHallSignIn.openHall("user@example.com", "password1");
        // page now refers to a new instance; the first one has already finished.
        page = open(new Intent(RuntimeEnvironment.getApplication(), VipPrivilegeDetailInfoActivity.class)
                .putExtra("playGame", true).putExtra("recomendDialog", "开通会员继续玩"));
        Thread.sleep(700);
        page.findViewById(R.id.go_to_get_vip).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
        // getBooleanExtra falls back to false, so true proves the extra was carried over.
        assertTrue(started.getBooleanExtra("playGame", false));
        assertEquals("开通会员继续玩", started.getStringExtra("recomendDialog"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingAfterThePlayTimeRanOutReportsItUnpaid() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // Set before the page opens, so the countdown starts from 2000 rather than from whatever
        // an earlier test left in the shared AppConfig.
        AppConfig.getInstance().recordRemainingTime = 2000;
        VipPrivilegeDetailInfoActivity page = open(new Intent(RuntimeEnvironment.getApplication(), VipPrivilegeDetailInfoActivity.class)
                .putExtra("playGame", true).putExtra("IsNeedShowRecordTime", true));
        // Opening with IsNeedShowRecordTime shows the top bar that holds the record time.
        assertEquals(View.VISIBLE, page.findViewById(R.id.top_rel).getVisibility());
        idle(60);
        // 60 rounds advance 6000 ms of looper time against 2000 ms of remaining time. The value
        // must come out as exactly 0, not a negative number.
        assertEquals(0, AppConfig.getInstance().recordRemainingTime);

        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            page.findViewById(R.id.back).performClick();
            // Checked right after the click, which relies on EventBus delivering on the posting
            // thread.
            assertEquals(1, results.events.size());
            assertEquals(false, results.events.get(0).isSuccess);
            assertTrue(results.events.get(0).isTimeUp);
            assertTrue(page.isFinishing());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
