/*
 * Holds only the ret and msg of a play address reply; compare ret with "0".
 */
package com.zendarel.miguserver.model.realaddress;

/**
 * 描述：视频播放地址的返回，ret 为 "0" 时成功.
 */
public class RealAddressResponse {

    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
