/*
 * A started service whose only work is to schedule a broadcast to BIReceiver through AlarmManager
 * each time it is started with a non-null intent. It returns START_STICKY, so the system may
 * recreate it after killing it and call onStartCommand with a null intent, which skips scheduling.
 * Binding is not supported, since onBind returns null.
 */
package cn.telvebex.gamehall.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import cn.telvebex.gamehall.broadcastReceiver.BIReceiver;
import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.util.Logger;

public class BIService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("BIService", "onCreate");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {

                scheduleAlarm();
            }
        } catch (Exception e) {
            Logger.info("Exception", e.getMessage());
        }
        return START_STICKY;
    }

    /**
     * The trigger time is the current elapsed time, so the alarm fires at once. Request code 0 and
     * the immutable flag (required from Android 12) reuse one PendingIntent, so each call replaces the pending alarm.
     */
    public void scheduleAlarm() {

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        android.content.Intent intent = new android.content.Intent(this, BIReceiver.class);
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // 设置定时启动
        try {
            // The API level picks the call. Android 6.0 and later use setExactAndAllowWhileIdle so
            // the alarm can fire in Doze, and 4.4 through 5.1 use setExact. Older levels use
            // setRepeating, which also repeats every AlarmConfig.ALARM_INTERVAL ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, android.os.SystemClock.elapsedRealtime(), pIntent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, android.os.SystemClock.elapsedRealtime(), pIntent);
                } else {
                    alarmManager.setRepeating(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, android.os.SystemClock.elapsedRealtime(), AlarmConfig.ALARM_INTERVAL, pIntent);
                }
            }
        } catch (Exception e) {
            Logger.info("Exception", e.getMessage());
        }

    }
}
