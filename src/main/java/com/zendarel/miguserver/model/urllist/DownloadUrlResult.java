/*
 * Holds only the ret and msg of a reply that carries several video download URLs.
 */
package com.zendarel.miguserver.model.urllist;

/**
 * 描述：多个视频下载地址的返回，ret 为 "0" 时成功.
 */
public class DownloadUrlResult {

    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
