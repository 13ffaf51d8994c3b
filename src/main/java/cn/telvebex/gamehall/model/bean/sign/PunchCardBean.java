/*
 * Holds punch-card counters: rights days, total days and a pop flag stored as an Integer.
 */
package cn.telvebex.gamehall.model.bean.sign;

import android.support.annotation.Keep;

@Keep
public final class PunchCardBean {

    /**
     * Each field starts at 0, so the getters return 0 rather than null until set. A setter given
     * null still stores null.
     */
    private Integer rightsDays = 0;
    private Integer totalDays = 0;
    private Integer isPop = 0;

    public final Integer getRightsDays() {
        return rightsDays;
    }

    public final Integer getTotalDays() {
        return totalDays;
    }

    public final Integer isPop() {
        return isPop;
    }

    public final void setPop(Integer isPop) {
        this.isPop = isPop;
    }

    public final void setRightsDays(Integer rightsDays) {
        this.rightsDays = rightsDays;
    }

    public final void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

}
