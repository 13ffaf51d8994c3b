/*
 * Wires PaymentActivity's views to its fields and routes clicks on nine views to the activity's
 * handler methods. The constructor looks up every view by ID under a root view and stores it in
 * the activity. For each clickable view it also keeps the view in a private field and installs a
 * debouncing listener that calls UEMAgent.onClick and then the handler. unbind reverses this once:
 * it nulls the activity's fields and detaches every listener, and the object cannot be reused
 * afterwards.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

/**
 * Holds the bound activity plus one View per click-bound control; the View fields exist only so
 * unbind can remove the listeners installed here.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View backImgView;
  private View aliLlView;
  private View wxLlView;
  private View fareLlView;
  private View hbLlView;
  private View mgbLlView;
  private View upLlView;
  private View upMobileLlView;
  private View confirmBtnView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    // view is reused for each clickable control: it is looked up once, cast into the activity's
    // field, saved for unbind, then given a listener.
    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onBackImgClicked'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap runs the handler once. The anonymous listener captures
    // target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // UEMAgent.onClick runs before the handler, so it still sees the click even if the handler
        // throws or finishes the activity.
        UEMAgent.onClick(v);
        target.onBackImgClicked();
      }
    });
    target.serviceNameTv = Utils.findRequiredViewAsType(source, R.id.service_name_tv, "field 'serviceNameTv'", TextView.class);
    target.serviceTimeTv = Utils.findRequiredViewAsType(source, R.id.service_time_tv, "field 'serviceTimeTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.aliIcon = Utils.findRequiredViewAsType(source, R.id.ali_icon, "field 'aliIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ali_Ll, "field 'aliLl' and method 'onAliLLClicked'");
    target.aliLl = Utils.castView(view, R.id.ali_Ll, "field 'aliLl'", LinearLayout.class);
    aliLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onAliLLClicked();
      }
    });
    target.wxIcon = Utils.findRequiredViewAsType(source, R.id.wx_icon, "field 'wxIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wx_Ll, "field 'wxLl' and method 'onWxLLClicked'");
    target.wxLl = Utils.castView(view, R.id.wx_Ll, "field 'wxLl'", LinearLayout.class);
    wxLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onWxLLClicked();
      }
    });
    target.fareIcon = Utils.findRequiredViewAsType(source, R.id.fare_icon, "field 'fareIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fare_Ll, "field 'fareLl' and method 'onFareLLClicked'");
    target.fareLl = Utils.castView(view, R.id.fare_Ll, "field 'fareLl'", LinearLayout.class);
    fareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onFareLLClicked();
      }
    });
    target.hbIcon = Utils.findRequiredViewAsType(source, R.id.hb_icon, "field 'hbIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hb_Ll, "field 'hbLl' and method 'onHebaoLLClicked'");
    target.hbLl = Utils.castView(view, R.id.hb_Ll, "field 'hbLl'", LinearLayout.class);
    hbLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onHebaoLLClicked();
      }
    });
    target.mgbIcon = Utils.findRequiredViewAsType(source, R.id.mgb_icon, "field 'mgbIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mgb_Ll, "field 'mgbLl' and method 'onMGBLLClicked'");
    target.mgbLl = Utils.castView(view, R.id.mgb_Ll, "field 'mgbLl'", LinearLayout.class);
    mgbLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onMGBLLClicked();
      }
    });
    target.upIcon = Utils.findRequiredViewAsType(source, R.id.unionpay_icon, "field 'upIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unionpay_ll, "field 'upLl' and method 'onUpLLClicked'");
    target.upLl = Utils.castView(view, R.id.unionpay_ll, "field 'upLl'", LinearLayout.class);
    upLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onUpLLClicked();
      }
    });
    target.upMobileIcon = Utils.findRequiredViewAsType(source, R.id.unionpay_mobile_icon, "field 'upMobileIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unionpay_mobile_ll, "field 'upMobileLl' and method 'onUpClicked'");
    target.upMobileLl = Utils.castView(view, R.id.unionpay_mobile_ll, "field 'upMobileLl'", LinearLayout.class);
    upMobileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onUpClicked();
      }
    });
    // upMobileText and getUpMobileLeftIcon are display-only: they get fields but no listener.
    target.upMobileText = Utils.findRequiredViewAsType(source, R.id.unionpay_mobile_text, "field 'upMobileText'", TextView.class);
    target.getUpMobileLeftIcon = Utils.findRequiredViewAsType(source, R.id.unionpay_mobile_icon_left, "field 'getUpMobileLeftIcon'", ImageView.class);
    // confirmBtn is cast to Button rather than LinearLayout; the same view is both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onConfirmClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled first, so a second call throws
    // IllegalStateException instead of clearing twice.
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these activity fields fails with NullPointerException instead of
    // reaching a stale view.
    target.titleTxt = null;
    target.backImg = null;
    target.serviceNameTv = null;
    target.serviceTimeTv = null;
    target.totalTv = null;
    target.payMoneyTv = null;
    target.aliIcon = null;
    target.aliLl = null;
    target.wxIcon = null;
    target.wxLl = null;
    target.fareIcon = null;
    target.fareLl = null;
    target.hbIcon = null;
    target.hbLl = null;
    target.mgbIcon = null;
    target.mgbLl = null;
    target.upIcon = null;
    target.upLl = null;
    target.upMobileIcon = null;
    target.upMobileLl = null;
    target.upMobileText = null;
    target.getUpMobileLeftIcon = null;
    target.confirmBtn = null;

    // Removing each listener drops the view's reference to the captured activity. The View fields
    // are then nulled, so this cleanup can succeed at most once.
    backImgView.setOnClickListener(null);
    backImgView = null;
    aliLlView.setOnClickListener(null);
    aliLlView = null;
    wxLlView.setOnClickListener(null);
    wxLlView = null;
    fareLlView.setOnClickListener(null);
    fareLlView = null;
    hbLlView.setOnClickListener(null);
    hbLlView = null;
    mgbLlView.setOnClickListener(null);
    mgbLlView = null;
    upLlView.setOnClickListener(null);
    upLlView = null;
    upMobileLlView.setOnClickListener(null);
    upMobileLlView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
