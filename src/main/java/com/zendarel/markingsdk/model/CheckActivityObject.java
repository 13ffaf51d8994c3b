/*
 * Gates showing an activity behind a throttled heartbeat check with the backend. check stores the
 * activity and listener, then reports a pass at once if the last check time is recent enough, or
 * else sends a signed keepAlive request whose response decides the outcome. Only a FAILED result
 * code can report failure: with no blacklist every stored activity is cleared, and with a
 * blacklist only a listed activity code fails. Every other outcome reports a pass, including
 * network errors and unparsable responses. A SUCCESS response can also update the check frequency
 * in Globals.
 */
package com.zendarel.markingsdk.model;

import android.text.TextUtils;

import com.zendarel.markingsdk.listener.OnActivityCheckListener;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import com.zendarel.markingsdk.net.RestClient;
import com.zendarel.markingsdk.net.RestUtil;
import com.zendarel.markingsdk.net.callback.IError;
import com.zendarel.markingsdk.net.callback.IFailure;
import com.zendarel.markingsdk.net.callback.ISuccess;
import com.zendarel.markingsdk.util.Globals;
import com.zendarel.markingsdk.util.LogUtil;
import com.zendarel.markingsdk.util.MD5Util;
import com.zendarel.markingsdk.util.RSA;
import com.zendarel.markingsdk.util.StringUtil;

import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查活动
 */

class CheckActivityObject {

    /**
     * Fields, not parameters, carry the activity and listener into the response callbacks, so each
     * instance serves one check at a time.
     */
    private JSONObject mActivity;
    private OnActivityCheckListener mCheckListener;

    void check(JSONObject activity, OnActivityCheckListener checkListener) {
        this.mActivity = activity;
        this.mCheckListener = checkListener;
        // Only a stale check goes to the network; otherwise the pass is reported synchronously on
        // the caller's thread.
        if (checkOverTime()) {
            request();
        }else {
            if (mCheckListener != null){
                mCheckListener.onCheckPassed(mActivity);
            }
        }
    }

    /**
     * 是否超时
     */
    private boolean checkOverTime() {
        // Example: a frequency of 30 seconds gives a window of 30000 ms. With the last check at
        // 1000000 and now at 1040000, the difference of 40000 exceeds 30000, so a request is due;
        // at 1020000 it is not.
        long time = System.currentTimeMillis();
        long checkTime = Globals.getInstance().getCheckMilli();
        long dispatch = Globals.getInstance().getCheckFrequency() * 1000L;
        return time - checkTime > dispatch;
    }


    /**
     * 请求后台验证
     */
    private void request() {
        JSONObject params = new JSONObject();
        String sign = null;
        try {
            params.put("userId", StringUtil.strNotNull(Globals.getInstance().getUserId()));
            params.put("msisdn", StringUtil.strNotNull(Globals.getInstance().getPhoneNum()));
            // Only the signature of this user JSON is sent, along with a timestamp and the client
            // id; the JSON itself is not part of the request. If an exception occurs, sign stays
            // null and goes through StringUtil.strNotNull.
            sign = RSA.encrypt(MD5Util.getStringMD5(params.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        // The timestamp is put as a long, not a string.
        requestParams.put("timestamp", System.currentTimeMillis());
        requestParams.put("clientId", "YOUR_CLIENT_ID");
        requestParams.put("sign", StringUtil.strNotNull(sign));

        String pageName = Globals.getInstance().isProductionEnvironment() ? "/videoActivity/keepAlive"
                : "/videoActivity_prev/keepAlive";
        RestClient.builder()
                .url(pageName)
                .header(RestUtil.getHeader())
                .params(requestParams)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.d("heart beat success -----" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultCode = jsonObject.optString("resultCode");
                            // SUCCESS passes first, then stores the returned frequency. A missing
                            // or zero frequency keeps the current one, since optLong gives 0.
                            if ("SUCCESS".equals(resultCode)) {
                                if (mCheckListener != null) {
                                    mCheckListener.onCheckPassed(mActivity);
                                }
                                long frequency = jsonObject.optLong("frequency");
                                if (frequency != 0) {
                                    Globals.getInstance().setCheckFrequency(frequency);
                                }
                            } else if ("FAILED".equals(resultCode)) {
                                JSONArray blacklist = jsonObject.optJSONArray("blacklist");
                                // No blacklist in a FAILED answer means every activity is
                                // forbidden, so the stored list is cleared by saving null.
                                if (blacklist == null) {
                                    ActivityManager.getInstance().saveActivitiesByJson(null);
                                    if (mCheckListener != null) {
                                        mCheckListener.onCheckFailed("all activity have bean forbid");
                                    }
                                } else if (activityInBlacklist(blacklist, mActivity.optString("activityCode"))) {
                                    if (mCheckListener != null) {
                                        mCheckListener.onCheckFailed("this activity is inside blacklist");
                                    }
                                } else {
                                    if (mCheckListener != null) {
                                        mCheckListener.onCheckPassed(mActivity);
                                    }
                                }
                            } else if (mCheckListener != null) {
                                mCheckListener.onCheckPassed(mActivity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mCheckListener != null) {
                                mCheckListener.onCheckPassed(mActivity);
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Transport failures and error codes both pass, so a backend outage never
                        // blocks an activity.
                        if (mCheckListener != null) {
                            mCheckListener.onCheckPassed(mActivity);
                        }
                        LogUtil.d("heart beat failed !");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (mCheckListener != null) {
                            mCheckListener.onCheckPassed(mActivity);
                        }
                        LogUtil.d("heart beat error-----" + msg);
                    }
                })
                .build()
                .get();
    }

    /**
     * 当前活动是否在黑名单之内
     */
    private boolean activityInBlacklist(JSONArray blacklist, String activityCode) {
        // An empty or missing code never counts as blacklisted; otherwise entries are compared by
        // exact, case-sensitive equality.
        if (TextUtils.isEmpty(activityCode)){
            return false;
        }
        for (int i = 0; i < blacklist.length(); i++) {
            String tag = blacklist.optString(i);
            if (activityCode.equals(tag)) return true;
        }
        return false;
    }

    /**
     * Detaches the listener so a response still in flight reports to no one; the stored activity
     * is kept.
     */
    void recycleListener(){
        mCheckListener = null;
    }
}
