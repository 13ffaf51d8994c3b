/*
 * Connects the phone-binding screen's fields to views found under a source root and routes clicks
 * on its three buttons to the activity's handlers. Each click first reports the view to UEMAgent
 * and then calls the handler through a debouncing listener. unbind() clears every field and
 * listener and may run only once per binding.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.widget.ClearEditText;
import com.zendarel.uem.amberio.UEMAgent;

public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberActivity target;

  private View backPersonalCenterView;

  private View getPwdCodeView;

  private View bindingView;

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mTvTitle'", TextView.class);
    // A required lookup throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "field 'mBtBack' and method 'onBackViewClicked'");
    target.mBtBack = Utils.castView(view, R.id.back_personal_center_bt, "field 'mBtBack'", Button.class);
    backPersonalCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The agent is notified before the activity handler, so clicks are reported even if the
        // handler throws.
        UEMAgent.onClick(v);
        target.onBackViewClicked();
      }
    });
    target.mBindPhoneNum = Utils.findRequiredViewAsType(source, R.id.bind_phone_num_edt, "field 'mBindPhoneNum'", ClearEditText.class);
    target.mCePwdCode = Utils.findRequiredViewAsType(source, R.id.bind_pwd_edt, "field 'mCePwdCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.cb_get_pwd_code, "field 'mCbPwd' and method 'onGetPwdCode'");
    target.mCbPwd = Utils.castView(view, R.id.cb_get_pwd_code, "field 'mCbPwd'", Button.class);
    getPwdCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onGetPwdCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_binging, "field 'mCbBinging' and method 'onBindPhone'");
    target.mCbBinging = Utils.castView(view, R.id.cb_binging, "field 'mCbBinging'", Button.class);
    bindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onBindPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumberActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtBack = null;
    target.mBindPhoneNum = null;
    target.mCePwdCode = null;
    target.mCbPwd = null;
    target.mCbBinging = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    backPersonalCenterView.setOnClickListener(null);
    backPersonalCenterView = null;
    getPwdCodeView.setOnClickListener(null);
    getPwdCodeView = null;
    bindingView.setOnClickListener(null);
    bindingView = null;
  }
}
