/*
 * Callbacks for showing an activity view: success with the activity JSON and EventBean, failure
 * with a message, and close with both.
 */
package com.zendarel.markingsdk.listener;

import com.zendarel.markingsdk.model.bean.EventBean;

import org.json.JSONObject;

public interface OnActivityExposeListener {
    void onExposed(JSONObject activity, EventBean eventBean);
    void onExposedFailed(String msg);
    void onCloseView(EventBean eventBean,String msg);
}
