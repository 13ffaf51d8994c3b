/*
 * Abstract base for a cast flow. Subclasses supply the bind, set-URL, play, playing, start and
 * stop steps. The base records connect, play success and play failure as numeric states on the
 * shared TvStateControl singleton. The other hooks do nothing unless overridden.
 */
package com.cmcc.valrerex.tvcast.flow.base;

import android.content.Context;

import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.tvcast.TvStateControl;

public abstract class BaseCastTvFlow {

    /**
     * Must be assigned before sendSubScreenObserver is called, because that method passes it to
     * SubScreenObserver.getInstance.
     */
    public Context mContext;

    /**
     * Ignores dev. An override that still wants state 4 recorded must call super.
     */
    public void castConnect(MiracastDevice dev) {
        TvStateControl.getInstance().setTvState(4);
    }

    public abstract void castFetchBind();

    public void castUnconnect() {
    }

    public void castPushFail() {
    }

    public void castReconnect() {
    }

    //播放前 每次的设置url 动作
    public abstract void castSetUrl(MiracastVideoInfo miracastVideoInfo);

    //开始播放
    public abstract void castPlay(MiracastVideoInfo miracastVideoInfo);

    //开始播放后的动作
    public abstract void castPlaying();

    //重播 动作
    public void castReplay(MiracastVideoInfo miracastVideoInfo) {
    }

    //切换清晰度 动作
    public void castChangeRate() {
    }

    public abstract void castStartPlay();

    //退出视频
    public abstract void castStop();

    /**
     * 播放成功
     */
    public void castPlaySucess(){
        TvStateControl.getInstance().setTvState(11);
    }

    /**
     * 播放失败
     */
    public void castPlayFail(){
        TvStateControl.getInstance().setTvState(7);
    }

    public void sendSubScreenObserver(String screenName){
        SubScreenObserver.getInstance(mContext).execute(screenName,null,null);
    }

    public void castReconnectTrue(){

    }

    public void castReconnectFalse(){

    }

}
