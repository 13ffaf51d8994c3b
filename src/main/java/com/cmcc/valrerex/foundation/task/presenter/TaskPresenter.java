/*
 * Contract between a play-task screen and its presenter: the presenter loads the task list and
 * background, opens red packets and routes task actions. It drives View through the waiting, win,
 * no-win, list, login and hide callbacks.
 */
package com.cmcc.valrerex.foundation.task.presenter;

import com.cmcc.valrerex.foundation.task.bean.TaskListBean;
import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;

import java.util.List;

public interface TaskPresenter {
    interface View{
        void showLogin(String backgroudUrl);
        void showWin(String taskId, TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean collections);
        void showNoWin(String taskId);
        void showRecyclerAdapter(List<TaskListBean> listBeans);
        void showBackgroud(String url);
        void waiting();
        void hide();
    }
    void openRedPkg(String taskId, String loaction);
    /**
     * Returns the row to show next after contId's task is marked, or null.
     */
    TaskListBean isAllowOpenPkg(String contId, List<TaskListBean> listBeans);
    void preloadView();
    void getTaskMainfaset();
    void toOtherAction(TaskListBean taskList, String pos);
}
