// Stand-in for the UEM monitoring SDK's deep-link agent (com.zendarel.uem, not in the tree; its
// scene-restore service can't be reached). Once enabled, handleUrl takes the link the activity
// was opened with and hands it once to the RestoreSceneListener (now, or when one is set).
// Each call is recorded through AgentEngine.
package com.zendarel.uem.statistics.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.zendarel.uem.comm.AgentEngine;

public final class DeepLinkAgent {
    private static boolean enabled;
    private static RestoreSceneListener listener;
    private static String pendingUrl;
    private static String lastUrl;

    private DeepLinkAgent() {
    }

    public static synchronized void enableDeeplink() {
        enabled = true;
        AgentEngine.record("enableDeeplink");
    }

    public static void handleUrl(Activity activity) {
        RestoreSceneListener target;
        String url;
        synchronized (DeepLinkAgent.class) {
            Uri data = activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
            if (!enabled || data == null) {
                return;
            }
            lastUrl = data.toString();
            AgentEngine.record("handleUrl " + lastUrl);
            if (listener == null) {
                pendingUrl = lastUrl;
                return;
            }
            target = listener;
            url = lastUrl;
        }
        target.getRestoreSceneData(url);
    }

    public static void setRestoreSceneListener(RestoreSceneListener restoreSceneListener) {
        String url;
        synchronized (DeepLinkAgent.class) {
            listener = restoreSceneListener;
            url = pendingUrl;
            if (url == null || listener == null) {
                return;
            }
            pendingUrl = null;
        }
        restoreSceneListener.getRestoreSceneData(url);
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
