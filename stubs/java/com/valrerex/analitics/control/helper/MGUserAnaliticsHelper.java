// Stand-in for the analytics SDK's account events (com.valrerex.analitics, not in the tree; its
// service can't be reached): sign-in and sign-out are recorded through MGAnalitics.
package com.valrerex.analitics.control.helper;

import com.valrerex.analitics.sdk.MGAnalitics;

import java.util.Map;
import java.util.TreeMap;

public final class MGUserAnaliticsHelper {

    private MGUserAnaliticsHelper() {
    }

    public static void logUserLogin(Map<String, String> params) {
        MGAnalitics.record("user_login " + (params == null ? "{}" : new TreeMap<>(params)));
    }

    public static void logUserLogout() {
        MGAnalitics.record("user_logout");
    }
}
