/*
 * Signs in through GameHallSignIn, opens the VIP page, and waits for the price text and the plan
 * list before checking them. It then registers a PayResultEvent recorder and taps pay. It expects
 * exactly one failed result, the unpaid-order toast, and the page still open. The @After hook
 * clears the shared login so the next test starts signed out.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import cn.telvebex.gamehall.GameHallSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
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

/** Buying VIP: the server's plans are offered; an order stays unpaid and the page says so. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipActivityTest {

    /**
     * Stores only the paySuccess flag of each result, so the whole list compares as one string:
     * "[false]" means exactly one result, and it failed.
     */
    public static class Payments {
        final List<Boolean> results = new ArrayList<>();

        @Subscribe
        public void on(PayResultEvent event) {
            results.add(event.paySuccess);
        }
    }

    @After
    public void signOut() {
        // LoginManager hands out one shared instance, so without this reset the user would stay
        // signed in for later tests in the same process.
        LoginManager.getInstance().userInfo = null;
    }

    /**
     * Polls until the condition holds or 300 rounds pass. Each round sleeps 30 ms of real time and
     * advances the main looper 50 ms so posted updates run, about 9 s of real time at most. On
     * timeout it returns silently, and the assertions after it report the failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void orderStaysUnpaid() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // The user logs in on the app's login screen and opens 我的游戏; the hall logs in with that session.
        GameHallSignIn.openHall("user@example.com", "password1");

        VipActivity page = Robolectric.buildActivity(VipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)).setup().visible().get();
        TextView price = page.findViewById(R.id.vip_price_text);
        // The price text is empty until the plans have loaded, so any text at all marks their
        // arrival.
        idleUntil(() -> price.getText().length() > 0);
        assertEquals("¥15  支付宝", price.getText().toString());
        // The plan cards show: the combo list takes their height.
        android.view.View plans = page.findViewById(R.id.recycler);
        // The list has no height until it has been laid out with its cards, so this waits for that
        // layout as well as the data.
        idleUntil(() -> plans.getHeight() > 0);
        assertFalse(plans.getHeight() == 0);

        Payments payments = new Payments();
        EventBus.getDefault().register(payments);
        try {
            page.findViewById(R.id.vip_pay_button).performClick();
            idleUntil(() -> !payments.results.isEmpty());
            // The toast check reads the latest toast Robolectric recorded, so it has to come after
            // the pay result has been handled.
            assertEquals("[false]", payments.results.toString());
            assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
        } finally {
            EventBus.getDefault().unregister(payments);
        }
    }
}
