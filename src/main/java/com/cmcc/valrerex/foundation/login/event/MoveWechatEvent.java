/*
 * Event with no fields, so only its type tells subscribers what happened.
 */
package com.cmcc.valrerex.foundation.login.event;

public class MoveWechatEvent {
    public MoveWechatEvent() {

    }
}
