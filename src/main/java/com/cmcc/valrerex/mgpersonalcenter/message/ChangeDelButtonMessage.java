/*
 * Carries no data; the message type alone is the signal.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

public class ChangeDelButtonMessage {
    public ChangeDelButtonMessage(){
    }
}
