/*
 * Delivery schedule settings: a type, active and invalid times, a start delay, a repeat count and
 * period, and a crontab string.
 */
package com.valrerex.foundation.data.pay;

public class SchedulingBean {

    public String type;

    public long activeTime;

    public long invalidTime;

    public long activeDelayMillis;

    public long repeatTimes;

    public long repeatPeriodMillis;

    public String crontab;
}
