/*
 * Binds SportMemberActivity's title, price and pay-button views into its fields. It routes clicks
 * on pay_button and backImg through UEMAgent to pay() and back(). unbind() clears those fields and
 * listeners, and a second call throws.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

public class SportMemberActivity_ViewBinding implements Unbinder {
  private SportMemberActivity target;

  private View payButtonView;

  private View backImgView;

  @UiThread
  public SportMemberActivity_ViewBinding(SportMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportMemberActivity_ViewBinding(final SportMemberActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTv'", TextView.class);
    // pay_button is both a field and a click target, so one lookup supplies the stored view and
    // the listener.
    view = Utils.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'pay'");
    target.payButton = Utils.castView(view, R.id.pay_button, "field 'payButton'", TextView.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImg, "method 'back'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportMemberActivity target = this.target;
    // Nulling target first means a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.priceTv = null;
    target.payButton = null;

    // Removing the listeners releases the references that the anonymous listeners hold to the
    // activity.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
