/*
 * After sign-in and calendar permission, the test opens a channel's live page, picks the first day
 * in its day strip and waits until that day's programme list begins no earlier than tomorrow's
 * midnight. Clicking the third programme must schedule one alarm and write one calendar event,
 * both at tomorrow noon local time. The alarm's saved intent is then handed straight to
 * VideoAlarmReceiver, and the notification it posts must carry the channel name in its title.
 * dropAlarms runs after the test to reset VideoAlarmModel.
 */
package com.cmcc.valrerex.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import com.cmcc.valrerex.layout.livefragment.adapter.ProgramContentRecyclerAdapter;
import com.cmcc.valrerex.player.bean.LiveDetailBean;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;

/** A reminder set for a coming programme in its channel's programme list schedules the alarm, and the alarm's broadcast shows the programme's notification. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoAlarmReceiverTest {

    /**
     * Runs after every test, including a failed one, so VideoAlarmModel.clearAll resets whatever
     * the test left behind.
     */
    @After
    public void dropAlarms() {
        VideoAlarmModel.clearAll();
    }

    @Test
    public void reminderSetInTheProgrammeListFiresItsNotificationAtItsTime() throws Exception {
        PlayDetailActivityTest.startApp();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        Application app = RuntimeEnvironment.getApplication();
        // The user allowed the calendar when the app asked.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        // Tomorrow's programmes of Channel One, on the live page that its hot item opens.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Local midnight at the start of tomorrow, in epoch milliseconds; the list wait compares
        // its first programme's start with this.
        long tomorrowStart = tomorrow.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        PlayDetailActivity live = Robolectric.buildActivity(PlayDetailActivity.class,
                PlayDetailActivityTest.tap(PlayDetailActivityTest.hotTab(), "Channel One")).setup().get();
        // The day strip is filled after loading, so the wait holds until position 0 has a view
        // holder that can be clicked.
        PlayDetailActivityTest.idleUntil(() -> live.findViewById(com.cmcc.valrerex.layout.R.id.rv_program) != null
                && ((RecyclerView) live.findViewById(com.cmcc.valrerex.layout.R.id.rv_program)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView days = live.findViewById(com.cmcc.valrerex.layout.R.id.rv_program);
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView list = live.findViewById(com.cmcc.valrerex.layout.R.id.rv_program_content);
        // More than two items are needed so that position 2 exists, and a first start at or after
        // tomorrowStart shows the list has switched to tomorrow.
        PlayDetailActivityTest.idleUntil(() -> list.getAdapter().getItemCount() > 2
                && ((LiveDetailBean.BodyBean.ProgramBean.ContentBean) ((ProgramContentRecyclerAdapter) list.getAdapter())
                        .getData().get(0)).getStartTime() >= tomorrowStart);

        // The coming Noon Show: the server stores the reservation and the alarm is set at its start.
        list.scrollToPosition(2);
        // scrollToPosition only asks for a layout, so the holder for position 2 appears after the
        // looper runs.
        PlayDetailActivityTest.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm leaves the alarm in place for polling; getNextScheduledAlarm then
        // takes it.
        PlayDetailActivityTest.idleUntil(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Tomorrow at 12:00 in the system zone: for example, a local midnight of M ms gives M +
        // 43,200,000 on a day without a clock change.
        assertEquals(tomorrow.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.getTriggerAtMs());
        // The reminder is written to the phone's calendar at the programme's start.
        try (android.database.Cursor events = app.getContentResolver().query(android.provider.CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            // Exactly one event, so setting one reminder must not write the calendar twice.
            assertEquals(1, events.getCount());
            events.moveToFirst();
            assertEquals(alarm.getTriggerAtMs(), events.getLong(events.getColumnIndex(android.provider.CalendarContract.Events.DTSTART)));
        }

        // The intent inside the alarm's PendingIntent is what the system would deliver when the
        // alarm fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with that intent instead of waiting for the alarm's time
        // to arrive.
        new VideoAlarmReceiver().onReceive(app, fired);
        // The main looper is idled so that any work the receiver posts there runs before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Notification id 0 is where the receiver's notification is expected.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(app.getString(R.string.mgplayer_video_alarm_tip1, "Channel One"),
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
