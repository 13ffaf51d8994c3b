// Stand-in for the UEM monitoring SDK's deep-link agent (com.zendarel.uem, not in the tree). Its
// scene-restore service (the scene a web page left for the app before it was opened) can't be
// reached, so no scene is ever restored and the RestoreSceneListener is not called. The links the
// app is opened with and the other calls are recorded through AgentEngine.
package com.zendarel.uem.statistics.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.zendarel.uem.comm.AgentEngine;

public final class DeepLinkAgent {
    private static boolean enabled;
    private static String lastUrl;

    private DeepLinkAgent() {
    }

    public static synchronized void enableDeeplink() {
        enabled = true;
        AgentEngine.record("enableDeeplink");
    }

    /** Records the link the activity was opened with, once deep links are enabled. */
    public static synchronized void handleUrl(Activity activity) {
        Uri data = activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
        if (!enabled || data == null) {
            return;
        }
        lastUrl = data.toString();
        AgentEngine.record("handleUrl " + lastUrl);
    }

    /** No scene can be restored (see above), so the listener is never called. */
    public static void setRestoreSceneListener(RestoreSceneListener restoreSceneListener) {
        AgentEngine.record("setRestoreSceneListener");
    }

    public static void openApp(Context context, String eventName, String eventValue, String pageName, String booleanVal) {
        AgentEngine.record("openApp event=" + eventName + " value=" + eventValue + " page=" + pageName + " flag=" + booleanVal);
    }

    public static synchronized void interactWithWebView(WebView webView) {
        AgentEngine.record("interactWithWebView link=" + lastUrl);
    }

    public static synchronized void cleanWebView(WebView webView) {
        lastUrl = null;
        AgentEngine.record("cleanWebView");
    }
}
