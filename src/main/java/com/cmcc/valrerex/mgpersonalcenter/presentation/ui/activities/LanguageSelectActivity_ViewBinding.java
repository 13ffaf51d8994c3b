/*
 * Binds LanguageSelectActivity's four view fields to views found by id and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view, so the activity's
 * content view must already be set. Each lookup throws if its view is missing or has the wrong
 * type.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class LanguageSelectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind sets it to null, and that null marks the binding as cleared.
   */
  private LanguageSelectActivity target;

  @UiThread
  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target, View source) {
    this.target = target;

    target.backPersonalCenterBt = Utils.findRequiredViewAsType(source, R.id.back_personal_center_bt, "field 'backPersonalCenterBt'", Button.class);
    target.personalCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'personalCenterTitleTv'", TextView.class);
    target.tvDivider = Utils.findRequiredViewAsType(source, R.id.tv_divider, "field 'tvDivider'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields are reset, so a call that throws part way still
    // leaves the binding marked as released.
    this.target = null;

    target.backPersonalCenterBt = null;
    target.personalCenterTitleTv = null;
    target.tvDivider = null;
    target.recyclerView = null;
  }
}
