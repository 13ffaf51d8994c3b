/*
 * ButterKnife binder for the error-recovery holder: the constructor finds the required
 * search_err_tv TextView in the source view and stores it in the holder's inTv, and unbind clears
 * that field and drops the target.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class SearchErrorRecoveryViewBinder$ErrorRecoveryViewHolder_ViewBinding implements Unbinder {
  private SearchErrorRecoveryViewBinder.ErrorRecoveryViewHolder target;

  @UiThread
  public SearchErrorRecoveryViewBinder$ErrorRecoveryViewHolder_ViewBinding(
      SearchErrorRecoveryViewBinder.ErrorRecoveryViewHolder target, View source) {
    this.target = target;

    target.inTv = Utils.findRequiredViewAsType(source, R.id.search_err_tv, "field 'inTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchErrorRecoveryViewBinder.ErrorRecoveryViewHolder target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inTv = null;
  }
}
