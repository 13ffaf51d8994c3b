/*
 * Holds five public String fields with no behaviour; each starts null.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class DeliveryItemDataBean {
    public String cpCode;
    public String resource_id;
    public String resource_type;
    public String traceId;

    public String opCode;
}
