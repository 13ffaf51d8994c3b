/*
 * Display rules for one point: exposure limits and time windows, period list, trigger events and
 * the layout to show.
 */
package com.cmcc.valrerex.foundation.marking.bean;

import java.util.List;

public class PointEffect {
    /**
     * 有效窗口，期数
     */
    public int periodExposeMax;
    /**
     * 窗口，有效期
     */
    public long periodTime;
    /**
     * 有效时间控制
     */
    public long exposeStartTime;
    /**
     * 有效时间控制
     */
    public long exposeEndTime;
    /**
     * 曝光次数
     */
    public int exposeMaxTimes;
    /**
     * 期数
     */
    public String periodEnum;
    /**
     * 是否只曝光一次
     */
    public boolean visitedExpose;


    public String effectStyle;  //PUSH_EMBEDDING
    /**
     * These periods give their bounds as strings, whereas exposeStartTime and exposeEndTime are
     * longs.
     */
    public List<ExposePeriod> exposePeriods;
    public List<TriggerEvent> triggerEvents;
    public Layout layout;
}
