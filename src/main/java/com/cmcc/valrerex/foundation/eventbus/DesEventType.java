/*
 * Holds an event type string with an init flag and a selected flag. The two-argument constructor
 * leaves isCheck at its default of false.
 */
package com.cmcc.valrerex.foundation.eventbus;

public class DesEventType {
    public boolean isInit;
    public String eventType;
    public boolean isCheck;//是否选中
    public DesEventType(boolean isInit, String eventType) {
        this.eventType = eventType;
        this.isInit = isInit;
    }
    public DesEventType(boolean isInit, String eventType, boolean isCheck) {
        this.eventType = eventType;
        this.isInit = isInit;
        this.isCheck = isCheck;
    }

}
