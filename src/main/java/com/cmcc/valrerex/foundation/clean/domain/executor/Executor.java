package com.cmcc.valrerex.foundation.clean.domain.executor;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;

/**
 * This executor will be used to run interactor implementations on a background thread.
 * 创建一个线程池来异步执行业务逻辑
 */
public interface Executor {

  /**
   * This method forwards an interactor to the internal thread pool
   * for scheduling and eventual asynchronous execution.
   *
   * @param interactor Interactor to execute
   */
  void execute(final AbstractInteractor interactor);
}
