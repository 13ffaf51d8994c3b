/*
 * Holds four public String fields and is the superclass of ExtInfoBean.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class ChargeBean {
    public String cpCode;
    public String operType;
    public String productId;
    public String operCode; //全网计费之外的计费码
}
