/*
 * Extends ChargeBean, so each instance carries the parent's four String fields plus these seven.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class ExtInfoBean extends ChargeBean {

    public String appName;
    public String phoneNum;
    public String bankCode;
    public String passId;
    public String userId;
    public String productCode;
    public String weixinAppId;//微信appId
}
