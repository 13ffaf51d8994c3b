/*
 * Factory contract: build a cast flow instance from its class.
 */
package com.cmcc.valrerex.tvcast.base;

public abstract class BaseCastTvFlowFactory {
  public abstract <T extends BaseCastTvFlow> T createCastTvFlow(final Class<T> baseCloudTypeFactoryClz);
}
