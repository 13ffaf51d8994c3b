/*
 * Carries three strings, sportVipName, activityTime and key, set together by the constructor and
 * read back through getters.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

public class SportVipInfoBean {

    private String sportVipName;
    private String activityTime;
    private String key;

    /**
     * Nothing is checked here; null or empty strings are stored as given.
     */
    public SportVipInfoBean(String sportVipName, String activityTime, String key) {
        this.sportVipName = sportVipName;
        this.activityTime = activityTime;
        this.key = key;
    }

    public String getSportVipName() {
        return sportVipName;
    }

    public void setSportVipName(String sportVipName) {
        this.sportVipName = sportVipName;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
