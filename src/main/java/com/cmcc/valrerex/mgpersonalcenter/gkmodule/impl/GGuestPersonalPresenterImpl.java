/*
 * Runs the guest personal page. On each resume it starts three interactors: user info, video info
 * and new fan count. All of them share the executor, main thread, network manager and user ID, and
 * each uses this presenter as its callback. The view's progress is shown when requests start. The
 * user-info and video callbacks count toward a threshold of two that hides it, on success or
 * failure alike, while the fan-count callbacks never touch the counter. A failure becomes an empty
 * value: a null model, a null list with code 0, or the fan count "0".
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestGetNewFansInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestUserInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestVideoInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestGetNewFansInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestUserInfoInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestVideoInfoInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.GGuestPersonalPresenter;

import java.util.Vector;

public class GGuestPersonalPresenterImpl extends AbstractPresenter implements GGuestPersonalPresenter,
        GGuestUserInfoInteractor.Callback, GGuestVideoInfoInteractor.Callback,
        GGuestGetNewFansInteractor.Callback {

    private GGuestPersonalPresenter.View mView;
    private Context mContext;
    private NetworkManager mNetworkManager;
    /**
     * Passed unchanged to all three interactors.
     */
    private String UserId = "";
    /**
     * Counts finished user-info and video callbacks since the last initGGuestPersonalView.
     */
    private int mInitProgress = 0;
    /**
     * One callback from user info plus one from video info.
     */
    private final int INIT_PROGRESS_MAS = 2;

    public GGuestPersonalPresenterImpl(Executor executor,
                                       MainThread mainThread,
                                       GGuestPersonalPresenter.View view,
                                       Context context,
                                       NetworkManager networkManager,
                                       String userID) {
        super(executor, mainThread);
        mView = view;
        mContext = context;
        mNetworkManager = networkManager;
        UserId = userID;
    }

    @Override
    public void resume() {
        // Both calls show progress, but only the two requests started here can hide it again.
        initGGuestPersonalView();
        getNewFanNum();
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Each call counts one finished request. For example, user info arrives (count 1, progress
     * stays), then video fails (count 2, hideProgress runs). Because the check is >=, any later
     * callback calls hideProgress again.
     */
    private void hideProgressIndex() {
        mInitProgress++;
        if (mInitProgress >= INIT_PROGRESS_MAS) {
            mView.hideProgress();
        }
    }

    @Override
    public void onGGuestUserInfoSuccess(GGuestUserInfoModel model) {
        mView.showGGuestUserInfo(model);
        hideProgressIndex();
    }

    @Override
    public void onGGuestUserInfoFail() {
        // A null model is how the view learns the user info could not be loaded.
        mView.showGGuestUserInfo(null);
        hideProgressIndex();
    }

    @Override
    public void onGGuestVideoInfoSuccess(Vector videoList, int resultCode) {
        mView.showGGuestVideoInfo(videoList, resultCode);
        hideProgressIndex();
    }

    @Override
    public void onGGuestVideoInfoFail() {
        // On failure the view gets a null list together with result code 0.
        mView.showGGuestVideoInfo(null,0);
        hideProgressIndex();
    }

    @Override
    public void initGGuestPersonalView() {
        // The counter is reset so that a repeated resume needs two fresh callbacks before progress
        // hides.
        mInitProgress = 0;
        GGuestUserInfoInteractorImpl GGuestUserInfoInteractor = new GGuestUserInfoInteractorImpl(mExecutor, mMainThread, this, mNetworkManager, mContext,
                UserId);
        GGuestUserInfoInteractor.execute();
        GGuestVideoInfoInteractorImpl GGuestVideoInfoInteractorImpl = new GGuestVideoInfoInteractorImpl(mExecutor, mMainThread, this, mNetworkManager, mContext,
                "MIGUC", UserId,  "0" , "0", "10", "");
        GGuestVideoInfoInteractorImpl.execute();
        mView.showProgress();
    }

    @Override
    public void getNewFanNum() {
        GGuestGetNewFansInteractorImpl GGuestGetNewFansInteractorImpl = new GGuestGetNewFansInteractorImpl(mExecutor, mMainThread, this, mNetworkManager, mContext,UserId);
        GGuestGetNewFansInteractorImpl.execute();
        // The fan-count callbacks below never call hideProgressIndex, so hiding this progress
        // depends only on the other two requests.
        mView.showProgress();
    }

    @Override
    public void onGGuestGetNewFansSuccess(String newFanNum) {
        mView.showGGuestNewFanNum(newFanNum);
    }

    @Override
    public void onGGuestGetNewFansFail() {
        // A failure is shown as a fan count of "0".
        mView.showGGuestNewFanNum("0");
    }
}
