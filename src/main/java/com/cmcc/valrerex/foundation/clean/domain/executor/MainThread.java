package com.cmcc.valrerex.foundation.clean.domain.executor;

/**
 * This executor will be used to run interactor implementations on a foreground thread (inside Activity, Fragment, Presenter, etc.).
 * 运行在主线程的异步执行器，用于执行Presenter向View的回调（例如：showLoading， dismissLoading等）
 */
public interface MainThread {

  /**
   * Hands the runnable to the foreground thread, so presenter callbacks reach the view there.
   */
  void post(final Runnable runnablr);
}
