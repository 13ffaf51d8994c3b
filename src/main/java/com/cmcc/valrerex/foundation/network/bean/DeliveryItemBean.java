/*
 * Holds one item's name, handler and description, two free-form maps (data and authData),
 * scheduling and authorization beans, and three boolean support flags that default to false.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.Map;

public class DeliveryItemBean {
    public String name;
    public String handler;
    public String desc;
    public Map<String, Object> data;
    public boolean revokeDeliverySupport;
    public SchedulingBean scheduling;
    public boolean revokeScheduleSupport;
    public boolean beforehandSupport;
    public AuthorizationBean authorization;
    public Map<String, Object> authData;
}
