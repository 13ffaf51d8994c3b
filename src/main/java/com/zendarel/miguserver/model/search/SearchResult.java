/*
 * Carries only the ret code and the message of a video search reply.
 */
package com.zendarel.miguserver.model.search;

/**
 * 描述：视频搜索（简要信息）的返回，ret 为 "0" 时成功.
 */
public class SearchResult {

    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
