/*
 * Cast flow sharing the fetch-bind, push and set-URL chaining of WdCastTvFlow, but it stops with
 * subScreenEndVideoPlay and starts play by sending a TV handler message.
 */
package com.cmcc.valrerex.tvcast.flow;

import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.tvcast.TvStateControl;
import com.cmcc.valrerex.tvcast.flow.base.BaseCastTvFlow;

import java.util.ArrayList;

public class YstCastTvFlow extends BaseCastTvFlow {
  @Override
  public void castSetUrl(MiracastVideoInfo pMiracastVideoInfo) {
    SubScreenObserver.getInstance(this.mContext).setTvContents(pMiracastVideoInfo);
    // Chains into state 10 through the singleton, so castPlay pushes TVManager's stored video info
    // right after it is set.
    TvStateControl.getInstance().setTvState(10);
  }

  @Override
  public void castFetchBind() {
    sendSubScreenObserver("subScreenFetchBinds");
  }
  
  @Override
  public void castConnect(MiracastDevice pMiracastDevice) {
    // Adds no connect step of its own.
    super.castConnect(pMiracastDevice);
  }

  @Override
  public void castPlaySucess() {
    // Records control type 1, as WdCastTvFlow does.
    SettingManager.getInstance(this.mContext).setmStartTVControlType(1);
  }

  @Override
  public void castPlay(MiracastVideoInfo pMiracastVideoInfo) {
    ArrayList sendContents = new ArrayList();
    sendContents.add(pMiracastVideoInfo.getmVideoList());
    SubScreenObserver.getInstance(this.mContext).execute("subScreenPush", sendContents, null);
  }

  @Override
  public void castStop() {
    sendSubScreenObserver("subScreenEndVideoPlay");
  }

  @Override
  public void castStartPlay() {
    // Sends handler message 101 with no payload.
    SubScreenObserver.getInstance(this.mContext).sendTvHandleMessage(101, null);
  }

  @Override
  public void castPlaying() {

  }
}
