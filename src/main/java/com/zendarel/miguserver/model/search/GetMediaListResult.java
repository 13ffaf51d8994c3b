/*
 * Wraps a video query reply; on ret "0" the nested Result holds a list of VideoDetailInfo entries.
 * Either result or its list may be null.
 */
package com.zendarel.miguserver.model.search;

import java.util.List;

/**
 * 描述：按条件查询视频的返回，ret 为 "0" 时 result 中是视频列表.
 */
public class GetMediaListResult {

    private String ret;
    private String msg;
    private Result result;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<VideoDetailInfo> list;

        public List<VideoDetailInfo> getList() {
            return list;
        }
    }
}
