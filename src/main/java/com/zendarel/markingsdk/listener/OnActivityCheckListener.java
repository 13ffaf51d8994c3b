/*
 * Callback pair through which an activity check reports either the passed activity JSON or a
 * failure message.
 */
package com.zendarel.markingsdk.listener;

import org.json.JSONObject;

/**
 * 活动心跳监听
 */

public interface OnActivityCheckListener {

    void onCheckPassed(JSONObject activity);

    void onCheckFailed(String msg);
}
