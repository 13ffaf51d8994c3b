/*
 * A plain mutable holder of four int counters, each set on its own and each starting at 0. Nothing
 * ties the counters together, so a reader sees 0 for any counter its sender did not set.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

/**
 * Counts of chat items queued (size) and shown (count), gifts and messages apart.
 */
public class EventTest {
    private int giftCount;
    private int giftSize;
    private int messageCount;
    private int messageSize;

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftSize() {
        return giftSize;
    }

    public void setGiftSize(int giftSize) {
        this.giftSize = giftSize;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageSize() {
        return messageSize;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }
}
