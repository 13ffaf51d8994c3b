/*
 * Buffers BI events and video log entries in two static lists and uploads both in one POST to the
 * bi/report endpoint. The adders, restore and the snapshot step in report(Context) all hold the
 * class lock, so entries can be collected on one thread while another sends. report copies and
 * empties both lists before the request. If the request fails or cannot connect, the copies go
 * back at the front of the lists and are sent with the next report.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;

import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.BI.VideoInfoLogBean;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects BI events and video logs; the BI alarm sends what was collected to the server.
 */
public class StatisticsUtil {

    /**
     * Guarded by the class lock; addBiInfo and restore are the only code here that adds to it.
     */
    private static final List<Object> events = new ArrayList<>();
    private static final List<VideoInfoLogBean> videoLogs = new ArrayList<>();

    public static synchronized void addBiInfo(SimpleBIInfo info) {
        // Null entries are dropped here, so they never reach the upload payload.
        if (info != null) {
            events.add(info);
        }
    }

    public static synchronized void logVideoInfo(VideoInfoLogBean bean) {
        if (bean != null) {
            videoLogs.add(bean);
        }
    }

    public static void recordEvent(String eventType, String description) {
        new SimpleBIInfo.Creator(eventType, "").rese8(description).submit();
    }

    public static void recordEvent(String eventType, long value) {
        // The number goes into rese7 as decimal text, so 1500 is sent as "1500"; the text overload
        // uses rese8 instead.
        new SimpleBIInfo.Creator(eventType, "").rese7(String.valueOf(value)).submit();
    }

    public static void onEvent(String eventType, String description) {
        recordEvent(eventType, description);
    }

    /**
     * An event whose description has one "xxx" part, filled with replacement.
     */
    public static void report(String eventType, String description, String rese1, String rese2, String rese3,
                              String rese4, String rese5, String rese6, String rese7, String replacement) {
        new SimpleBIInfo.Creator(eventType, "")
                .rese8(description)
                .rese1(rese1).rese2(rese2).rese3(rese3).rese4(rese4)
                .rese5(rese5).rese6(rese6).rese7(rese7)
                .replaceXXX(replacement)
                .submit();
    }

    /**
     * Sends the collected events and video logs; they are dropped once sent.
     */
    public static void report(Context context) {
        final List<Object> sentEvents;
        final List<VideoInfoLogBean> sentLogs;
        synchronized (StatisticsUtil.class) {
            // With nothing buffered, no request is made at all.
            if (events.isEmpty() && videoLogs.isEmpty()) {
                return;
            }
            // The lists are copied and cleared under the lock, so anything added during the upload
            // lands in the emptied lists and is neither lost nor sent twice.
            sentEvents = new ArrayList<>(events);
            sentLogs = new ArrayList<>(videoLogs);
            events.clear();
            videoLogs.clear();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("events", sentEvents);
        params.put("videoLogs", sentLogs);
        NetworkClient.getInstance().post("bi/report/v9.0.0/upload", params, BaseRspBean.class, new ApiCallback() {
            // Nothing is left to do on success, because the sent entries were already removed from
            // the buffers.
            @Override
            public void success(Object data) {
            }

            @Override
            public void fail(String code, String message) {
                restore(sentEvents, sentLogs);
            }

            @Override
            public void connectFail(String message) {
                restore(sentEvents, sentLogs);
            }
        });
    }

    /**
     * Inserting at index 0 keeps the older entries ahead of any added while the upload was
     * running: sent [a, b] plus a newly added [c] becomes [a, b, c].
     */
    private static synchronized void restore(List<Object> sentEvents, List<VideoInfoLogBean> sentLogs) {
        events.addAll(0, sentEvents);
        videoLogs.addAll(0, sentLogs);
    }
}
