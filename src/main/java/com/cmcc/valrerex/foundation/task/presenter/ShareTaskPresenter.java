/*
 * Contract between a share-task screen and its presenter: the presenter opens a red packet and
 * reports win, no win, messages, network errors, login or hiding back through View.
 */
package com.cmcc.valrerex.foundation.task.presenter;

import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;

public interface ShareTaskPresenter {
    interface View{
        void showWin(TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean collectionsBean);
        void showNoWin();
        void showMsg(String msg);
        void showNetError(int errorCode);
        void showLogin();
        void showContent();
        void hide();
    }
    void openRedPkg(String taskId, String loaction);
    void getTaskMainfaset(String contId);
}
