/*
 * Start and end strings of one exposure period, listed in PointEffect.exposePeriods.
 */
package com.cmcc.valrerex.foundation.marking.bean;

public class ExposePeriod {
    /**
     * 有效时间控制
     */
    public String startPeriod;
    /**
     * 有效时间控制
     */
    public String endPeriod;
}
