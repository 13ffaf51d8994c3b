/*
 * Wires the number-pad fragment's layout views to the fragment and routes every key press to it.
 * The constructor looks up each view in the given source hierarchy, stores six of them in fields
 * of the fragment, and attaches a debouncing click listener to each of the seventeen keys. Every
 * listener passes the view to UEMAgent.onClick and then to the fragment's onViewClicked. The
 * seventeen clickable views are kept here so that unbind can later detach their listeners and
 * release the fragment. Binding happens once before any click, and unbind may run only once
 * afterwards.
 */
package com.cmcc.valrerex.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TvUniteControlFarNumberFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; it is non-null from construction until unbind,
   * and unbind treats null as the sign that the bindings were already cleared.
   */
  private TvUniteControlFarNumberFragment target;

  /**
   * Each clickable view is held here, including the ten digit keys and two volume keys that have
   * no fragment field, because unbind needs them to remove their listeners.
   */
  private View llBtTvControl0View;
  private View llBtTvControl1View;
  private View llBtTvControl2View;
  private View llBtTvControl3View;
  private View llBtTvControlOkView;
  private View numberControlNum1View;
  private View numberControlNum2View;
  private View numberControlNum3View;
  private View numberControlNum4View;
  private View numberControlNum5View;
  private View numberControlNum6View;
  private View numberControlNum7View;
  private View numberControlNum8View;
  private View numberControlNum9View;
  private View numberControlNum0View;
  private View numberControlBtReduceVoiceView;
  private View numberControlBtAddVoiceView;

  /**
   * Runs on the UI thread; the source must contain every id looked up below, since each lookup is
   * required and throws an IllegalStateException naming the field or method when the id is
   * missing.
   */
  @UiThread
  public TvUniteControlFarNumberFragment_ViewBinding(
      final TvUniteControlFarNumberFragment target, View source) {
    this.target = target;

    View view;
    // The container is the only bound view that gets no click listener.
    target.rlControlContain = Utils.findRequiredViewAsType(source, R.id.rl_control_contain, "field 'rlControlContain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bt_tv_control_0, "field 'rlBtTvControl0' and method 'onViewClicked'");
    // castView throws if the view with this id is not a Button, so changing the widget type in the
    // layout for the 0–3 and OK keys makes binding fail here.
    target.rlBtTvControl0 = Utils.castView(view, R.id.ll_bt_tv_control_0, "field 'rlBtTvControl0'", Button.class);
    llBtTvControl0View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, and that gate is shared by all such listeners, so two keys
    // tapped in the same instant produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        // All seventeen listeners call this same method, so the view passed in is the only thing
        // that tells the fragment which key was pressed.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bt_tv_control_1, "field 'rlBtTvControl1' and method 'onViewClicked'");
    target.rlBtTvControl1 = Utils.castView(view, R.id.ll_bt_tv_control_1, "field 'rlBtTvControl1'", Button.class);
    llBtTvControl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bt_tv_control_2, "field 'rlBtTvControl2' and method 'onViewClicked'");
    target.rlBtTvControl2 = Utils.castView(view, R.id.ll_bt_tv_control_2, "field 'rlBtTvControl2'", Button.class);
    llBtTvControl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bt_tv_control_3, "field 'rlBtTvControl3' and method 'onViewClicked'");
    target.rlBtTvControl3 = Utils.castView(view, R.id.ll_bt_tv_control_3, "field 'rlBtTvControl3'", Button.class);
    llBtTvControl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bt_tv_control_ok, "field 'rlBtTvControlOk' and method 'onViewClicked'");
    target.rlBtTvControlOk = Utils.castView(view, R.id.ll_bt_tv_control_ok, "field 'rlBtTvControlOk'", Button.class);
    llBtTvControlOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    // The digit keys are looked up only to attach a listener; no fragment field receives them, so
    // their widget type is never checked.
    view = Utils.findRequiredView(source, R.id.number_control_num1, "method 'onViewClicked'");
    numberControlNum1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num2, "method 'onViewClicked'");
    numberControlNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num3, "method 'onViewClicked'");
    numberControlNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num4, "method 'onViewClicked'");
    numberControlNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num5, "method 'onViewClicked'");
    numberControlNum5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num6, "method 'onViewClicked'");
    numberControlNum6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num7, "method 'onViewClicked'");
    numberControlNum7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num8, "method 'onViewClicked'");
    numberControlNum8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num9, "method 'onViewClicked'");
    numberControlNum9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_num0, "method 'onViewClicked'");
    numberControlNum0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    // The two volume keys follow the same listener-only pattern as the digit keys.
    view = Utils.findRequiredView(source, R.id.number_control_bt_reduce_voice, "method 'onViewClicked'");
    numberControlBtReduceVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_control_bt_add_voice, "method 'onViewClicked'");
    numberControlBtAddVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TvUniteControlFarNumberFragment target = this.target;
    // A second call finds target already null and throws here, before touching the view fields
    // that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first; the fields below are reached through the local copy taken above.
    this.target = null;

    // Nulls the six view fields on the fragment so it no longer points at the released layout.
    target.rlControlContain = null;
    target.rlBtTvControl0 = null;
    target.rlBtTvControl1 = null;
    target.rlBtTvControl2 = null;
    target.rlBtTvControl3 = null;
    target.rlBtTvControlOk = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment; the field is then nulled so this binding keeps no views either.
    llBtTvControl0View.setOnClickListener(null);
    llBtTvControl0View = null;
    llBtTvControl1View.setOnClickListener(null);
    llBtTvControl1View = null;
    llBtTvControl2View.setOnClickListener(null);
    llBtTvControl2View = null;
    llBtTvControl3View.setOnClickListener(null);
    llBtTvControl3View = null;
    llBtTvControlOkView.setOnClickListener(null);
    llBtTvControlOkView = null;
    numberControlNum1View.setOnClickListener(null);
    numberControlNum1View = null;
    numberControlNum2View.setOnClickListener(null);
    numberControlNum2View = null;
    numberControlNum3View.setOnClickListener(null);
    numberControlNum3View = null;
    numberControlNum4View.setOnClickListener(null);
    numberControlNum4View = null;
    numberControlNum5View.setOnClickListener(null);
    numberControlNum5View = null;
    numberControlNum6View.setOnClickListener(null);
    numberControlNum6View = null;
    numberControlNum7View.setOnClickListener(null);
    numberControlNum7View = null;
    numberControlNum8View.setOnClickListener(null);
    numberControlNum8View = null;
    numberControlNum9View.setOnClickListener(null);
    numberControlNum9View = null;
    numberControlNum0View.setOnClickListener(null);
    numberControlNum0View = null;
    numberControlBtReduceVoiceView.setOnClickListener(null);
    numberControlBtReduceVoiceView = null;
    numberControlBtAddVoiceView.setOnClickListener(null);
    numberControlBtAddVoiceView = null;
  }
}
