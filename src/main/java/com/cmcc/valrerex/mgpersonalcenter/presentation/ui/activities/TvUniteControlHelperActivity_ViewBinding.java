/*
 * Connects a TvUniteControlHelperActivity to the views of a hierarchy and later disconnects it.
 * The constructor looks up each required view by id, casts it and stores it in the activity's
 * field, then wires one clickable view so that a tap is reported to UEMAgent and then forwarded to
 * onViewClicked. unbind undoes this once: it nulls every field, removes the click listener and
 * forgets the activity, so a second call throws.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TvUniteControlHelperActivity_ViewBinding implements Unbinder {
  private TvUniteControlHelperActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view7f0b0130;

  @UiThread
  public TvUniteControlHelperActivity_ViewBinding(TvUniteControlHelperActivity target) {
    // For an activity, the lookup root is the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvUniteControlHelperActivity_ViewBinding(final TvUniteControlHelperActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails instead of returning null when the id is missing or the view
    // has another type; the quoted text names the field in that failure message.
    target.playerFragment = Utils.findRequiredViewAsType(source, R.id.close, "field 'playerFragment'", FrameLayout.class);
    target.controlHelperTip1 = Utils.findRequiredViewAsType(source, R.id.bg_item_bag_ticket, "field 'controlHelperTip1'", MGSimpleDraweeView.class);
    target.controlHelperTip2 = Utils.findRequiredViewAsType(source, R.id.bg_my_g_head_title_relative, "field 'controlHelperTip2'", MGSimpleDraweeView.class);
    target.controlHelperTip3 = Utils.findRequiredViewAsType(source, R.id.bg_normal_toolbar, "field 'controlHelperTip3'", MGSimpleDraweeView.class);
    target.controlHelperTip4 = Utils.findRequiredViewAsType(source, R.id.bg_toolbar, "field 'controlHelperTip4'", MGSimpleDraweeView.class);
    target.controlHelperTip5 = Utils.findRequiredViewAsType(source, R.id.bg_vs, "field 'controlHelperTip5'", MGSimpleDraweeView.class);
    target.controlHelperTip6 = Utils.findRequiredViewAsType(source, R.id.big_cast_button, "field 'controlHelperTip6'", MGSimpleDraweeView.class);
    target.controlHelperTip7 = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_btn, "field 'controlHelperTip7'", MGSimpleDraweeView.class);
    target.controlHelperTip8 = Utils.findRequiredViewAsType(source, R.id.bind_phone_num_edt, "field 'controlHelperTip8'", MGSimpleDraweeView.class);
    target.controlHelperTip9 = Utils.findRequiredViewAsType(source, R.id.bind_pwd_edt, "field 'controlHelperTip9'", MGSimpleDraweeView.class);
    target.controlHelperTip10 = Utils.findRequiredViewAsType(source, R.id.bg_main_page, "field 'controlHelperTip10'", MGSimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.add_tv_remote_control_tip, "method 'onViewClicked'");
    view7f0b0130 = view;
    // The debouncing listener suppresses rapid repeat taps, and UEMAgent sees each click before
    // the activity's handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TvUniteControlHelperActivity target = this.target;
    // A null target means unbind has already run, so clearing twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerFragment = null;
    target.controlHelperTip1 = null;
    target.controlHelperTip2 = null;
    target.controlHelperTip3 = null;
    target.controlHelperTip4 = null;
    target.controlHelperTip5 = null;
    target.controlHelperTip6 = null;
    target.controlHelperTip7 = null;
    target.controlHelperTip8 = null;
    target.controlHelperTip9 = null;
    target.controlHelperTip10 = null;

    // Removing the listener drops its reference to target, so the view no longer holds on to the
    // activity.
    view7f0b0130.setOnClickListener(null);
    view7f0b0130 = null;
  }
}
