/*
 * Advances a TV casting session one step per run. The worker thread reads the shared state from
 * TVManager and posts a block to the main thread. That block drives the DLNA renderer for the
 * state, writes the next state back to TVManager and tells the callback. The run then sleeps so
 * that steps are at least three seconds apart, so repeated runs walk the chain 2, 3, 4, 10, while
 * 8 resets to 0. Renderer calls happen only for type 1; other types still advance the state and
 * fire callbacks.
 */
package com.cmcc.valrerex.player.dimain.interactors.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.player.dimain.interactors.MainTvControlInteractor;
import com.zendarel.dlna.MG_DMCControl;

import org.json.JSONObject;

public class MainTvControlInteractorImpl extends AbstractInteractor implements MainTvControlInteractor {
    /**
     * 3 * 1000 * 1 = 3000 ms, the least time one run takes from reading the state to returning.
     */
    private final long SLEEP_SHOW_TIME = 3 * 1000 * 1;
    private MainTvControlInteractor.Callback mCallback;

    public MainTvControlInteractorImpl(Executor threadExecutor,
                                       MainThread mainThread,
                                       Callback callback) {
        super(threadExecutor, mainThread);
        mCallback = callback;
    }

    /**
     * 更新一次状态，每次至少间隔3秒
     */
    @Override
    public void run() {
        try {
            long startTime = System.currentTimeMillis();
            // The state is read on the worker thread and passed by value. The posted block does
            // nothing if TVManager changes first.
            updateView(TVManager.getInstance().getmTvState());
            long runTime = System.currentTimeMillis();
            long sleep = runTime - startTime;
            // Tops the run up to 3000 ms: if updateView took 200 ms the thread sleeps 2800 ms, and
            // past 3000 ms it sleeps 0. An interrupt ends the wait early and is only printed.
            Thread.sleep((sleep > SLEEP_SHOW_TIME ? 0 : SLEEP_SHOW_TIME - sleep));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // state: 2 设置设备, 3 连接, 4 设置地址, 8 停止, 9 开始播放, 10 播放中; activeType 1 为 DLNA
    private void updateState(int state, int activeType) {
        // Runs on the main thread. Each case drives the renderer, then writes the next state to
        // TVManager so the following run posts the next step; unlisted states such as 0 do
        // nothing.
        switch (state) {
            case 2:
                stTvDevice(activeType);
                TVManager.getInstance().setmTvState(3);
                break;
            case 3:
                setTvConnect(activeType);
                TVManager.getInstance().setmTvState(4);
                break;
            case 4:
                setTvUrl(activeType);
                TVManager.getInstance().setmTvState(10);
                break;
            case 9:
                setTVStartPlay(activeType);
                // Play is sent without a state change, so state 9 stays 9 and a later run sends
                // renderPlay again.
                break;
            case 8:
                setTvStop(activeType);
                // State 0 matches no case here or in updateView, so the chain stops until
                // TVManager is given a new state.
                TVManager.getInstance().setmTvState(0);
                break;
            case 10:
                checkTvPlaying(activeType);
                break;
        }
    }

    private void setTvUrl(int activeType) {
        switch (activeType) {
            case 1:
                // Sends the remote URL held in TVManager to the renderer chosen in state 2; the
                // second argument is passed as null.
                MG_DMCControl.sharedInstance().renderSetAVTransportWithURI(TVManager.getInstance().getmRemoteUrl(), null);
                break;
        }
    }

    private void setTvStop(int activeType) {
        switch (activeType) {
            case 1:
                MG_DMCControl.sharedInstance().renderStop();
                MG_DMCControl.sharedInstance().invalidTimer();
                break;
        }
    }

    private void setTVStartPlay(int activeType) {
        switch (activeType) {
            case 1:
                MG_DMCControl.sharedInstance().renderPlay();
                break;
        }

    }

    private void setTvConnect(int activeType) {
        switch (activeType) {
            case 1:
                // The connect step only sends a stop to the chosen renderer before state 4 sets
                // the URI.
                MG_DMCControl.sharedInstance().renderStop();
                break;
        }
    }

    private void stTvDevice(int activeType) {
        // The UUID is read for every type but only used for type 1, to select the renderer.
        String uuid = TVManager.getInstance().getmTvUUId();
        switch (activeType) {
            case 1:
                MG_DMCControl.sharedInstance().chooseRenderWithUUID(uuid);
                break;
        }
    }

    private void updateView(final int state) {
        // The type is read on the worker thread when posting, so a type change before the block
        // runs is not seen; the check inside covers only the state.
        final int activeType = TVManager.getInstance().getmTvType();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (TVManager.getInstance().getmTvState() != state) {
                    return;
                }
                // The state advances before the callback fires, so onSetDevice for 2 already finds
                // state 3 in TVManager. State 4 moves to 10 with no callback at all.
                updateState(state, activeType);
                switch (state) {
                    case 2:
                        mCallback.onSetDevice();
                        break;
                    case 3:
                        mCallback.onSetConnect();
                        break;
                    case 9:
                        mCallback.onSetStartPlay();
                        break;
                    case 8:
                        mCallback.onSetStop();
                        break;
                    case 10:
                        mCallback.onSetPlaying();
                        break;

                }
            }
        });

    }

    private void checkTvPlaying(int activeType) {
        switch (activeType) {
            default:
                break;
        }
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int tag) {

    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int tag, JSONObject error) {

    }


}
