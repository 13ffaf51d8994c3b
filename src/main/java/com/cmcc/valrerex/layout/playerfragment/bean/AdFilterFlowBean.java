package com.cmcc.valrerex.layout.playerfragment.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * One entry of an ad's "flowList" as Gson maps it: its type ("holiday", "daily", ...), the time
 * window it applies to, the icon, title and subtitle it shows and the action a tap runs.
 */
public class AdFilterFlowBean {

    private String type;
    private String startTime;
    private String endTime;
    private String icon;
    private String title;
    private String subtitle;
    private ActionBean action;

    public String getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ActionBean getAction() {
        return action;
    }
}
