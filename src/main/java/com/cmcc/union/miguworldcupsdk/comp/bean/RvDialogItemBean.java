package com.cmcc.union.miguworldcupsdk.comp.bean;

/**
 * A line of the match page's list dialog.
 */
public class RvDialogItemBean {
    private String content;

    public String getContent() {
        return content;
    }
}
