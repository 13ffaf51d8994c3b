/*
 * Holds the video id, vType and source for a play address request; the getter keeps the lower-case
 * v.
 */
package com.zendarel.miguserver.bean;

/**
 * 描述：获取视频播放地址的参数.
 */
public class RealAddressParams {

    private String vid;
    private String vType;
    private String source;

    public String getVid() {
        return vid;
    }

    public String getvType() {
        return vType;
    }

    public String getSource() {
        return source;
    }
}
