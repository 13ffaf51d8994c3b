/*
 * Checks BIService's analytics alarm. The service is created once and onStartCommand is called
 * directly, first with a null intent as a sticky restart delivers it, then with a real intent.
 * Only the second call schedules the alarm. Its PendingIntent targets BIReceiver, and sending it
 * and draining the looper lets the receiver report and schedule the next alarm. That alarm's
 * trigger time is checked against the current elapsed realtime plus AlarmConfig.BI_ALARM_INTERVAL.
 */
package cn.telvebex.gamehall.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import cn.telvebex.gamehall.config.AlarmConfig;
import java.time.Duration;
import cn.telvebex.gamehall.broadcastReceiver.BIReceiver;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;

/** The analytics alarm: a start with an intent schedules the report broadcast; a sticky restart does not; the report re-arms it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BIServiceTest {

    @Test
    public void startSchedulesTheReportAlarm() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        BIService service = Robolectric.buildService(BIService.class).create().get();
        // Null intent, start id 1: the shadow must then hold no alarm at all.
        service.onStartCommand(null, 0, 1);
        assertNull(alarms.getNextScheduledAlarm());

        service.onStartCommand(new Intent(app, BIService.class), 0, 2);
        // getNextScheduledAlarm removes the alarm it returns, so the later peek can only find the
        // alarm the receiver sets.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(BIReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The alarm goes off: the receiver reports and sets the next one an interval later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Firing the PendingIntent by hand stands in for the alarm going off; the idle that
        // follows runs BIReceiver on the main looper.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        // Both sides read elapsedRealtime after the 5 s advance, so equality holds only if the
        // receiver counted the interval from the moment it ran, with no clock movement since.
        assertEquals(SystemClock.elapsedRealtime() + AlarmConfig.BI_ALARM_INTERVAL, next.triggerAtTime);
    }
}
