/*
 * Opens a share-task red packet through UpLoadTaskObject and turns the server reply into one View
 * callback. openRedPkg records the first body entry's status in TaskManager's shared status map
 * under the requested task id. It then shows a win for the first body entry whose first collection
 * has a non-empty name, or no win otherwise. A failed request reports only its error code to the
 * View. getTaskMainfaset has an empty body.
 */
package com.cmcc.valrerex.foundation.task.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.BaseListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.task.TaskManager;
import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;
import com.cmcc.valrerex.foundation.task.model.UpLoadTaskObject;
import com.cmcc.valrerex.foundation.task.presenter.ShareTaskPresenter;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.List;

@Deprecated
public class ShareTaskPresenterImpl implements ShareTaskPresenter {
    private boolean isLogin;
    private User mUser;
    ShareTaskPresenter.View mView;
    Context mContext;
    private UpLoadTaskObject openPkgObject;
    public ShareTaskPresenterImpl(ShareTaskPresenter.View mView,
                                  Context mContext){
        this.mView = mView;
        this.mContext = mContext;
        // The upload object is built on the application-wide network manager, not on the Context
        // passed in.
        openPkgObject = new UpLoadTaskObject(RetrofitNetworkManager.getInstance(ApplicationContext.application));
    }

    /**
     * 打开红包
     * @param taskId
     */

    @Override
    public void openRedPkg(final String taskId, String loaction) {
        openPkgObject.uploadShareTask(taskId,0,true,loaction,new BaseListener<TouchTaskBean>(TouchTaskBean.class) {
            @Override
            public void dataObjectChanged(TouchTaskBean bean) {
                if(bean!=null&&bean.getBody()!=null){
                    List<TouchTaskBean.BodyBean> bodyBean = bean.getBody();
                    if(bodyBean.size()>0&&bodyBean.get(0)!=null){
                        // The status is keyed by the requested taskId, not by any id carried in
                        // the reply.
                        TaskManager.getInstance().getmTaskStatus().put(taskId,bodyBean.get(0).getStatus());
                    }
                    for(TouchTaskBean.BodyBean b:bodyBean) {
                        if (b.getSourceData() != null && b.getSourceData().getCollections() != null) {//判断是否中奖
                            List<TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean> collec = b.getSourceData().getCollections();
                            if (collec != null && collec.size() > 0) {
                                // Only a first collection with a non-empty name counts as a win;
                                // an empty list or blank name moves on to the next body entry, and
                                // the return skips the showNoWin call below.
                                if (collec.get(0) != null && !TextUtils.isEmpty(collec.get(0).getName())) {
                                    mView.showWin(collec.get(0));
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached for a null reply, a null or empty body, or when no body entry holds a
                // winning collection.
                mView.showNoWin();
            }

            @Override
            public void dataObjectFailed(int errorCode, String message) {
                mView.showNetError(errorCode);
            }

        });
    }

    @Override
    public void getTaskMainfaset(String contId) {
    }


}
