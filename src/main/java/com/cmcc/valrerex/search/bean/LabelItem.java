/*
 * Label for a history section: a tip text, a clear flag, and a picture list that is set after
 * construction.
 */
package com.cmcc.valrerex.search.bean;

import java.util.List;

/**
 * 历史记录数据结构
 */
public class LabelItem {
    public boolean isClear;
    public String tip;
    public List<VideoPic> videoPicItems;

    public LabelItem(String tip, boolean isClear) {
        this.tip = tip;
        this.isClear = isClear;
    }

    public void setVideoPicItems(List<VideoPic> videoPicItems) {
        this.videoPicItems = videoPicItems;
    }
}
