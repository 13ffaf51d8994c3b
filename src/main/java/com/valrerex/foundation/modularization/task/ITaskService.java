/*
 * Declares the ARouter-provided task module service: it is initialised, reports playing time and
 * contact-based task checks with results through callbacks, and is then released. Task popups are
 * shown for an Activity with a guest flag and hidden without one.
 */
package com.valrerex.foundation.modularization.task;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.data.task.callback.CheckCallBack;
import com.valrerex.foundation.data.task.callback.ReportOfPlayingTimeCallBack;
import com.valrerex.foundation.data.task.request.TaskContactorModel;
import com.valrerex.foundation.data.task.request.TaskUploadModel;

import java.util.Map;

public interface ITaskService extends IProvider {
    /**
     * 初始化任务模块
     */
    void initTask();

    /**
     * 向任务体系上报播放时长
     *
     * @param params          上报参数
     * @param callBackOfTiemr 回调
     */
    void reportOfPlayingTime(Map<String, String> params, ReportOfPlayingTimeCallBack callBackOfTiemr);

    /**
     * 铃声盒子相关调用
     *
     * @param taskUploadModel
     */
    void getRedPkgByUser(TaskUploadModel taskUploadModel);

    /**
     * 铃声盒子相关调用
     *
     * @param taskContactorModel
     */
    void checkTaskStatusByContactor(TaskContactorModel taskContactorModel, CheckCallBack checkCallBack);

    /**
     * 释放资源
     */
    void releaseTask();

    void releaseTask(int[] taskArray);

    void hideTaskPopupWindow();

    /**
     * hideTaskPopupWindow takes no Activity, so the popup shown here must be held by the
     * implementation until it is hidden.
     */
    void showTaskPopupWindow(Activity activity,boolean isGuest);

}
