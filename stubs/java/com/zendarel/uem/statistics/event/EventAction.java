// Stand-in for the UEM monitoring SDK's custom events (com.zendarel.uem, not in the tree; its
// service can't be reached): each event is recorded with its parameters through AgentEngine.
package com.zendarel.uem.statistics.event;

import android.content.Context;

import com.zendarel.uem.comm.AgentEngine;

import java.util.Map;
import java.util.TreeMap;

public final class EventAction {

    private EventAction() {
    }

    public static void onEvent(String action, Context context) {
        AgentEngine.record("onEvent " + action);
    }

    public static void onEvent(String action, Map<String, ?> params, Context context) {
        AgentEngine.record("onEvent " + action + " " + (params == null ? "{}" : new TreeMap<String, Object>(params)));
    }
}
