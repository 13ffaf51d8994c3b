/*
 * Connects a TvFarBindActivity to its views and click handlers, and undoes that on unbind. The
 * constructor finds each view by id under the source view and stores the typed references in the
 * activity's fields. It attaches a debounced click listener to each clickable view, and each
 * listener passes the view to UEMAgent.onClick before calling the matching activity method. The
 * five clickable views are also kept here so that unbind can detach their listeners, and unbind
 * may run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TvFarBindActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are gone, and a second
   * unbind then throws.
   */
  private TvFarBindActivity target;

  /**
   * Each of these five views is held only so unbind can remove its listener. The unbind and back
   * buttons are bound to methods alone and have no activity field.
   */
  private View customBarBtView;

  private View setControlCloudBtView;

  private View setControlShakeView;

  private View unbindFarTvBtView;

  private View backPersonalCenterBtView;

  @UiThread
  public TvFarBindActivity_ViewBinding(TvFarBindActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window. The
    // activity must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvFarBindActivity_ViewBinding(final TvFarBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout change fails here at bind time.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // One lookup serves both the ToggleButton field and the click handler. castView then checks
    // the type and names only the field if the check fails.
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'mCustomDelMV' and method 'onClickTVFarDetail'");
    target.mCustomDelMV = Utils.castView(view, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    customBarBtView = view;
    // The debouncing listener ignores a repeat click until the previous one is released, so a
    // quick double tap calls onClickTVFarDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickTVFarDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set_control_cloud, "field 'mSetControlCloudBt' and method 'onClickSetControlCloud'");
    target.mSetControlCloudBt = Utils.castView(view, R.id.bt_set_control_cloud, "field 'mSetControlCloudBt'", ToggleButton.class);
    setControlCloudBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickSetControlCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set_control_shake, "field 'mSetControlShake' and method 'onClickSetControlShake'");
    target.mSetControlShake = Utils.castView(view, R.id.bt_set_control_shake, "field 'mSetControlShake'", ToggleButton.class);
    setControlShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickSetControlShake();
      }
    });
    target.mLastBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bind_detail_2, "field 'mLastBindTime'", TextView.class);
    target.mBindDevice = Utils.findRequiredViewAsType(source, R.id.tv_bind_detail_0, "field 'mBindDevice'", EditText.class);
    target.mBindTextOnline = Utils.findRequiredViewAsType(source, R.id.tv_bind_detail_1, "field 'mBindTextOnline'", TextView.class);
    // Only a method is bound here, so the lookup's error text names no field.
    view = Utils.findRequiredView(source, R.id.bt_unbind_far_tv, "method 'onClickUnbindTv'");
    unbindFarTvBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickUnbindTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backPersonalCenterBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.backMainButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TvFarBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call even if a step
    // below throws.
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mSetControlCloudBt = null;
    target.mSetControlShake = null;
    target.mLastBindTime = null;
    target.mBindDevice = null;
    target.mBindTextOnline = null;

    // Removing the listeners stops a late click from calling a handler on an activity whose view
    // fields are now null.
    customBarBtView.setOnClickListener(null);
    customBarBtView = null;
    setControlCloudBtView.setOnClickListener(null);
    setControlCloudBtView = null;
    setControlShakeView.setOnClickListener(null);
    setControlShakeView = null;
    unbindFarTvBtView.setOnClickListener(null);
    unbindFarTvBtView = null;
    backPersonalCenterBtView.setOnClickListener(null);
    backPersonalCenterBtView = null;
  }
}
