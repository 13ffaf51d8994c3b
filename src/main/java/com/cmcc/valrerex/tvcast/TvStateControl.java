/*
 * Singleton that turns integer cast states into calls on one selected cast flow and on an optional
 * listener. initBaseCastTvFlowFactory must run first: it maps a type number to a flow class and
 * builds a fresh instance through the factory. setTvState records the state in TVManager, then
 * dispatches on the value read back, passing TVManager's stored device or video info to the flow.
 * Connection-level states go to the listener instead. A flow may call setTvState again from inside
 * a dispatch, so one call can chain into another.
 */
package com.cmcc.valrerex.tvcast;

import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.tvcast.flow.CastTvFlowFactory;
import com.cmcc.valrerex.tvcast.flow.DlnaCastTvFlow;
import com.cmcc.valrerex.tvcast.flow.WdCastTvFlow;
import com.cmcc.valrerex.tvcast.flow.YstCastTvFlow;
import com.cmcc.valrerex.tvcast.flow.base.BaseCastTvFlow;
import com.cmcc.valrerex.tvcast.flow.base.BaseCastTvFlowFactory;
import com.cmcc.valrerex.tvcast.impl.TvStateControlCallBack;

public class TvStateControl {
  /**
   * Replaced on every initBaseCastTvFlowFactory call; an unrecognised type yields null, because
   * the factory returns null for a null class.
   */
  private BaseCastTvFlow mBaseCastTvFlow;
  private TvStateControlCallBack mTvStateControlCallBack;

  public void setTvStateControlCallBack(final TvStateControlCallBack pTvStateControlCallBack) {
    mTvStateControlCallBack = pTvStateControlCallBack;
  }

  private TvStateControl() {
  }

  public void initBaseCastTvFlowFactory(final int pStateType) {
    BaseCastTvFlowFactory baseCastTvFlowFactory = CastTvFlowFactory.getInstance();
    Class result = null;
    mBaseCastTvFlow = null;
    switch (pStateType) {
      case 1:
        result = DlnaCastTvFlow.class;
        
        break;
      case 2:
        result = WdCastTvFlow.class;
        
        break;
      case 3:
        result = YstCastTvFlow.class;
        
        break;
      default:
        LogUtil.e("initBaseCastTvFlowFactory is no type");
        
        break;
    }
    this.mBaseCastTvFlow = baseCastTvFlowFactory.createCastTvFlow(result);
  }

  /**
   * Holder idiom: the instance is built when getInstance first loads this class, and the JVM runs
   * class initialization once.
   */
  private static class Holder {
    private static TvStateControl mInstance = new TvStateControl();
  }

  public static TvStateControl getInstance() {
    return Holder.mInstance;
  }

  public void setTvState(final int pTvState) {
    TVManager.getInstance().setmTvState(pTvState);
    // Switches on the value read back from TVManager, not on the argument; states 2, 11, 15, 16
    // and any other unlisted value fall to default and do nothing.
    switch (TVManager.getInstance().getmTvState()) {
      case 1:
        this.mBaseCastTvFlow.castFetchBind();
        
        break;
      case 3:
        this.mBaseCastTvFlow.castConnect(TVManager.getInstance().getmMiracastDevice());
        
        break;
      case 4:
        this.mBaseCastTvFlow.castSetUrl(TVManager.getInstance().getmMiracastVideoInfo());
        
        break;
      case 5:
        this.mBaseCastTvFlow.castPlayFail();
        
        break;
      case 6:
        setPlaySucess();
        
        break;
      case 7:
        this.mBaseCastTvFlow.castReplay(TVManager.getInstance().getmMiracastVideoInfo());
        
        break;
      case 8:
        this.mBaseCastTvFlow.castStop();
        
        break;
      case 9:
        this.mBaseCastTvFlow.castStartPlay();
        
        break;
      case 10:
        this.mBaseCastTvFlow.castPlay(TVManager.getInstance().getmMiracastVideoInfo());
        
        break;
      // States 12 and 14 both report a disconnect; each listener call is skipped when no listener
      // is set.
      case 12:
        if (mTvStateControlCallBack != null) {
          mTvStateControlCallBack.onTvStateDisconnect();
        }
        break;
      case 13:
        if (mTvStateControlCallBack != null) {
          mTvStateControlCallBack.onTvStateReconnect();
        }
        break;
      case 14:
        if (mTvStateControlCallBack != null) {
          mTvStateControlCallBack.onTvStateDisconnect();
        }
        break;
      case 17:
        if (mTvStateControlCallBack != null) {
          mTvStateControlCallBack.onTvStatePushFail();
        }
        break;
      default:
        break;
    }
  }

  /**
   * The flow's bookkeeping runs before the listener hears of success.
   */
  private void setPlaySucess() {
    this.mBaseCastTvFlow.castPlaySucess();
    if (mTvStateControlCallBack != null) {
      mTvStateControlCallBack.onTvStateConnectTvSuccess();
    }
  }
}
