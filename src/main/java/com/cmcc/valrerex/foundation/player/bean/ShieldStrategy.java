/*
 * Holds five on/off switches for barrage, comments, red packets, sharing and likes, read through
 * the isAllow getters. A new instance has every switch false, so each feature counts as not
 * allowed until its setter is called with true. Because the class is Serializable, the flags
 * travel with the object when it is serialized.
 */
package com.cmcc.valrerex.foundation.player.bean;

import java.io.Serializable;

/**
 * 功能屏蔽策略
 */
public class ShieldStrategy implements Serializable {

    private boolean allowBarrage;
    private boolean allowComment;
    private boolean allowRedPacket;
    private boolean allowShare;
    private boolean allowLike;

    public boolean isAllowBarrage() {
        return allowBarrage;
    }

    public void setAllowBarrage(boolean allowBarrage) {
        this.allowBarrage = allowBarrage;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public boolean isAllowRedPacket() {
        return allowRedPacket;
    }

    public void setAllowRedPacket(boolean allowRedPacket) {
        this.allowRedPacket = allowRedPacket;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public boolean isAllowLike() {
        return allowLike;
    }

    public void setAllowLike(boolean allowLike) {
        this.allowLike = allowLike;
    }
}
