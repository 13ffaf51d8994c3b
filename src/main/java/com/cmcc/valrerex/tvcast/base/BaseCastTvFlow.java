/*
 * Base for cast flows: one method per cast step, called by the state dispatcher, plus a shared
 * helper that sends a named command through SubScreenObserver using mContext.
 */
package com.cmcc.valrerex.tvcast.base;

import android.content.Context;

import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;

public abstract class BaseCastTvFlow {
  public Context mContext;
  
  public abstract void castFetchBind();
  
  public abstract void castConnect(final MiracastDevice pMiracastDevice);

  /**
   * No-op by default, so a flow may ignore play failures.
   */
  public void castPlayFail(){

  }

  public abstract void castSetUrl(final MiracastVideoInfo pMiracastVideoInfo);

  public abstract void castPlaySucess();

  public abstract void castPlay(final MiracastVideoInfo pMiracastVideoInfo);

  public abstract void castStop();

  public abstract void castPlaying();

  public abstract void castStartPlay();
  
  public void sendSubScreenObserver(final String pMethod){
    // Sends only the method name; both extra arguments are null.
    SubScreenObserver.getInstance(this.mContext).execute(pMethod, null, null);
  }
}
