/*
 * Looks up the four views of a hot-word row holder (rank number, word, tip and rank-change arrow)
 * by id and type, and unbind clears them.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class HotSearchViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards. The null value is how a repeated unbind is detected and
   * rejected with IllegalStateException.
   */
  private HotSearchViewBinder.ViewHolder target;

  @UiThread
  public HotSearchViewBinder$ViewHolder_ViewBinding(HotSearchViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different type.
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.orderTv, "field 'orderTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.hotTipTv = Utils.findRequiredViewAsType(source, R.id.hotTipTv, "field 'hotTipTv'", TextView.class);
    target.upOrDown = Utils.findRequiredViewAsType(source, R.id.upOrDown, "field 'upOrDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTv = null;
    target.contentTv = null;
    target.hotTipTv = null;
    target.upOrDown = null;
  }
}
