// Stand-in for the analytics SDK's session clock (com.valrerex.analitics, not in the tree; its
// service can't be reached). One session per process: an id and a start time; each report
// records the session's length so far as JSON through MGAnalitics.
package com.valrerex.analitics.control.core;

import android.content.Context;

import com.valrerex.analitics.sdk.MGAnalitics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class SessionTime {
    private static SessionTime instance;

    private final String sessionId = UUID.randomUUID().toString();
    private final long startMillis = System.currentTimeMillis();

    private SessionTime() {
    }

    public static synchronized SessionTime getInstance(Context context) {
        if (instance == null) {
            instance = new SessionTime();
        }
        return instance;
    }

    /** The current session, or null before the analytics SDK has started one. */
    public static synchronized SessionTime current() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void sdkUploadJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("durationMs", System.currentTimeMillis() - startMillis);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MGAnalitics.record("session_time " + json);
    }
}
