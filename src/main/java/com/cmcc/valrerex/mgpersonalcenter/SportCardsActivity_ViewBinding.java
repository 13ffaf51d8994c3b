/*
 * Binds a SportCardsActivity's layout to the activity: it looks up the required views, stores them
 * in the activity's fields, and attaches click listeners that report each click to UEMAgent before
 * calling the matching activity method. The constructor does all the lookups and wiring at once.
 * unbind() undoes it by clearing the activity's fields and detaching every listener. It can run
 * only once per instance.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

public class SportCardsActivity_ViewBinding implements Unbinder {
  private SportCardsActivity target;

  /**
   * Views are kept here only so unbind can detach their listeners; pay_button, fare_Ll and hintTxt
   * are also cast and stored in activity fields.
   */
  private View payTvView;

  private View fareLlView;

  private View hintTxtView;

  private View backImgView;

  private View aliLlView;

  private View protocolLayoutView;

  @UiThread
  public SportCardsActivity_ViewBinding(SportCardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportCardsActivity_ViewBinding(final SportCardsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted description names the field in that error.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.logImg = Utils.findRequiredViewAsType(source, R.id.logImg, "field 'logImg'", WithoutHolderMGSimpleDraweeView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.logTv = Utils.findRequiredViewAsType(source, R.id.log_tv, "field 'logTv'", TextView.class);
    target.leveIv = Utils.findRequiredViewAsType(source, R.id.leveIv, "field 'leveIv'", ImageView.class);
    target.validateDateTxt = Utils.findRequiredViewAsType(source, R.id.validateDateTxt, "field 'validateDateTxt'", TextView.class);
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.dataRv, "field 'dataRv'", RecyclerView.class);
    target.aliPayIconIv = Utils.findRequiredViewAsType(source, R.id.ali_icon, "field 'aliPayIconIv'", ImageView.class);
    target.fareIconIv = Utils.findRequiredViewAsType(source, R.id.fare_icon, "field 'fareIconIv'", ImageView.class);
    target.sportTypeTv = Utils.findRequiredViewAsType(source, R.id.sport_type, "field 'sportTypeTv'", TextView.class);
    target.sportContentTv = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContentTv'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast, keeping the same instance for the listener.
    view = Utils.findRequiredView(source, R.id.pay_button, "field 'payTv' and method 'onPay'");
    target.payTv = Utils.castView(view, R.id.pay_button, "field 'payTv'", TextView.class);
    payTvView = view;
    // Debouncing drops rapid repeat clicks; UEMAgent records the click before onPay runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.fare_Ll, "field 'fareLl' and method 'onSelectFarePay'");
    target.fareLl = Utils.castView(view, R.id.fare_Ll, "field 'fareLl'", LinearLayout.class);
    fareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onSelectFarePay();
      }
    });
    view = Utils.findRequiredView(source, R.id.hintTxt, "field 'hintTxt' and method 'onRenewClick'");
    target.hintTxt = Utils.castView(view, R.id.hintTxt, "field 'hintTxt'", TextView.class);
    hintTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onRenewClick();
      }
    });
    // backImg, ali_Ll and protocol_layout have no activity field; they are bound only to route
    // clicks.
    view = Utils.findRequiredView(source, R.id.backImg, "method 'onBackImgClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onBackImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_Ll, "method 'onSelectAliPay'");
    aliLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onSelectAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_layout, "method 'onProtocolContinueTvClicked'");
    protocolLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onProtocolContinueTvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportCardsActivity target = this.target;
    // A second unbind throws rather than passing silently, because this.target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.logImg = null;
    target.nameTxt = null;
    target.logTv = null;
    target.leveIv = null;
    target.validateDateTxt = null;
    target.dataRv = null;
    target.aliPayIconIv = null;
    target.fareIconIv = null;
    target.sportTypeTv = null;
    target.sportContentTv = null;
    target.payTv = null;
    target.fareLl = null;
    target.hintTxt = null;

    // Detaching the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    payTvView.setOnClickListener(null);
    payTvView = null;
    fareLlView.setOnClickListener(null);
    fareLlView = null;
    hintTxtView.setOnClickListener(null);
    hintTxtView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    aliLlView.setOnClickListener(null);
    aliLlView = null;
    protocolLayoutView.setOnClickListener(null);
    protocolLayoutView = null;
  }
}
