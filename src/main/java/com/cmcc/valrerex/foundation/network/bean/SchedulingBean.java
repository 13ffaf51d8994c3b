/*
 * Holds a schedule: type, crontab string, activation delay, repeat count and period in
 * milliseconds, plus active and invalid times.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class SchedulingBean {

    public String type;
    public String crontab;
    public long activeDelayMillis;
    public long repeatTimes;
    public long repeatPeriodMillis;
    public long activeTime;
    public long invalidTime;
}
