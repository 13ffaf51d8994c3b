/*
 * Requests a download URL for one UserDownloadBean and, when the server returns one, hands it to
 * the download service binder to start the download. run builds a GetDownLoadUrlObject on a
 * RetrofitNetworkManager for the HTTPS base URL and registers this interactor as its listener. The
 * reply arrives in dataObjectChanged or dataObjectFailed. Either way the outcome is posted to
 * mMainThread and reported through Callback.onGetUrl with the list position given to the
 * constructor, so the caller can tell which item the result belongs to.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.download.bean.GetDownloadBean;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.DownLoadInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GetDownLoadUrlObject;
import com.cmcc.valrerex.mgpersonalcenter.service.DownloadService;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DownLoadInteractorImpl extends AbstractInteractor implements DownLoadInteractor {

    private NetworkManager mNetworkManager;
    private UserDownloadBean mUserDownloadBean;
    private Context mContext;
    private Callback mCallback;
    private DownloadService.ServiceBinder mDownLoadBinder;
    /**
     * List position echoed back unchanged in every onGetUrl call; nothing is looked up with it
     * here.
     */
    private int mPostion;
    private int mDownLoadtype;
    /**
     * Whether the last reply carried a non-empty URL. It is written in dataObjectChanged and read
     * later by the posted Runnable, so the value reported is the one set before posting.
     */
    private boolean bGetUrl;

    public DownLoadInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                  NetworkManager networkManager,
                                  UserDownloadBean userDownLoadBean,
                                  Context context, Callback callback,
                                  DownloadService.ServiceBinder binder,
                                  int postion, int downLoadtype) {
        super(threadExecutor, mainThread);
        mNetworkManager = networkManager;
        mUserDownloadBean = userDownLoadBean;
        this.mContext = context;
        this.mCallback = callback;
        this.mDownLoadBinder = binder;
        this.mPostion = postion;
        this.mDownLoadtype = downLoadtype;
    }

    @Override
    public void run() {
        // Cleared at the start of each run so the flag begins false for every request.
        bGetUrl = false;
        NetworkManager networkManager = RetrofitNetworkManager
                .getInstance(mContext,
                        Constants.NETWORK_BASE_URL_HTTPS,
                        true);
        // The request is keyed by the bean's content id, use code and download type, plus the
        // fixed code 301.
        final GetDownLoadUrlObject baseObject = new GetDownLoadUrlObject(networkManager,
                mUserDownloadBean.getDownloadContentId(), mUserDownloadBean
                .getDownloadUseCode(), mUserDownloadBean.getDownloadType(), 301);
        baseObject.setListener(this);
        baseObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int object) {
        // Only the first body entry is read, and its URL decides between starting a download and
        // reporting failure.
        final GetDownloadBean bean = new Gson().fromJson(dataObject.getData().toString(), GetDownloadBean.class);
        String url;
        url = bean.getBody().get(0).getUrl();
        if (TextUtils.isEmpty(url)) {
            bGetUrl = false;
        } else {
            bGetUrl = true;
            long mediaSize;
            if (TextUtils.isEmpty(bean.getBody().get(0).getMediaSize())) {
                // default size when the server reports none
                mediaSize = 6000L;
            } else {
                // The media size must be a decimal string; for example "1048576" gives 1048576L,
                // and any other text makes Long.parseLong throw.
                mediaSize = Long.parseLong(bean.getBody().get(0).getMediaSize());
            }
            // The download type comes from the constructor rather than from the bean, while the
            // id, mid, name and image URL come from the bean.
            mDownLoadBinder.startDownload(mUserDownloadBean.getDownloadContentId(),
                    url, "test",
                    mUserDownloadBean.getDownloadMid(), DBManager.getInstance(mContext),
                    mContext, mediaSize, mDownLoadtype, mUserDownloadBean.getDownloadName()
                    , mUserDownloadBean.getDownloadImageUrl());
        }
        // Posted on both paths, so the caller hears false when the URL is empty, and hears true
        // only after startDownload has returned.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGetUrl(bGetUrl, mPostion, 1);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int object, JSONObject errMsg) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGetUrl(false, mPostion, 5);
            }
        });
    }
}
