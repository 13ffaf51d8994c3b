/*
 * Each method exposed to page script posts a task to the main looper, and that task forwards the
 * value to one of two listeners. Game events go to the X86GameListener; share, login and user-id
 * requests go to the WebActionListener. The listener is read when the task runs, not when script
 * calls, so a listener set in between still receives the call. When that listener is null the call
 * is dropped.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.telvebex.gamehall.model.bean.GameResolutionInfo;
import cn.telvebex.gamehall.util.game.X86GameListener;
import cn.telvebex.gamehall.util.web.WebActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Object a web page calls into; every call is passed on on the main thread.
 */
public class WebJsBridge {

    /**
     * Bound to the main looper because JavascriptInterface methods are called on a WebView
     * background thread; posting moves all listener code onto the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private X86GameListener listener;
    private WebActionListener actionListener;

    public WebJsBridge(Context context) {
        this.context = context;
    }

    public void setListener(X86GameListener listener) {
        this.listener = listener;
    }

    public void setActionListener(WebActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @JavascriptInterface
    public void latency(final String latency) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLatency(latency);
            }
        });
    }

    @JavascriptInterface
    public void firstFrame(final String cloudTime) {
        handler.post(() -> {
            if (listener != null) {
                listener.onFirstFrame(cloudTime);
            }
        });
    }

    @JavascriptInterface
    public void gameError(final String errorCode) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGameError(errorCode);
            }
        });
    }

    @JavascriptInterface
    public void gameTip(final String tip) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGameTip(tip);
            }
        });
    }

    @JavascriptInterface
    public void cid(final String cid) {
        handler.post(() -> {
            if (listener != null) {
                listener.onCid(cid);
            }
        });
    }

    /**
     * json: an array of resolutions ({id, name, resolution, bitRate, peakBitRate, frameRate,
     * defaultChoice, close}).
     */
    @JavascriptInterface
    public void resolutionList(final String json) {
        final ArrayList<GameResolutionInfo> list;
        // Parsing runs on the calling thread, before anything is posted, so malformed JSON is
        // caught here and the call is dropped without reaching the listener.
        try {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<GameResolutionInfo>>() {
            }.getType());
        } catch (JsonParseException e) {
            return;
        }
        handler.post(() -> {
            // Gson returns null for null or empty input, and that case is dropped here.
            if (listener != null && list != null) {
                listener.onResolutionList(list);
            }
        });
    }

    @JavascriptInterface
    public void share(final String url) {
        handler.post(() -> {
            if (actionListener != null) {
                actionListener.onShare(url);
            }
        });
    }

    @JavascriptInterface
    public void nativeLogin() {
        handler.post(() -> {
            if (actionListener != null) {
                actionListener.requestNativeLogin();
            }
        });
    }

    @JavascriptInterface
    public void userId() {
        handler.post(() -> {
            if (actionListener != null) {
                actionListener.requestUserId();
            }
        });
    }
}
