/*
 * Holds the hosts' message answer: a numeric result code and the list of CompereListBean messages,
 * both read-only.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import java.util.List;

/**
 * Answer of the hosts' message list.
 */
public class CompereInfo {
    private int code;
    private List<CompereListBean> data;

    public int getCode() {
        return code;
    }

    public List<CompereListBean> getData() {
        return data;
    }
}
