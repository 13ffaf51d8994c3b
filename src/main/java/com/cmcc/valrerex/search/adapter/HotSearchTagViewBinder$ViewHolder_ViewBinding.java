/*
 * Looks up the two views of a hot-search tag row holder by id and type, and unbind clears them
 * again.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class HotSearchTagViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. Unbind sets it to null, so a second unbind call is caught and rejected
   * with IllegalStateException.
   */
  private HotSearchTagViewBinder.ViewHolder target;

  @UiThread
  public HotSearchTagViewBinder$ViewHolder_ViewBinding(HotSearchTagViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.hotTipScrollView = Utils.findRequiredViewAsType(source, R.id.hotTipScrollView, "field 'hotTipScrollView'", HorizontalScrollView.class);
    target.viewStubHorizontal = Utils.findRequiredViewAsType(source, R.id.viewStubHorizontal, "field 'viewStubHorizontal'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchTagViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotTipScrollView = null;
    target.viewStubHorizontal = null;
  }
}
