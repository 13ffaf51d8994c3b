/*
 * Marketing id and key strings attached to a layout component through Comp.extInfo.
 */
package com.cmcc.valrerex.foundation.marking.bean;

public class ExtInfo {
    public String marketingId;
    public String marketingIFId;
    public String marketingKey;
}
