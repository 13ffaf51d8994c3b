/*
 * Carries one row of the task list: a view type from RecyclerViewEnum that picks loading, loaded,
 * not-logged-in or failed display, plus task id, status, picture, titles, a remaining amount in
 * seconds and a click action. Only the remaining amount is transformed on read, into whole minutes
 * as a string.
 */
package com.cmcc.valrerex.foundation.task.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * 任务列表装载Bean
 */
public class TaskListBean {

    private RecyclerViewEnum viewType;
    private String mTaskId;//任务ID
    /**
     * Boxed, so getStatus returns null until setStatus is called; callers that unbox it must set
     * it first.
     */
    private Integer status;//任务状态
    private String mPicUrl;//显示图片
    private String mTitle;//标题
    private String mSubTitle;//子标题
    private long mDifferenceValue;//余量（秒）
    private ActionBean action;//点击动作

    public RecyclerViewEnum getViewType() {
        return viewType;
    }

    public void setViewType(RecyclerViewEnum viewType) {
        this.viewType = viewType;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    /**
     * Floors seconds to minutes, except that 1 to 60 seconds shows "1": 45 gives "1", 150 gives
     * "2", 0 gives "0" and -90 gives "-1".
     */
    public String getDifferenceValue() {
        //余量不足1分钟（含1分钟）时按1分钟显示
        if (mDifferenceValue <= 60 && mDifferenceValue > 0) {
            return "1";
        }
        return String.valueOf(mDifferenceValue / 60);
    }

    public void setDifferenceValue(long differenceValue) {
        mDifferenceValue = differenceValue;
    }

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }
}
