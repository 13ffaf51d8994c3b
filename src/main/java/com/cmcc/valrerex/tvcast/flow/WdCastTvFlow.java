/*
 * Cast flow that reaches the TV through named SubScreenObserver commands for fetching binds,
 * pushing contents and pulling. Setting a URL stores the contents and then chains straight into
 * playing them.
 */
package com.cmcc.valrerex.tvcast.flow;

import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.tvcast.TvStateControl;
import com.cmcc.valrerex.tvcast.flow.base.BaseCastTvFlow;

import java.util.ArrayList;

public class WdCastTvFlow extends BaseCastTvFlow {
  @Override
  public void castSetUrl(MiracastVideoInfo pMiracastVideoInfo) {
    SubScreenObserver.getInstance(this.mContext).setTvContents(pMiracastVideoInfo);
    // Re-enters the singleton with state 10, which calls castPlay on the flow it holds with
    // TVManager's stored video info; state 4 thus ends in a subScreenPush.
    TvStateControl.getInstance().setTvState(10);
  }

  @Override
  public void castFetchBind() {
    sendSubScreenObserver("subScreenFetchBinds");
  }
  
  @Override
  public void castConnect(MiracastDevice pMiracastDevice) {
    // Reconnects the websocket to the device UUID, with "0" as the second argument.
    SubScreenObserver.getInstance(this.mContext)
    .reconnectWebsocket(pMiracastDevice.getmMiracastDeviceUuid(), "0");
    super.castConnect(pMiracastDevice);
  }

  @Override
  public void castPlaySucess() {
    SettingManager.getInstance(this.mContext).setmStartTVControlType(1);
  }

  @Override
  public void castPlay(MiracastVideoInfo pMiracastVideoInfo) {
    // The whole video list goes in as a single element of the pushed list.
    ArrayList sendContents = new ArrayList();
    sendContents.add(pMiracastVideoInfo.getmVideoList());
    SubScreenObserver.getInstance(this.mContext).execute("subScreenPush", sendContents, null);
  }

  @Override
  public void castStop() {
    sendSubScreenObserver("subScreenPull");
  }

  @Override
  public void castPlaying() {
  }

  @Override
  public void castStartPlay() {

  }
}
