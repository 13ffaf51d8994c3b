/*
 * One marketing activity: its identity, state, priority, times held as longs, per-user limits,
 * free-form options and the online points where it takes effect.
 */
package com.cmcc.valrerex.foundation.marking.bean;

import java.util.List;
import java.util.Map;

public class MarkingDialogBean {
     public String activityId;
     public String activityCode;
     public String activityName;
     public String description;
     public String version;
     public String status;
     public int priority;
     public long lastUpdateTime;
     public long createTime;
     public long startTime;
     public long endTime;
     public String showUserExp;//单个用户上限
     public String hideUserExp; //无效次数
     /**
      * Option values are typed Object so that any JSON shape fits; readers must cast.
      */
     public Map<String, Object> option;
     public List<OnlinePoint> onlinePoints;
}
