package com.cmcc.valrerex.foundation.task.bean;

/**
 * RecyclerView的枚举
 */
public enum RecyclerViewEnum {
    /**
     * Load state of the task list; the list shows a different view for each value.
     */
    LOADING,//正在加载
    LOADED,//获取到数据
    NOLOGIN,//未登录
    LOADFIAL//加载失败
}
