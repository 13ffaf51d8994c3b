/*
 * Wires the title TextView and icon view of a SportCardViewBinder.ViewHolder to their views in the
 * inflated row, failing through Utils.findRequiredViewAsType when an id is missing or of another
 * type. unbind clears both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class SportCardViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SportCardViewBinder.ViewHolder target;

  @UiThread
  public SportCardViewBinder$ViewHolder_ViewBinding(SportCardViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", WithoutHolderMGSimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportCardViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
