package com.cmcc.valrerex.foundation.web;

/**
 * 常用H5地址
 */
public class H5Address {
    /**
     * 我的流量包
     */
    public static final String MY_FLOW_PKG = "https://portal.example/website/personalHome/new/index?secondChannel=60022";

}
