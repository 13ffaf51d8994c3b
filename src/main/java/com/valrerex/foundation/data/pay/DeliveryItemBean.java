/*
 * One deliverable item: a handler, a name, a description, three support flags, a free-form data
 * map, and nested scheduling and authorization terms.
 */
package com.valrerex.foundation.data.pay;

import java.util.Map;

public class DeliveryItemBean {

    public String handler;

    public String name;

    public String desc;

    public boolean beforehandSupport;

    public boolean revokeDeliverySupport;

    public boolean revokeScheduleSupport;

    public Map<String,Object> data;

    public SchedulingBean scheduling;

    public AuthorizationBean authorization;
}
