package com.cmcc.valrerex.foundation.clean.presentation.ui;

/**
 * Base class that represents a View in a MVP pattern.
 * 每一个系统的View无论是Activity还是Fragment都应该实现这个接口
 */
public interface BaseView {

  /**
   * This method will be called when a {@link com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter}
   * needs to display a error message. 在系统UI中显示异常信息
   *
   * @param message A message that explain the error occurred.
   */
  void showError(String message);

  /**显示进度条*/
  void showProgress();

  /**隐藏进度条*/
  void hideProgress();
}
