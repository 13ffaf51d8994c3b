/*
 * Holds a room's totals for visits, current viewers, zan, messages and gifts as strings rather
 * than numbers. Readers must parse them and handle null, which each field holds until its setter
 * runs.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

public class EventChatSummary {
    /**
     * Values pass through unchanged; nothing here parses them or checks their range.
     */
    private String visitCount;
    private String currentCount;
    private String zanCount;
    private String messageCount;
    private String giftCount;

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }
}
