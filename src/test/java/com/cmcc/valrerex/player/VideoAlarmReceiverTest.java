package com.cmcc.valrerex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.cmcc.valrerex.start.Host;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;

/** A reminder set for a coming programme schedules the alarm, and the alarm's broadcast shows the programme's notification. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoAlarmReceiverTest {

    @After
    public void dropAlarms() {
        VideoAlarmModel.clearAll();
    }

    @Test
    public void reminderFiresItsNotificationAtItsTime() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        VideoBean video = new VideoBean();
        video.setId("123456789012");
        video.setContName("Evening News");
        video.setType("LIVE");
        long at = System.currentTimeMillis() + 3600_000L;

        assertTrue(VideoAlarmModel.updateVideoAlarmWithoutLogin(video, at));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new VideoAlarmReceiver().onReceive(app, fired);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(123456789);
        assertEquals(app.getString(R.string.mgplayer_video_alarm_tip1, "Evening News"),
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void broadcastForAnotherTimeShowsNothingAndSettingItAgainCancelsWhenSignedIn() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        VideoBean video = new VideoBean();
        video.setId("news-2");
        video.setContName("Late News");
        long at = System.currentTimeMillis() + 7200_000L;
        assertTrue(VideoAlarmModel.updateVideoAlarmWithoutLogin(video, at));

        new VideoAlarmReceiver().onReceive(app, new Intent(VideoAlarmModel.ACTION_VIDEO_ALARM).putExtra("date", new Date(at + 60_000L)));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());

        // Setting it again cancels it, for a signed-in user only.
        assertFalse(VideoAlarmModel.updateVideoAlarmWithoutLogin(video, at));
        assertTrue(VideoAlarmModel.hasVideoAlarm("news-2"));
        SignedIn.as("u-gus", "Gus");
        assertFalse(VideoAlarmModel.updateVideoAlarmWithoutLogin(video, at));
        assertFalse(VideoAlarmModel.hasVideoAlarm("news-2"));
    }
}
