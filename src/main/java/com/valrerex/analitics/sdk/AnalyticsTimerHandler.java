/*
 * A Handler that drives the analytics timers through three message codes. Code 1 stamps
 * MGAnalitics.currentTimeMillis and reposts itself every 1000 ms. Code 2 uploads the session
 * duration through SessionTime and schedules the next upload after 60000 ms. Code 3 calls
 * MGAnalitics.handLers, queues an upload 60000 ms later, and then calls handlerFormulate.
 */
package com.valrerex.analitics.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valrerex.analitics.control.core.Logcat;
import com.valrerex.analitics.control.core.SessionTime;

/**
 * 计时器
 */

final class AnalyticsTimerHandler extends Handler {


    AnalyticsTimerHandler(Looper looper) {
        super(looper);
    }

    //每一分钟上报一次时长
    @Override
    public final void handleMessage(Message msg) {


        switch (msg.what) {
            case 1:  //每秒记录当前时间
                MGAnalitics.currentTimeMillis = System.currentTimeMillis();
                // Reposting from inside the handler keeps a one-second tick going for as long as
                // code 1 messages are not removed.
                MGAnalitics.handler.sendEmptyMessageDelayed(1, 1000L);
                break;

            case 2: //上报时长
                Logcat.loge("定时上报  60 s ");
                // The check stops a second pending upload from piling up here. Code 3 posts code 2
                // without this check.
                if (!MGAnalitics.handler.hasMessages(2)) {
                    MGAnalitics.handler.sendEmptyMessageDelayed(2, 60000L);
                }
                SessionTime.getInstance(MGAnalitics.context).sdkUploadJson();
                break;

            case 3:
                MGAnalitics.handLers();
                MGAnalitics.handler.sendEmptyMessageDelayed(2, 60000L);
                MGAnalitics.handlerFormulate();
                break;
            default:
                break;

        }

        super.handleMessage(msg);
    }


}
