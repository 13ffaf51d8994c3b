/*
 * Holds one delayed task (a name, a delay, a priority and the JSON activity it belongs to) and
 * orders tasks by delay alone, so sorting or a priority queue yields the shortest delay first.
 */
package com.zendarel.markingsdk.model.bean;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public class DelayTaskBean implements Comparable<DelayTaskBean> {
    public static final String START_DELAY = "START_DELAY";
    public static final String END_DELAY = "END_DELAY";
    private String name;
    private long delayTime;
    private int priority;
    private JSONObject activity;

    public DelayTaskBean(String name, long delayTime, int priority, JSONObject activity) {
        this.name = name;
        this.delayTime = delayTime;
        this.priority = priority;
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public JSONObject getActivity() {
        return activity;
    }

    public void setActivity(JSONObject activity) {
        this.activity = activity;
    }

    /**
     * Only delayTime is compared, so priority is ignored. For example, delays 3000 and 5000 give
     * -1, which puts the 3000 task first, and equal delays give 0 even when names differ.
     */
    @Override
    public int compareTo(@NonNull DelayTaskBean o) {
        if (this.delayTime > o.getDelayTime()) {
            return 1;
        } else if (this.delayTime < o.getDelayTime()) {
            return -1;
        } else {
            return 0;
        }
    }
}
