/*
 * Connects a StarVerticalListViewBinder.StarViewHolder to its row. The constructor looks up the
 * required star image, name and production views and stores them in starImage, starName and
 * starProduction. unbind nulls those fields and the target.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

public class StarVerticalListViewBinder$StarViewHolder_ViewBinding implements Unbinder {
  private StarVerticalListViewBinder.StarViewHolder target;

  @UiThread
  public StarVerticalListViewBinder$StarViewHolder_ViewBinding(
      StarVerticalListViewBinder.StarViewHolder target, View source) {
    this.target = target;

    target.starImage = Utils.findRequiredViewAsType(source, R.id.star_image_item, "field 'starImage'", MGSimpleDraweeView.class);
    target.starName = Utils.findRequiredViewAsType(source, R.id.star_name_item, "field 'starName'", TextView.class);
    target.starProduction = Utils.findRequiredViewAsType(source, R.id.star_production_item, "field 'starProduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarVerticalListViewBinder.StarViewHolder target = this.target;
    // Only the first unbind clears the fields; a later call sees target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starImage = null;
    target.starName = null;
    target.starProduction = null;
  }
}
