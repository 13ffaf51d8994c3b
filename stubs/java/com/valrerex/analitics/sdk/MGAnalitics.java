// Stand-in for the analytics SDK's entry point (com.valrerex.analitics; only its timer,
// AnalyticsTimerHandler, is in the tree, and its collection service can't be reached). Events
// are written to the log (tag "MGAnalitics"), kept in an in-memory list read through events(),
// and, after setLogSaved(true), appended to files/mganalitics.log. init starts the session clock
// that AnalyticsTimerHandler runs: a time tick every second and a session-time report every 60 s.
package com.valrerex.analitics.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.valrerex.analitics.control.core.Logcat;
import com.valrerex.analitics.control.core.SessionTime;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MGAnalitics {
    private static final String TAG = "MGAnalitics";
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    static volatile Handler handler;
    public static volatile Context context;
    static volatile long currentTimeMillis;

    private static volatile boolean logSaved;
    private static volatile String promotion;

    private MGAnalitics() {
    }

    public static void init(Context ctx, String appKey, String channel, String clientId, String imei) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        currentTimeMillis = System.currentTimeMillis();
        SessionTime.getInstance(context);
        record("init channel=" + channel + " clientId=" + clientId);
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.setDaemon(true);
            thread.start();
            handler = new AnalyticsTimerHandler(thread.getLooper());
        }
        handler.sendEmptyMessage(3);
    }

    /** Session start (timer message 3): reports the new session. */
    static void handLers() {
        record("session_start id=" + SessionTime.getInstance(context).getSessionId());
    }

    /** Starts the one-second clock (timer message 1). */
    static void handlerFormulate() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public static void setLogEnabled(boolean enabled) {
        Logcat.setEnabled(enabled);
    }

    public static void setLogSaved(boolean saved) {
        logSaved = saved;
    }

    public static void logCustomEvent(String eventId, Map<String, ?> params, int costTime) {
        record("custom " + eventId + " " + sorted(params) + " cost=" + costTime
                + (promotion == null ? "" : " promotion=" + promotion));
    }

    public static void logQualityEvent(Map<String, ?> params) {
        record("quality " + sorted(params) + (promotion == null ? "" : " promotion=" + promotion));
    }

    /** Promotion data attached to the events that follow. */
    public static void setPromotion(String value) {
        promotion = value;
        record("setPromotion " + value);
    }

    public static void clearPromotion() {
        promotion = null;
        record("clearPromotion");
    }

    /** Logs one event, adds it to the list and, while saving is on, to the log file. */
    public static void record(String event) {
        Log.i(TAG, event);
        EVENTS.add(event);
        Context ctx = context;
        if (logSaved && ctx != null) {
            synchronized (EVENTS) {
                try (Writer w = new FileWriter(new File(ctx.getFilesDir(), "mganalitics.log"), true)) {
                    w.write(event);
                    w.write('\n');
                } catch (IOException e) {
                    Log.w(TAG, "log file: " + e);
                }
            }
        }
    }

    /** The events recorded so far, oldest first (the live list: a test may clear it). */
    public static List<String> events() {
        return EVENTS;
    }

    private static String sorted(Map<String, ?> params) {
        return params == null ? "{}" : new TreeMap<String, Object>(params).toString();
    }
}
