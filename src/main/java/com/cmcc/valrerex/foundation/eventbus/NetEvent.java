/*
 * Records whether a network is connected, together with its type code: WIFI 0, MOBILE 1 or UNKNOW
 * -1.
 */
package com.cmcc.valrerex.foundation.eventbus;

public class NetEvent {

    public static final int NET_TYPE_WIFI = 0;
    public static final int NET_TYPE_MOBILE = 1;
    public static final int NET_TYPE_UNKNOW = -1;

    private boolean isConnected;
    private int netType;

    /**
     * Leaves isConnected false and netType 0, which equals NET_TYPE_WIFI rather than
     * NET_TYPE_UNKNOW, until the setters run.
     */
    public NetEvent() {
    }
    public NetEvent(boolean isConnected, int netType) {
        this.isConnected = isConnected;
        this.netType = netType;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }
}
