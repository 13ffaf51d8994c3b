/*
 * Registers a recorder on the default EventBus, builds the return activity with a bare intent, and
 * checks that it finishes during setup after posting exactly one event, an AlipayResultEvent.
 * Because PaySuccessEvent is recorded too, the size check fails if the page also posts a success.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import cn.telvebex.gamehall.event.pay.AlipayResultEvent;
import cn.telvebex.gamehall.event.pay.PaySuccessEvent;
import com.cmcc.valrerex.start.Host;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Alipay's return page: it passes the return on and closes; it claims no payment itself. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlpaySuccessActivityTest {

    public static class Events {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(AlipayResultEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(PaySuccessEvent event) {
            events.add(event);
        }
    }

    @Test
    public void passesTheReturnOnAndCloses() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The finally block unregisters even when an assertion fails, so the recorder does not
        // stay on the process-wide default bus and collect events in later tests.
        try {
            AlpaySuccessActivity page = Robolectric.buildActivity(AlpaySuccessActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AlpaySuccessActivity.class)).setup().get();
            assertTrue(page.isFinishing());
            // The event is asserted right after setup. That works only because EventBus's default
            // thread mode delivers on the posting thread, so anything the page posted while it was
            // being created has already been recorded.
            assertEquals(1, events.events.size());
            assertTrue(events.events.get(0) instanceof AlipayResultEvent);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
