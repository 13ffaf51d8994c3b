/*
 * Fetches the signed-in user's collection list and turns it into CollectInfo items for display.
 * run() first asks UserService whether an account is active. If none is, it posts
 * onCollectDataFail and makes no request. Otherwise it creates a GetCollectListObject, registers
 * this instance as its listener and calls refresh(), so the response arrives later in
 * dataObjectChanged or dataObjectFailed. The success path parses the "body" string of the response
 * with Gson, maps each collection entry to a CollectInfo and posts the list to the callback. Every
 * callback call is posted through mMainThread.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.CollectInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GetCollectListObject;
import com.cmcc.valrerex.mgpersonalcenter.model.GetCollectsBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取收藏信息
 */

public class CollectsInteractorImpl extends AbstractInteractor implements CollectInteractor {
    private Context mContext;
    private NetworkManager mNetworkManager;
    private CollectInteractor.Callback mCallback;

    public CollectsInteractorImpl(Executor executor, MainThread mainThread,
                                  Callback callback, Context context,
                                  NetworkManager networkManager) {
        super(executor, mainThread);
        this.mCallback = callback;
        this.mContext = context;
        this.mNetworkManager = networkManager;
    }

    @Override
    public void run() {
        UserService userService = UserService.getInstance(mContext);
        // Without an active account no request is issued, and the caller gets the same failure
        // callback used for a network error.
        if (userService.hasActiveAccount()) {
            GetCollectListObject getCollectListObject = new GetCollectListObject(mNetworkManager);
            // The listener must be set before refresh() so the response is delivered to this
            // instance.
            getCollectListObject.setListener(this);
            getCollectListObject.refresh();
        } else {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onCollectDataFail();
                }
            });
        }
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int requestId) {
        //http请求成功时响应该函数
        String collectData = baseObject.getData().optString("body");
        // optString returns an empty string when "body" is missing, and Gson can then give null.
        // The null checks below cover that case.
        final GetCollectsBean collectsBean = new Gson().fromJson(collectData, GetCollectsBean.class);
        // If the bean, its data or its collection list is null, this list stays empty and is still
        // sent through onCollectDataSuccess, not the failure callback.
        final List<CollectInfo> collectInfo = new ArrayList<CollectInfo>(16);
        if ((null != collectsBean) && (null != collectsBean.getData()) && (null != collectsBean.getData().getCollections())) {
            for (int j = 0; j < collectsBean.getData().getCollections().size(); j++) {
                // Passes the four image variants in the order high V, low V, high H, low H.
                // ImageUtil.selectImageNoNull decides which one becomes the item's image URL.
                String imageUrl = ImageUtil.selectImageNoNull(collectsBean.getData().getCollections().get(j).getHighResolutionV(),
                        collectsBean.getData().getCollections().get(j).getLowResolutionV(),
                        collectsBean.getData().getCollections().get(j).getHighResolutionH(),
                        collectsBean.getData().getCollections().get(j).getLowResolutionH());
                // Concatenating with "" turns the mid into a String. The two false arguments are
                // constructor flags that start out false for every item.
                CollectInfo collect = new CollectInfo(imageUrl, collectsBean.getData().getCollections().get(j).getContName(),
                        collectsBean.getData().getCollections().get(j).getIntroduction(), false, false,
                        collectsBean.getData().getCollections().get(j).getMId() + "", collectsBean.getData().getCollections().get(j).getPlatform());
                // The video type and content id are set after construction because the constructor
                // has no parameters for them. The content id is turned into a String the same way
                // as the mid.
                collect.mCollectType = collectsBean.getData().getCollections().get(j).getVideoType();
                collect.mCollectContentId = collectsBean.getData().getCollections().get(j).getContentId() + "";
                collectInfo.add(collect);
            }
        }

        // The list is built on the worker thread and handed over only once it is complete.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCollectDataSuccess(collectInfo);
            }
        });
    }

    /**
     * Any request failure gives the same no-argument onCollectDataFail, so the caller cannot tell
     * it apart from the no-account case in run().
     */
    @Override
    public void dataObjectFailed(BaseObject baseObject, int requestId, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCollectDataFail();
            }
        });
    }
}
