/*
 * Looks up the three views of a MoreVarietyBeanViewBinder.ViewHolder by id in the item view and
 * casts each to its field type. unbind releases them again. Each lookup is required, so the layout
 * must contain all three ids.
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

public class MoreVarietyBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MoreVarietyBeanViewBinder.ViewHolder target;

  @UiThread
  public MoreVarietyBeanViewBinder$ViewHolder_ViewBinding(MoreVarietyBeanViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.imgMgSd = Utils.findRequiredViewAsType(source, R.id.variety_content_image, "field 'imgMgSd'", MGSimpleDraweeView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.lengthTv, "field 'lengthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVarietyBeanViewBinder.ViewHolder target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMgSd = null;
    target.contentTv = null;
    target.lengthTv = null;
  }
}
