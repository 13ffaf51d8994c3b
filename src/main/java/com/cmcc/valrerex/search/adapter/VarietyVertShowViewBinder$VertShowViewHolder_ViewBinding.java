/*
 * Looks up each annotated view of VarietyVertShowViewBinder.VertShowViewHolder in the row's root
 * view and stores it in the holder's matching field, then releases those fields on unbind. The
 * constructor must run once per holder before its fields are read. unbind can run only once
 * afterward, because it clears the stored target.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

/**
 * Implements ButterKnife's Unbinder so that whoever owns the binding can drop every view reference
 * the constructor set.
 */
public class VarietyVertShowViewBinder$VertShowViewHolder_ViewBinding implements Unbinder {
  private VarietyVertShowViewBinder.VertShowViewHolder target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws an exception naming the field if
   * the id is missing from source or the view is not of the given class, so the layout must
   * contain all fifteen ids. underlineTop and underlineBottom are read from the item_underline_top
   * and item_underline_bottom ids, not from ids matching their field names.
   */
  @UiThread
  public VarietyVertShowViewBinder$VertShowViewHolder_ViewBinding(
      VarietyVertShowViewBinder.VertShowViewHolder target, View source) {
    this.target = target;

    target.imgMgSd = Utils.findRequiredViewAsType(source, R.id.imgMgSd, "field 'imgMgSd'", MGSimpleDraweeView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.publicYearTxt = Utils.findRequiredViewAsType(source, R.id.publicYearTxt, "field 'publicYearTxt'", TextView.class);
    target.compereTxt = Utils.findRequiredViewAsType(source, R.id.compereTxt, "field 'compereTxt'", TextView.class);
    target.updateTimeTxt = Utils.findRequiredViewAsType(source, R.id.updateTimeTxt, "field 'updateTimeTxt'", TextView.class);
    target.contTypeTxt = Utils.findRequiredViewAsType(source, R.id.contTypeTxt, "field 'contTypeTxt'", TextView.class);
    target.lengthTxt = Utils.findRequiredViewAsType(source, R.id.lengthTxt, "field 'lengthTxt'", TextView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.typeTxt, "field 'typeTxt'", TextView.class);
    target.timesTxt = Utils.findRequiredViewAsType(source, R.id.timesTxt, "field 'timesTxt'", TextView.class);
    target.seriesLl = Utils.findRequiredViewAsType(source, R.id.seriesLl, "field 'seriesLl'", LinearLayout.class);
    target.iv_platform_icon = Utils.findRequiredViewAsType(source, R.id.iv_platform_icon, "field 'iv_platform_icon'", MGSimpleDraweeView.class);
    target.iv_platform_name = Utils.findRequiredViewAsType(source, R.id.iv_platform_name, "field 'iv_platform_name'", TextView.class);
    target.ll_platform = Utils.findRequiredViewAsType(source, R.id.ll_platform, "field 'll_platform'", LinearLayout.class);
    target.underlineTop = Utils.findRequiredViewAsType(source, R.id.item_underline_top, "field 'underlineTop'", ImageView.class);
    target.underlineBottom = Utils.findRequiredViewAsType(source, R.id.item_underline_bottom, "field 'underlineBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VarietyVertShowViewBinder.VertShowViewHolder target = this.target;
    // A second call finds target already null and throws here, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so this binding no longer holds the
    // holder while its views are released.
    this.target = null;

    target.imgMgSd = null;
    target.titleTxt = null;
    target.publicYearTxt = null;
    target.compereTxt = null;
    target.updateTimeTxt = null;
    target.contTypeTxt = null;
    target.lengthTxt = null;
    target.typeTxt = null;
    target.timesTxt = null;
    target.seriesLl = null;
    target.iv_platform_icon = null;
    target.iv_platform_name = null;
    target.ll_platform = null;
    target.underlineTop = null;
    target.underlineBottom = null;
  }
}
