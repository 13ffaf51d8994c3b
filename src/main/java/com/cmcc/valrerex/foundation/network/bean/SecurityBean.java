/*
 * Holds one security entry's name, code and description as plain strings.
 */
package com.cmcc.valrerex.foundation.network.bean;

/**
 * 安全信息
 */
public class SecurityBean {

    public String name;
    public String code;
    public String desc;
}
