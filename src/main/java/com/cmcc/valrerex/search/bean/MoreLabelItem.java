/*
 * Data for a "more" area: an expanded flag, person data, leaderboard items, and a callback
 * interface for showing more.
 */
package com.cmcc.valrerex.search.bean;

import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;

import java.util.List;

/**
 * Tab页底部更多的内容
 */

public class MoreLabelItem {

    //数据内部是否点击了“更多”查看全部
    public boolean isDownShowData;

    //人物数据
    public StarInfoBean starInfoBean;
    /**
     * Entries linked to starInfoBean.
     */
    public List<StarInfoBean.DataInnerBean> characterResultBeans;

    //榜单数据
    public List<WidgetItemBean.WidgetItem> widgetItemList;

    /**
     * Implemented by whoever reacts to a request to show more data.
     */
    public interface ClickCallback {

        void showMoreData();
    }
}
