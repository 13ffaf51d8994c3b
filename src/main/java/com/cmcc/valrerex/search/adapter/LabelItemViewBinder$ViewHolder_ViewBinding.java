/*
 * Holds the view lookups for one label row. The constructor finds the tip text, image flipper and
 * clear text in the inflated row and stores them in the holder's fields. Each lookup fails at once
 * if its id is missing or has the wrong view type. unbind() releases the holder afterwards.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class LabelItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private LabelItemViewBinder.ViewHolder target;

  @UiThread
  public LabelItemViewBinder$ViewHolder_ViewBinding(LabelItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
    target.imageViewFlipper = Utils.findRequiredViewAsType(source, R.id.imageViewFlipper, "field 'imageViewFlipper'", ViewFlipper.class);
    target.clearTv = Utils.findRequiredViewAsType(source, R.id.clearTv, "field 'clearTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelItemViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.imageViewFlipper = null;
    target.clearTv = null;
  }
}
