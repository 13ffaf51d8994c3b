package com.ixvevik.player.sqm.callback;

import java.util.Map;

/**
 * Receives what an SqmEventReporter collects: session changes, data usage, each finished event,
 * and the reporter's release.
 */
public interface CollectionCallback {

    void updateSession(String session);

    void updateDataUsage(long mobileDataUsage, long wifiDataUsage);

    void commonNotifyEvent(Map<String, String> event);

    void release();
}
