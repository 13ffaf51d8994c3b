/*
 * Records one market event: an event code (OPEN_APP or OPEN_PAGE), page ID, timestamp, network
 * type and object ID, with a toString that prints all five fields.
 */
package com.valrerex.foundation.bean.exact_market;

public class MarketEventBean {

    public static final int OPEN_APP = 0;

    public static final int OPEN_PAGE = 1;

    public String pageId;

    public int eventName;

    public long currentTime;

    public String netWorkType;

    public String objectId;

    @Override
    public String toString() {
        return "MarketEventBean{" +
                "pageId='" + pageId + '\'' +
                ", eventName=" + eventName +
                ", currentTime=" + currentTime +
                ", netWorkType='" + netWorkType + '\'' +
                ", objectId='" + objectId + '\'' +
                '}';
    }

    /**
     * Sets every field except objectId, which stays null until assigned directly; the argument
     * order puts eventName before pageId.
     */
    public MarketEventBean(int eventName, String pageId, long currentTime, String netWorkType) {
        this.pageId = pageId;
        this.eventName = eventName;
        this.currentTime = currentTime;
        this.netWorkType = netWorkType;
    }
}
