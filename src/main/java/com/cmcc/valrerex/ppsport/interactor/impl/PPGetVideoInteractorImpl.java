/*
 * Loads one page of videos for a team name and pack id and passes the parsed body to the callback
 * on the main thread. run builds a PPGetVideoObject from the values fixed at construction,
 * registers this interactor as its listener and calls refresh, so the response comes back through
 * dataObjectChanged or dataObjectFailed.
 */
package com.cmcc.valrerex.ppsport.interactor.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetVideoInteractor;
import com.cmcc.valrerex.ppsport.model.PPGetVideoObject;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 描述:    获取球队相关视频列表
 */
public class PPGetVideoInteractorImpl extends AbstractInteractor implements PPGetVideoInteractor {

    private NetworkManager mNetworkManager;
    private Callback mCallback;
    private String mTeamName;
    private int mPageIndex;
    private String mPackId;

    public PPGetVideoInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager, String teamName, String packId, int pageIndex) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mTeamName = teamName;
        mPackId = packId;
        mPageIndex = pageIndex;
    }

    @Override
    public void run() {
        // Team name, pack id and page are set only in the constructor, so loading another page
        // takes a new interactor with a different pageIndex.
        PPGetVideoObject ppGetVideoObject = new PPGetVideoObject(mNetworkManager, mTeamName, mPackId, mPageIndex);
        ppGetVideoObject.setListener(this);
        ppGetVideoObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int i) {
        // Gson maps the whole response data onto VideoBean after turning it back into text, not
        // just its body; the body passed on may be null if the response carries none.
        Gson gson = new Gson();
        VideoBean videoBean = gson.fromJson(baseObject.getData().toString(), VideoBean.class);
        VideoBean.BodyBean body;
        if (videoBean != null) {
            body = videoBean.getBody();
            mMainThread.post(()-> mCallback.onGetVideoInfoSuccess(body));
        } else {
            // A null VideoBean is reported as failure with an empty JSONObject, so the message is
            // an empty string.
            dataObjectFailed(null, 0, new JSONObject());
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {
        mMainThread.post(()-> mCallback.onGetVideoInfoFail(jsonObject.optString("msg")));
    }
}
