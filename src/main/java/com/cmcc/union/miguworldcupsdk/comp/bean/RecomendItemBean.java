/*
 * Holds one recommended programme as read-only fields; unlike the other programme beans, its
 * picture is a plain String.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

/**
 * A recommended programme of the match page.
 */
public class RecomendItemBean {
    private String pID;
    private String name;
    private String image;
    private String duration;
    private String type;
    /**
     * The times are boxed Longs, so a missing value reads as null and unboxing it throws
     * NullPointerException.
     */
    private Long startTime;
    private Long endTime;
    private Long serverTime;

    public String getpID() {
        return pID;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getServerTime() {
        return serverTime;
    }
}
