/*
 * Keeps a repeating report cycle going: each time this receiver fires, it schedules the next
 * one-shot wake-up alarm BI_ALARM_INTERVAL ahead on the elapsed-realtime clock, then calls
 * StatisticsUtil.report.
 */
package cn.telvebex.gamehall.broadcastReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.util.StatisticsUtil;

/**
 * 依靠闹钟打点 BI
 */
public class BIReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, BIReceiver.class);
        // Same target and request code 0 each time, so the PendingIntent matches the earlier one
        // and the new alarm replaces any pending one instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        // 重新设置下一次闹钟
        int sdk=android.os.Build.VERSION.SDK_INT;
        // Below API 19 no alarm is set, so the cycle ends after this report.
        if(sdk>=23){
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmConfig.BI_ALARM_INTERVAL, pendingIntent);
        }else if (sdk>=19){
            //如果是Android4.4(SDKVERSION >= 19)就调用setExact设置精确唤醒
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmConfig.BI_ALARM_INTERVAL, pendingIntent);
        }

        StatisticsUtil.report(context);
    }


}
