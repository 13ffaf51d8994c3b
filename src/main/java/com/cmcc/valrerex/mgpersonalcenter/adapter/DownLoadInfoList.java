/*
 * Wraps a list of DownLoadInfo entries; the field is null until setDownLoadInfo stores a list.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import java.util.List;

public class DownLoadInfoList {
    private List<DownLoadInfo> downLoadInfo;

    public List<DownLoadInfo> getDownLoadInfo() {
        return downLoadInfo;
    }

    public void setDownLoadInfo(List<DownLoadInfo> downLoadInfo) {
        this.downLoadInfo = downLoadInfo;
    }
}
