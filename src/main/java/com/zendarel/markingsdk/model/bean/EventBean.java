/*
 * Serializable record of one tracked event: an event code (OPEN_APP or OPEN_PAGE), a page id, a
 * timestamp and the network type; toString prints every field for logging.
 */
package com.zendarel.markingsdk.model.bean;

import java.io.Serializable;

public class EventBean implements Serializable {
    public static final int OPEN_APP = 0;
    public static final int OPEN_PAGE = 1;
    public String pageId;
    public int eventName;
    public long currentTime;
    public String objectId;
    public String netWorkType;

    /**
     * The event code comes first, before the page id; objectId is not set here and stays null
     * until assigned directly.
     */
    public EventBean(int eventName, String pageId, long currentTime, String netWorkType) {
        this.pageId = pageId;
        this.eventName = eventName;
        this.currentTime = currentTime;
        this.netWorkType = netWorkType;
    }

    @Override
    public String toString() {
        return "EventBean{" +
                "pageId='" + pageId + '\'' +
                ", eventName=" + eventName +
                ", currentTime=" + currentTime +
                ", objectId='" + objectId + '\'' +
                ", netWorkType=" + netWorkType +
                '}';
    }
}
