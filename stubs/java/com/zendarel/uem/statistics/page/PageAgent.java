// Stand-in for the UEM monitoring SDK's page timing (com.zendarel.uem, not in the tree; its
// service can't be reached). A page runs from onResume or fragmentStart to onPause or fragmentEnd;
// the end records the page name and how long it was shown through AgentEngine.
package com.zendarel.uem.statistics.page;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.zendarel.uem.comm.AgentEngine;

import java.util.Map;
import java.util.WeakHashMap;

public final class PageAgent {
    private static final Map<Object, String> NAMES = new WeakHashMap<>();
    private static final Map<Object, Long> STARTS = new WeakHashMap<>();

    private PageAgent() {
    }

    public static void onResume(Activity activity) {
        begin(activity, activity == null ? null : activity.getClass().getName());
    }

    public static void onResume(Activity activity, String name) {
        begin(activity, name);
    }

    public static void onPause(Activity activity) {
        end(activity);
    }

    public static void fragmentStart(Fragment fragment, String name) {
        begin(fragment, name);
    }

    public static void fragmentEnd(Fragment fragment) {
        end(fragment);
    }

    private static synchronized void begin(Object page, String name) {
        if (page == null) {
            return;
        }
        NAMES.put(page, name);
        STARTS.put(page, SystemClock.elapsedRealtime());
        AgentEngine.record("pageStart " + name);
    }

    private static synchronized void end(Object page) {
        if (page == null) {
            return;
        }
        String name = NAMES.remove(page);
        Long start = STARTS.remove(page);
        if (name == null) {
            name = page.getClass().getName();
        }
        AgentEngine.record("pageEnd " + name
                + (start == null ? "" : " durationMs=" + (SystemClock.elapsedRealtime() - start)));
    }
}
