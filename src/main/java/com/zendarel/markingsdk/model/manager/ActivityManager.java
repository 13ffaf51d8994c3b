/*
 * Process-wide singleton, created lazily through a holder class, that keeps three separate stores:
 * a list of ActivityBean objects, the raw activity JSON string, and a list of exposed activity
 * JSON objects searched by activityCode. The stores are not linked to one another, no method
 * synchronizes, and getActivities returns the live list.
 */
package com.zendarel.markingsdk.model.manager;

import android.text.TextUtils;

import com.zendarel.markingsdk.model.bean.ActivityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单例模式
 */

public class ActivityManager {
    private List<ActivityBean> mActivities;
    private List<JSONObject> mExposedActivities;
    private String mActivityJson;

    private ActivityManager() {
        mActivities = new ArrayList<>();
        mExposedActivities = new ArrayList<>();
    }
    public static ActivityManager getInstance(){
        return InstanceHolder.HOLDER;
    }

    public List<ActivityBean> getActivities() {
        return mActivities;
    }

    public void saveActivities(List<ActivityBean> activities) {
        // A null or empty list is ignored, which leaves the previous activities in place instead
        // of clearing them.
        if (activities != null && activities.size() > 0) {
            this.mActivities.clear();
            mActivities.addAll(activities);
        }
    }

    public void saveActivitiesByJson(String activityJson) {
        this.mActivityJson = activityJson;
    }

    public String getActivitiesJson() {
        return mActivityJson;
    }

    public void saveExposedActivity(JSONObject activity) {
        if (activity != null) {
            this.mExposedActivities.add(activity);
        }
    }

    public JSONObject getExposedActivityByCode(String activityCode) {
        if (TextUtils.isEmpty(activityCode)) {
            return null;
        }
        // Linear scan in insertion order; if several saved objects share a code, the first one
        // added is returned.
        for (JSONObject object : mExposedActivities) {
            if (object != null && activityCode.equals(object.optString("activityCode"))) {
                return object;
            }
        }
        return null;
    }

    private static final class InstanceHolder{
        private final static ActivityManager HOLDER=new ActivityManager();
    }
}
