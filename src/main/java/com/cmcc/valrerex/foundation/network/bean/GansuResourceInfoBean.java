/*
 * Holds eight public String fields with no behaviour; prodId and prodIdNew are kept as separate
 * values.
 */
package com.cmcc.valrerex.foundation.network.bean;

/**
 * 甘肃资源信息
 */
public class GansuResourceInfoBean {

    public String prodId;
    //业务代码
    public String prodIdNew;
    public String prodName;
    public String prodType;
    public String authen;
    public String prodPrice;
    public String prodDesc;
    public String smsFee;
}
