/*
 * Holds a points balance: the remaining points, plus an amount due to expire and its expiry time,
 * all as boxed Long.
 */
package cn.telvebex.gamehall.model.bean.sign;

import android.support.annotation.Keep;

@Keep
public final class SignPoint {

    /**
     * Each field stays null until set, so a missing value stays distinct from zero.
     */
    private Long expirePoints;
    private Long expireTime;
    private Long leftPoints;

    public final Long getExpirePoints() {
        return expirePoints;
    }

    public final Long getExpireTime() {
        return expireTime;
    }

    public final Long getLeftPoints() {
        return leftPoints;
    }

    public final void setExpirePoints(Long expirePoints) {
        this.expirePoints = expirePoints;
    }

    public final void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setLeftPoints(Long leftPoints) {
        this.leftPoints = leftPoints;
    }

}
