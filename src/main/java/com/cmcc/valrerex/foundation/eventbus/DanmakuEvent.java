package com.cmcc.valrerex.foundation.eventbus;

/**
 * Posted when a danmaku setting changes: type 1 is the share of the screen danmaku may cover, count
 * its new value.
 */
public class DanmakuEvent {
    private int type;
    private float count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }
}
