package com.cmcc.union.miguworldcupsdk.controller.event;

/**
 * Likes that arrived in the room, to animate.
 */
public class EventPraise {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
