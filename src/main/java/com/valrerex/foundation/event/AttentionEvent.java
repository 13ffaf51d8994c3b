/*
 * Event carrying a user id, an attention flag and its label, plus an animation switch.
 */
package com.valrerex.foundation.event;

public class AttentionEvent {
    /**
     * These starting values are always overwritten, since both constructors assign all three
     * fields.
     */
    public String gkUserId = null;
    public String attention = "";
    public boolean attentioned = false;
    public boolean isAnimation;

    /**
     * Leaves isAnimation false; only the four-argument constructor sets it.
     */
    public AttentionEvent(String gkUserId, boolean attentioned, String attention) {
        this.attentioned = attentioned;
        this.gkUserId = gkUserId;
        this.attention = attention;
    }

    public AttentionEvent(String gkUserId, boolean attentioned, String attention, boolean isAnimation) {
        this.attentioned = attentioned;
        this.gkUserId = gkUserId;
        this.attention = attention;
        this.isAnimation = isAnimation;
    }

}
