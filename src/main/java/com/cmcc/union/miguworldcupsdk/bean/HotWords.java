/*
 * Wraps the hot search word answer as a list of entries, each holding only its display text.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import java.util.List;

/**
 * Hot search words.
 */
public class HotWords {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
