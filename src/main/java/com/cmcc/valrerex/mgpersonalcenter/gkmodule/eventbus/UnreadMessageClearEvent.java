/*
 * Empty marker event with no fields; its type alone is the signal.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus;

public class UnreadMessageClearEvent {

    public UnreadMessageClearEvent() {

    }
}
