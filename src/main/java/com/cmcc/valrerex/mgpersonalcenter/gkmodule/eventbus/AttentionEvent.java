/*
 * Event payload telling listeners whether a user is followed (true) or not, with that user's id
 * and an attention string; the three-argument constructor leaves isAnimation false.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus;

public class AttentionEvent {
    public boolean attentioned; //true 关注  false 未关注
    public String gkUserId;
    public String attention;
    public boolean isAnimation;

    public AttentionEvent(String id, boolean attent, String atten) {
        attentioned = attent;
        gkUserId = id;
        attention = atten;
    }

    public AttentionEvent(String id, boolean attent, String atten, boolean isAnimation) {
        attentioned = attent;
        gkUserId = id;
        attention = atten;
        this.isAnimation = isAnimation;
    }

}
