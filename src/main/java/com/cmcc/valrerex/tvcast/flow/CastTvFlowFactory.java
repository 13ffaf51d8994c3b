/*
 * Singleton factory that builds a cast flow by reflection from its class.
 */
package com.cmcc.valrerex.tvcast.flow;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.tvcast.flow.base.BaseCastTvFlow;
import com.cmcc.valrerex.tvcast.flow.base.BaseCastTvFlowFactory;

public class CastTvFlowFactory extends BaseCastTvFlowFactory {
  private CastTvFlowFactory() {
  }

  private static class Holder {
    private static CastTvFlowFactory mInstance = new CastTvFlowFactory();
  }

  public static CastTvFlowFactory getInstance() {
    return Holder.mInstance;
  }

  @Override
  public <T extends BaseCastTvFlow> T createCastTvFlow(final Class<T> pCastTvFlowClass) {
    T t = null;
    try {
      // Needs a public no-argument constructor; any failure, including a null class, is logged and
      // yields null instead of throwing.
      t = pCastTvFlowClass.newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.e(e.toString());
    }
    return t;
  }
}
