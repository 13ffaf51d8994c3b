// Stand-in for the analytics SDK's run-time info (com.valrerex.analitics, not in the tree): the
// context given to MGAnalitics.init and the id of the session it started ("" before init).
package com.valrerex.analitics.control.helper;

import android.content.Context;

import com.valrerex.analitics.control.core.SessionTime;
import com.valrerex.analitics.sdk.MGAnalitics;

public final class MGRuntimeInfoHelper {

    private MGRuntimeInfoHelper() {
    }

    public static Context getApplicationContext() {
        return MGAnalitics.context;
    }

    public static String getCurrentUserSessionId() {
        SessionTime session = SessionTime.current();
        return session == null ? "" : session.getSessionId();
    }
}
