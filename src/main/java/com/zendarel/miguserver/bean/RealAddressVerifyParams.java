/*
 * Holds the same video id and vType as the plain address request, but without a source.
 */
package com.zendarel.miguserver.bean;

/**
 * 描述：获取校验后视频播放地址的参数.
 */
public class RealAddressVerifyParams {

    private String vid;
    private String vType;

    public String getVid() {
        return vid;
    }

    public String getvType() {
        return vType;
    }
}
