/*
 * Connects TvUniteControlFarNormalFragment to its layout: it looks up the required views, stores
 * them in the fragment's bound fields, and routes clicks on the ring, OK, home, volume and back
 * views to onViewClicked. Each click first goes through a debouncing listener and is reported to
 * UEMAgent before the fragment sees it. unbind reverses this. It clears the fragment fields and
 * every click listener, and it may be called only once.
 */
package com.cmcc.valrerex.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TvUniteControlFarNormalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TvUniteControlFarNormalFragment target;

  /**
   * These view references are kept so unbind can detach the listeners, including those on home,
   * volume and back, which have no field in the fragment.
   */
  private View rlBtTvControl0View;

  private View rlBtTvControl1View;

  private View rlBtTvControl2View;

  private View rlBtTvControl3View;

  private View rlBtTvControlOkView;

  private View llReturnToHomeView;

  private View reduceVoiceView;

  private View addVoiceView;

  private View llBackView;

  @UiThread
  public TvUniteControlFarNormalFragment_ViewBinding(final TvUniteControlFarNormalFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change that drops one of these views fails here.
    target.mHeaderControlRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_recyclerView, "field 'mHeaderControlRecyclerView'", RecyclerView.class);
    target.rlControlContain = Utils.findRequiredViewAsType(source, R.id.rl_control_contain, "field 'rlControlContain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_0_n, "field 'rlBtTvControl0' and method 'onViewClicked'");
    target.rlBtTvControl0 = Utils.castView(view, R.id.rl_bt_tv_control_0_n, "field 'rlBtTvControl0'", Button.class);
    rlBtTvControl0View = view;
    // DebouncingOnClickListener drops a rapid repeat click before it reaches doClick. Each
    // accepted click is passed to UEMAgent.onClick and then to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_1_n, "field 'rlBtTvControl1' and method 'onViewClicked'");
    target.rlBtTvControl1 = Utils.castView(view, R.id.rl_bt_tv_control_1_n, "field 'rlBtTvControl1'", Button.class);
    rlBtTvControl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_2_n, "field 'rlBtTvControl2' and method 'onViewClicked'");
    target.rlBtTvControl2 = Utils.castView(view, R.id.rl_bt_tv_control_2_n, "field 'rlBtTvControl2'", Button.class);
    rlBtTvControl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_3_n, "field 'rlBtTvControl3' and method 'onViewClicked'");
    target.rlBtTvControl3 = Utils.castView(view, R.id.rl_bt_tv_control_3_n, "field 'rlBtTvControl3'", Button.class);
    rlBtTvControl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_ok_n, "field 'rlBtTvControlOk' and method 'onViewClicked'");
    target.rlBtTvControlOk = Utils.castView(view, R.id.rl_bt_tv_control_ok_n, "field 'rlBtTvControlOk'", Button.class);
    rlBtTvControlOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    // Home, volume and back views are only looked up for their click listener and are not stored
    // in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_return_to_home, "method 'onViewClicked'");
    llReturnToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reduce_voice, "method 'onViewClicked'");
    reduceVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_voice, "method 'onViewClicked'");
    addVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    TvUniteControlFarNormalFragment target = this.target;
    // A second unbind throws instead of clearing an already empty binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before its fields, so the instance counts as unbound from this point on.
    this.target = null;

    target.mHeaderControlRecyclerView = null;
    target.rlControlContain = null;
    target.rlBtTvControl0 = null;
    target.rlBtTvControl1 = null;
    target.rlBtTvControl2 = null;
    target.rlBtTvControl3 = null;
    target.rlBtTvControlOk = null;

    // Removing each listener drops the anonymous listener's reference to the fragment held by the
    // view.
    rlBtTvControl0View.setOnClickListener(null);
    rlBtTvControl0View = null;
    rlBtTvControl1View.setOnClickListener(null);
    rlBtTvControl1View = null;
    rlBtTvControl2View.setOnClickListener(null);
    rlBtTvControl2View = null;
    rlBtTvControl3View.setOnClickListener(null);
    rlBtTvControl3View = null;
    rlBtTvControlOkView.setOnClickListener(null);
    rlBtTvControlOkView = null;
    llReturnToHomeView.setOnClickListener(null);
    llReturnToHomeView = null;
    reduceVoiceView.setOnClickListener(null);
    reduceVoiceView = null;
    addVoiceView.setOnClickListener(null);
    addVoiceView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
