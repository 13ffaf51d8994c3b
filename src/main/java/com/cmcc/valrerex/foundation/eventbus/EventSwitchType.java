package com.cmcc.valrerex.foundation.eventbus;

/**
 * Posted when the World Cup detail page's feature switches were refreshed; changeType tells which
 * change caused it.
 */
public class EventSwitchType {
    public final String changeType;

    public EventSwitchType(String changeType) {
        this.changeType = changeType;
    }
}
