/*
 * Finds the label and the top and bottom underline images of a "more" row inside a root view and
 * stores them on a MoreLabelItemViewBinder.ViewHolder. unbind() nulls them, and a second call
 * throws.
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

public class MoreLabelItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MoreLabelItemViewBinder.ViewHolder target;

  @UiThread
  public MoreLabelItemViewBinder$ViewHolder_ViewBinding(MoreLabelItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or is not the given view type. The quoted field name
    // appears in the message.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.underlineTop = Utils.findRequiredViewAsType(source, R.id.item_underline_top, "field 'underlineTop'", ImageView.class);
    target.underlineBottom = Utils.findRequiredViewAsType(source, R.id.item_underline_bottom, "field 'underlineBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreLabelItemViewBinder.ViewHolder target = this.target;
    // The null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind cannot reach
    // them.
    this.target = null;

    target.contentTv = null;
    target.underlineTop = null;
    target.underlineBottom = null;
  }
}
