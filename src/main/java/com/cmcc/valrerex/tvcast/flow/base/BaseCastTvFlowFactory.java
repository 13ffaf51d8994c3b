/*
 * Creates a cast flow whose type is the BaseCastTvFlow subclass passed in.
 */
package com.cmcc.valrerex.tvcast.flow.base;

public abstract class BaseCastTvFlowFactory {

    public abstract <T extends BaseCastTvFlow> T createCastTvFlow(Class<T> clazz);

}
