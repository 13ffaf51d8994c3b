/*
 * Abstract callback hooks that a subclass must implement for four cast events.
 */
package com.cmcc.valrerex.tvcast.base;

public abstract class BaseCastTvCallBack {
  public abstract void onFetchBinds();

  public abstract void onPull();

  public abstract void onIdBack();

  public abstract void onYstMiracast();
}
