/*
 * Connects ProvincePaymentActivity to its layout. Each annotated field is looked up by id in the
 * source view and cast to its declared type. Five views get debounced click listeners that pass
 * the view to UEMAgent.onClick and then call the matching activity handler. The clickable views
 * are kept in fields so unbind can detach their listeners; unbind also nulls every bound field and
 * may run only once.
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

import com.cmcc.valrerex.foundation.widget.ClearEditText;
import com.zendarel.uem.amberio.UEMAgent;

public class ProvincePaymentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ProvincePaymentActivity target;

  /**
   * Views with listeners are stored here so unbind can still reach them after the target's fields
   * are nulled.
   */
  private View backImgClick;

  private View nowLlClick;

  private View nextLlClick;

  private View confirmBtnClick;

  private View getCodeBtnClick;

  @UiThread
  public ProvincePaymentActivity_ViewBinding(ProvincePaymentActivity target) {
    // With no source given, the activity window's decor view is searched, so the layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvincePaymentActivity_ViewBinding(final ProvincePaymentActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the view and fails with a message naming both the field and the handler if the id
    // is not in the layout; the cast is checked separately on the next line.
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onBackImgClicked'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backImgClick = view;
    // The listener calls UEMAgent.onClick first and then the activity method; the debounced base
    // ignores a repeat tap that arrives before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onBackImgClicked();
      }
    });
    // Views without handlers are found and cast in a single call.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.serviceNameTv = Utils.findRequiredViewAsType(source, R.id.service_name_tv, "field 'serviceNameTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.nowIcon = Utils.findRequiredViewAsType(source, R.id.now_icon, "field 'nowIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.now_Ll, "field 'nowLl' and method 'onNowClicked'");
    target.nowLl = Utils.castView(view, R.id.now_Ll, "field 'nowLl'", LinearLayout.class);
    nowLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onNowClicked();
      }
    });
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next_Ll, "field 'nextLl' and method 'onNextClicked'");
    target.nextLl = Utils.castView(view, R.id.next_Ll, "field 'nextLl'", LinearLayout.class);
    nextLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onNextClicked();
      }
    });
    // fare_icon and fare_Ll are bound but get no click listener, so tapping that row does nothing.
    target.fareIcon = Utils.findRequiredViewAsType(source, R.id.fare_icon, "field 'fareIcon'", ImageView.class);
    target.fareLl = Utils.findRequiredViewAsType(source, R.id.fare_Ll, "field 'fareLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onConfirmClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onConfirmClicked();
      }
    });
    target.bindPwdEdt = Utils.findRequiredViewAsType(source, R.id.bind_pwd_edt, "field 'bindPwdEdt'", ClearEditText.class);
    // The get-code button is wired to onViewClicked, the activity's request-code handler.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onViewClicked'");
    target.getCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", Button.class);
    getCodeBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked();
      }
    });
    target.smsRl = Utils.findRequiredViewAsType(source, R.id.sms_rl, "field 'smsRl'", LinearLayout.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvincePaymentActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding is marked as released even if a later step in this method
    // fails.
    this.target = null;

    target.backImg = null;
    target.titleTxt = null;
    target.rightTv = null;
    target.serviceNameTv = null;
    target.payMoneyTv = null;
    target.nowIcon = null;
    target.nowLl = null;
    target.nextIcon = null;
    target.nextLl = null;
    target.fareIcon = null;
    target.fareLl = null;
    target.confirmBtn = null;
    target.bindPwdEdt = null;
    target.getCodeBtn = null;
    target.smsRl = null;
    target.descriptionTv = null;

    // The anonymous listeners capture the final target, so removing them drops the views'
    // reference to the activity.
    backImgClick.setOnClickListener(null);
    backImgClick = null;
    nowLlClick.setOnClickListener(null);
    nowLlClick = null;
    nextLlClick.setOnClickListener(null);
    nextLlClick = null;
    confirmBtnClick.setOnClickListener(null);
    confirmBtnClick = null;
    getCodeBtnClick.setOnClickListener(null);
    getCodeBtnClick = null;
  }
}
