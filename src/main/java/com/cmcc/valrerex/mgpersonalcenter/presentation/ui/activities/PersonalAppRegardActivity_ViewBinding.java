/*
 * Connects PersonalAppRegardActivity's four view fields and five click handlers to views found by
 * id under a root view. Each click listener first passes the clicked view to UEMAgent.onClick and
 * then calls the matching activity method. The clickable views are kept in fields so that unbind
 * can remove their listeners. unbind also nulls the activity's fields and may run only once. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class PersonalAppRegardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private PersonalAppRegardActivity target;

  /**
   * Kept only so unbind can remove its listener; the four view fields below exist for the same
   * reason.
   */
  private View scoreUserProtocolView;

  private View backPersonalCenterBtView;

  private View regardUserProtocolView;

  private View regardPrivacyPolicyView;

  private View regardVersionDeclarationView;

  @UiThread
  public PersonalAppRegardActivity_ViewBinding(PersonalAppRegardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAppRegardActivity_ViewBinding(final PersonalAppRegardActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    target.mCustomDelMV = Utils.findRequiredViewAsType(source, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    target.tvRagardAppVersionCode = Utils.findRequiredViewAsType(source, R.id.ragard_app_version_code, "field 'tvRagardAppVersionCode'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast separately into the
    // field, and then given a listener. Both lookups throw if the id is missing or the type does
    // not match.
    view = Utils.findRequiredView(source, R.id.score_user_protocol, "field 'mScoreUserProtocol' and method 'onClickGoTOAppMarket'");
    target.mScoreUserProtocol = Utils.castView(view, R.id.score_user_protocol, "field 'mScoreUserProtocol'", RelativeLayout.class);
    scoreUserProtocolView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickGoTOAppMarket();
      }
    });
    // The remaining four views are found only to attach listeners; none of them is stored in an
    // activity field.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backPersonalCenterBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.backMainButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.regard_user_protocol, "method 'onClickRegardUserProtocol'");
    regardUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickRegardUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.regard_privacy_policy, "method 'onClickRegardPrivacyPolicy'");
    regardPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickRegardPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.regard_version_declaration, "method 'onClickRegardVersionDeclaration'");
    regardVersionDeclarationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickRegardVersionDeclaration();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAppRegardActivity target = this.target;
    // A repeated unbind throws here rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.tvRagardAppVersionCode = null;
    target.mScoreUserProtocol = null;

    // Removing the listeners stops each view from holding an anonymous listener that keeps a
    // reference to the activity through the captured target.
    scoreUserProtocolView.setOnClickListener(null);
    scoreUserProtocolView = null;
    backPersonalCenterBtView.setOnClickListener(null);
    backPersonalCenterBtView = null;
    regardUserProtocolView.setOnClickListener(null);
    regardUserProtocolView = null;
    regardPrivacyPolicyView.setOnClickListener(null);
    regardPrivacyPolicyView = null;
    regardVersionDeclarationView.setOnClickListener(null);
    regardVersionDeclarationView = null;
  }
}
