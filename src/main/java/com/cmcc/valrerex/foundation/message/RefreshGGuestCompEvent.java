/*
 * Event with no fields; its type alone signals the refresh.
 */
package com.cmcc.valrerex.foundation.message;

/**
 * 继续逛逛组件刷新事件
 */
public class RefreshGGuestCompEvent {
    public RefreshGGuestCompEvent() {
    }
}
