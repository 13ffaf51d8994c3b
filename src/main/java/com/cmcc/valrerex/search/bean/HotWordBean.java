package com.cmcc.valrerex.search.bean;

/**
 * 搜索tab位榜单实体bean
 */
public class HotWordBean {

    public String word;       //关键词
    public String tip;        //标签
    public int rank;          //位置
    /**
     * Pairs with the labels in order: 1 rose, 0 fell, -1 unchanged.
     */
    public int rankChange;    //排名变化   上升     下降     不变         （1，0，-1）
}
