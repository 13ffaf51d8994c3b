/*
 * Plain data holder for cached per-activity state: the activity's code and version, a start and
 * end time, period settings, and a list of per-placement ExposureInfo records with visit, show and
 * prize counters. Every field is reached only through a getter and setter pair. None of them
 * validates or derives anything, so keeping the values consistent with each other, such as
 * periodShowCounts against showCounts, is left to callers.
 */
package com.zendarel.markingsdk.cache.bean;

import java.util.List;

/**
 * Mutable bean with only the default constructor, so every long field starts at 0 and every String
 * and the list start as null until a setter runs.
 */
public class ActivityCache {
    private String activityCode;
    private String activityVersion;
    private long startTime;
    private long endTime;
    /**
     * Two separate period values are kept; this class does not relate them to each other or to
     * calendarPeriodUnit.
     */
    private long periodTime;
    private long calendarPeriodTime;
    private String calendarPeriodUnit;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityVersion() {
        return activityVersion;
    }

    public void setActivityVersion(String activityVersion) {
        this.activityVersion = activityVersion;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
    }

    public long getCalendarPeriodTime() {
        return calendarPeriodTime;
    }

    public void setCalendarPeriodTime(long calendarPeriodTime) {
        this.calendarPeriodTime = calendarPeriodTime;
    }

    public String getCalendarPeriodUnit() {
        return calendarPeriodUnit;
    }

    public void setCalendarPeriodUnit(String calendarPeriodUnit) {
        this.calendarPeriodUnit = calendarPeriodUnit;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies it changes this cache's
     * state; it is null until setExposureInfos runs.
     */
    public List<ExposureInfo> getExposureInfos() {
        return exposureInfos;
    }

    /**
     * Stores the given reference as is, so a null argument clears the list and later changes to
     * the caller's list show through here.
     */
    public void setExposureInfos(List<ExposureInfo> exposureInfos) {
        this.exposureInfos = exposureInfos;
    }

    /**
     * Declared after its accessors but behaves like the other fields; each entry carries its own
     * identify string to tell placements apart.
     */
    private List<ExposureInfo> exposureInfos;

    /**
     * Static nested record of counters for a single placement. Being static, it holds no reference
     * to an enclosing ActivityCache and can be built on its own. Its int counters and long
     * timestamps all start at zero.
     */
    public static class ExposureInfo{
        /** 该投放点位上次被访问时间戳*/
        private long lastVisitTime;

        /** 该投放点位被访问次数*/
        private int visitCounts;

        /** 该投放点位被展现次数*/
        private int showCounts;

        /** 周期内该投放点位展现次数*/
        private int periodShowCounts;

        /** 该投放点位起始展现时间戳*/
        private long firstShowTime;

        /** 该投放点位上次被展现时间戳*/
        private long lastShowTime;

        /** 该投放点位被领奖次数*/
        private int prizedCounts;

        /** 点位标识*/
        private String identify;

        /**
         * Null until set; it is the only String field of this record.
         */
        public String getIdentify() {
            return identify;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }

        public int getShowCounts() {
            return showCounts;
        }

        public void setShowCounts(int showCounts) {
            this.showCounts = showCounts;
        }

        public int getPeriodShowCounts() {
            return periodShowCounts;
        }

        public void setPeriodShowCounts(int periodShowCounts) {
            this.periodShowCounts = periodShowCounts;
        }

        public long getFirstShowTime() {
            return firstShowTime;
        }

        public void setFirstShowTime(long firstShowTime) {
            this.firstShowTime = firstShowTime;
        }

        public long getLastShowTime() {
            return lastShowTime;
        }

        public void setLastShowTime(long lastShowTime) {
            this.lastShowTime = lastShowTime;
        }

        public int getVisitCounts() {
            return visitCounts;
        }

        public void setVisitCounts(int visitCounts) {
            this.visitCounts = visitCounts;
        }

        public long getLastVisitTime() {
            return lastVisitTime;
        }

        public void setLastVisitTime(long lastVisitTime) {
            this.lastVisitTime = lastVisitTime;
        }

        public int getPrizedCounts() {
            return prizedCounts;
        }

        public void setPrizedCounts(int prizedCounts) {
            this.prizedCounts = prizedCounts;
        }
    }
}
