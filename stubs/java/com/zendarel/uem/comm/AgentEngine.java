// Stand-in for the UEM monitoring SDK's engine (com.zendarel.uem, not in the tree; its collection
// service can't be reached). The SDK's hooks (UEMAgent, PageAgent, EventAction, AuthAgent,
// DeepLinkAgent) hand their events here: each one is written to the log (tag "UEM") and kept in
// an in-memory list that a run or a test reads through events().
package com.zendarel.uem.comm;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AgentEngine {
    private static final String TAG = "UEM";
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private AgentEngine() {
    }

    public static void start(Application app, String appId) {
        record("start appId=" + appId);
    }

    public static void start(Application app, String appId, String channel) {
        record("start appId=" + appId + " channel=" + channel);
    }

    public static void startWithNopoint(Application app, String appId, String channel) {
        record("startWithNopoint appId=" + appId + " channel=" + channel);
    }

    /** Logs one event and adds it to the list. */
    public static void record(String event) {
        Log.d(TAG, event);
        EVENTS.add(event);
    }

    /** The events recorded so far, oldest first (the live list: a test may clear it). */
    public static List<String> events() {
        return EVENTS;
    }
}
