/*
 * Fetches the comment count for one mgdbId and reports it through CallBack. run builds a
 * PPSportCommentCountObject, registers this instance as its listener and starts it with refresh.
 * The network layer then calls dataObjectChanged or dataObjectFailed. Both handlers post to
 * mMainThread, so the callback always runs on the main thread.
 */
package com.cmcc.union.miguworldcupsdk.comp.ui;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.comp.PPSportCommentCountObject;

import org.json.JSONObject;

public class CommentCountInteratorImpl extends AbstractInteractor implements CommentCountInterator
{
    private CallBack mCallBack;
    private NetworkManager mNetworkManager;
    private String mgdbId;

    public CommentCountInteratorImpl(Executor threadExecutor, MainThread mainThread, CallBack callBack, NetworkManager networkManager, String mgdbId)
    {
        super(threadExecutor, mainThread);
        this.mgdbId = mgdbId;
        mCallBack = callBack;
        mNetworkManager = networkManager;
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int status)
    {
        // Success needs a non-null object, a code of 200 in its data, and a body object. Any other
        // outcome calls onGetCountFailed.
        mMainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (dataObject != null) {
                    if (200 == (dataObject.getData().optInt("code"))) {
                        JSONObject jsonObject = dataObject.getData().optJSONObject("body");
                        if (jsonObject != null) {
                            // optInt returns 0 when commentCount is missing, so a body without
                            // that key reports a count of 0 instead of failing.
                            int commentCount = jsonObject.optInt("commentCount");
                            mCallBack.onGetCountSuccess(commentCount);
                        } else {
                            mCallBack.onGetCountFailed();
                        }
                    } else {
                        mCallBack.onGetCountFailed();
                    }
                } else {
                    mCallBack.onGetCountFailed();
                }

            }
        });

    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int errorType, final JSONObject responseObject)
    {
        mMainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The error type and response are ignored; every failure maps to the same
                // callback.
                mCallBack.onGetCountFailed();
            }
        });

    }

    @Override
    public void run()
    {
        // A new request object is made on each run, so repeated runs issue separate requests to
        // the same listener.
        PPSportCommentCountObject userCommentAddObject = new PPSportCommentCountObject(mNetworkManager, mgdbId);
        userCommentAddObject.setListener(this);
        userCommentAddObject.refresh();
    }
}
