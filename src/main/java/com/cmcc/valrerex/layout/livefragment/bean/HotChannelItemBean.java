/*
 * Top-level hot-channel response that Gson fills; HotChannelObject filters its body.
 */
package com.cmcc.valrerex.layout.livefragment.bean;

import java.util.List;

public class HotChannelItemBean {
    public int code;
    public long timeStamp;
    public List<HotChannelBodyBean> body;
}
