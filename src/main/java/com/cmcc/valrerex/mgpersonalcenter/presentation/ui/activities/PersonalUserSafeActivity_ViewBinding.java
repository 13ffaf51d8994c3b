/*
 * Connects PersonalUserSafeActivity's title, toggle and six clickable rows to a view tree, and
 * undoes that wiring in unbind. The constructor stores two views into the activity's fields. It
 * keeps each clickable view in a field of its own so that unbind can detach the listener later.
 * Each click first reports to UEMAgent.onClick and then calls the matching activity method. unbind
 * may run only once per binding, because a second call throws.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class PersonalUserSafeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PersonalUserSafeActivity target;

  private View backPersonalCenterView;

  private View passwordEditView;

  private View deviceManageView;

  private View changeMobileView;

  private View bindThirdAccountView;

  private View closeAccountView;

  @UiThread
  public PersonalUserSafeActivity_ViewBinding(PersonalUserSafeActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserSafeActivity_ViewBinding(final PersonalUserSafeActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has another type, and the quoted description names
    // the field in the error message.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    target.mCustomDelMV = Utils.findRequiredViewAsType(source, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backPersonalCenterView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first one's
    // reset has run, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.backMainButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in_password_edit, "method 'onClickChangePassword'");
    passwordEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onClickChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in_device_manage, "method 'onClickLoginDevice'");
    deviceManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onClickLoginDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_mobile_num, "method 'onClickChangeMobile'");
    changeMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onClickChangeMobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_third_account, "method 'onClickBindThirdAccount'");
    bindThirdAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onClickBindThirdAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_account, "method 'onClickCancelAccount'");
    closeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onClickCancelAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUserSafeActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;

    // Clearing the listener first removes the anonymous listener, which captures target, from the
    // view before the field is dropped.
    backPersonalCenterView.setOnClickListener(null);
    backPersonalCenterView = null;
    passwordEditView.setOnClickListener(null);
    passwordEditView = null;
    deviceManageView.setOnClickListener(null);
    deviceManageView = null;
    changeMobileView.setOnClickListener(null);
    changeMobileView = null;
    bindThirdAccountView.setOnClickListener(null);
    bindThirdAccountView = null;
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;
  }
}
