/*
 * Holds one calendar day's sign state: a date string, day and dayTime numbers, and isSign and
 * isToday flags held as Integer.
 */
package cn.telvebex.gamehall.model.bean.sign;

import android.support.annotation.Keep;

@Keep
public final class SignInfo {

    private String dateStr;
    private Long day;
    private Long dayTime;
    /**
     * The flags are Integer, not boolean, so isSign and isToday return a number or null, and
     * setSign and setToday take one. Compare the values; don't use them directly as conditions.
     */
    private Integer isSign;
    private Integer isToday;

    public final String getDateStr() {
        return dateStr;
    }

    public final Long getDay() {
        return day;
    }

    public final Long getDayTime() {
        return dayTime;
    }

    public final Integer isSign() {
        return isSign;
    }

    public final Integer isToday() {
        return isToday;
    }

    public final void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public final void setDay(Long day) {
        this.day = day;
    }

    public final void setDayTime(Long dayTime) {
        this.dayTime = dayTime;
    }

    public final void setSign(Integer isSign) {
        this.isSign = isSign;
    }

    public final void setToday(Integer isToday) {
        this.isToday = isToday;
    }

}
