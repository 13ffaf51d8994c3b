/*
 * Cast flow that drives a DLNA renderer through the shared MG_DMCControl instance and routes URL
 * setting through SubScreenObserver. Setting the URL and replaying take the same path; stop,
 * playing and start-play all stop the renderer.
 */
package com.cmcc.valrerex.tvcast.flow;

import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.tvcast.flow.base.BaseCastTvFlow;
import com.zendarel.dlna.MG_DMCControl;

public class DlnaCastTvFlow extends BaseCastTvFlow {
  public DlnaCastTvFlow() {

  }

  @Override
  public void castSetUrl(MiracastVideoInfo pMiracastVideoInfo) {
    SubScreenObserver.getInstance(this.mContext).sendSetDLNAUrl(pMiracastVideoInfo);
  }

  @Override
  public void castFetchBind() {
    SubScreenObserver.getInstance(this.mContext).setDlnaFetchBind();
  }

  @Override
  public void castConnect(MiracastDevice pMiracastDevice) {
    // Selects the renderer by the UUID of the device stored in TVManager, not the argument's.
    MG_DMCControl.sharedInstance().
        chooseRenderWithUUID(TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceUuid());
    super.castConnect(pMiracastDevice);
  }

  @Override
  public void castPlaySucess() {
    // Records control type 2; the other two flows record 1.
    SettingManager.getInstance(this.mContext).setmStartTVControlType(2);
  }

  @Override
  public void castPlay(MiracastVideoInfo pMiracastVideoInfo) {
    MG_DMCControl.sharedInstance().renderPlay();
  }

  @Override
  public void castStop() {
    MG_DMCControl.sharedInstance().renderStop();
    // Only stop also invalidates the controller's timer.
    MG_DMCControl.sharedInstance().invalidTimer();
  }

  @Override
  public void castPlaying() {
    MG_DMCControl.sharedInstance().renderStop();
  }

  @Override
  public void castStartPlay() {
    MG_DMCControl.sharedInstance().renderStop();
  }

  @Override
  public void castReplay(final MiracastVideoInfo pMiracastVideoInfo) {
    // Same call as castSetUrl, so a replay resends the URL.
    SubScreenObserver.getInstance(this.mContext).sendSetDLNAUrl(pMiracastVideoInfo);
  }
}
