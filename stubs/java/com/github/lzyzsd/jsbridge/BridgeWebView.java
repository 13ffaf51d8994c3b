// Stand-in for JsBridge (com.github.lzyzsd:jsbridge), which no registry serves: a WebView whose
// page and Java code call each other's handlers by name and answer through callbacks.
//
// Page side (the script is put into each page when it has loaded, then the document gets a
// "WebViewJavascriptBridgeReady" event):
//   WebViewJavascriptBridge.callHandler(name, data, function (responseData) {...});
//   WebViewJavascriptBridge.registerHandler(name, function (data, responseCallback) {...});
// Java side: registerHandler(name, BridgeHandler) and callHandler(name, data, CallBackFunction).
// Messages are JSON: {handlerName, data, callbackId} for a call, {responseId, responseData} for
// an answer. The page sends through the JavaScript interface "JsBridgeNative"; Java sends by
// evaluating WebViewJavascriptBridge._handleMessageFromNative(json) in the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String INTERFACE_NAME = "JsBridgeNative";
    private static final String BRIDGE_SCRIPT = "(function () {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var handlers = {}, callbacks = {}, uid = 0;"
            + "function send(message) { " + INTERFACE_NAME + ".send(JSON.stringify(message)); }"
            + "window.WebViewJavascriptBridge = {"
            + " registerHandler: function (name, handler) { handlers[name] = handler; },"
            + " callHandler: function (name, data, callback) {"
            + "  var message = {handlerName: name, data: data};"
            + "  if (callback) { var id = 'js_cb_' + (++uid); callbacks[id] = callback; message.callbackId = id; }"
            + "  send(message);"
            + " },"
            + " _handleMessageFromNative: function (json) {"
            + "  var message = JSON.parse(json);"
            + "  if (message.responseId) {"
            + "   var callback = callbacks[message.responseId];"
            + "   if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }"
            + "   return;"
            + "  }"
            + "  var respond = function (responseData) {"
            + "   if (message.callbackId) { send({responseId: message.callbackId, responseData: responseData}); }"
            + "  };"
            + "  var handler = handlers[message.handlerName];"
            + "  if (handler) { handler(message.data, respond); }"
            + " }"
            + "};"
            + "var event = document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Messages for the page, held until its bridge script is in; null once it is. */
    private List<String> pendingMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer, if any, comes to callBack on the main thread. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(message.toString());
    }

    void onPageStarting() {
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
    }

    void onPageLoaded() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
        List<String> messages = pendingMessages;
        pendingMessages = null;
        if (messages != null) {
            for (String message : messages) {
                dispatch(message);
            }
        }
    }

    private void dispatch(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pendingMessages != null) {
                    pendingMessages.add(message);
                    return;
                }
                String literal = JSONObject.quote(message).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
                evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + literal + ");", null);
            }
        });
    }

    private static String text(JSONObject json, String name) {
        Object value = json.opt(name);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** A message from the page: a call of a Java handler, or the answer to a Java call. */
    private void receive(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = text(message, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = callbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(text(message, "responseData"));
            }
            return;
        }
        BridgeHandler handler = handlers.get(text(message, "handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = text(message, "callbackId");
        handler.handler(text(message, "data"), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                dispatch(response.toString());
            }
        });
    }

    private class NativeSide {
        @JavascriptInterface
        public void send(final String json) {
            // Called on the WebView's JavaScript thread; handlers run on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receive(json);
                }
            });
        }
    }
}
