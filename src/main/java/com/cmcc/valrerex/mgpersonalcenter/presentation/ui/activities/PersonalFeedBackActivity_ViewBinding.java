/*
 * Binds the feedback activity's views and click handlers when constructed, and releases both in
 * unbind. The constructor looks up each view id under the given root and stores it in the
 * activity's package-visible field. For the five clickable views it also keeps the view in its own
 * field, so unbind can detach the listener later. The activity's fields are state shared with this
 * class: they are filled here and set to null in unbind, so activity code that reads them after
 * unbind sees null.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.widget.ClearEditText;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Connects each field to its view and each click handler to its method. Every lookup is required,
 * so a missing id in the layout throws while binding.
 */
public class PersonalFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it before anything else,
   * which is how a second unbind is detected.
   */
  private PersonalFeedBackActivity target;

  /**
   * This field and the next four keep the clickable views themselves. unbind can then remove their
   * listeners after it has already set the activity's fields to null.
   */
  private View titleBackView;

  private View emailInputView;

  private View suggestInputView;

  private View submitBtnView;

  private View clearEtView;

  @UiThread
  public PersonalFeedBackActivity_ViewBinding(PersonalFeedBackActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. The first id missing from the layout throws there, and the
   * views after it stay unbound.
   */
  @UiThread
  public PersonalFeedBackActivity_ViewBinding(final PersonalFeedBackActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView finds the view once, and that one lookup
    // serves both the cast into the field and the listener.
    View view;
    target.tv_hint_scene = Utils.findRequiredViewAsType(source, R.id.tv_hint_scene, "field 'tv_hint_scene'", TextView.class);
    target.recyclerviewScene = Utils.findRequiredViewAsType(source, R.id.recyclerview_scene, "field 'recyclerviewScene'", RecyclerView.class);
    // The description string names both the field and the handler method, so a failed lookup
    // reports everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_vip_card_charge_back, "field 'title_Back' and method 'backToMainPage'");
    target.title_Back = Utils.castView(view, R.id.tv_vip_card_charge_back, "field 'title_Back'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops rapid repeated clicks. Each click is reported to UEMAgent
    // before the activity handler runs. The same pattern is used for all five clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        // The handler reaches the activity through the captured final parameter, not through
        // this.target, so clearing this.target in unbind does not affect it.
        target.backToMainPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cet_feedback_input_email_address, "field 'cet_input_phone_email_address' and method 'setCetPhoneCusVis'");
    target.cet_input_phone_email_address = Utils.castView(view, R.id.cet_feedback_input_email_address, "field 'cet_input_phone_email_address'", ClearEditText.class);
    emailInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.setCetPhoneCusVis();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_feedback_input_txt, "field 'et_input_txt' and method 'checkoutSuggestTxt'");
    target.et_input_txt = Utils.castView(view, R.id.et_feedback_input_txt, "field 'et_input_txt'", ClearEditText.class);
    suggestInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.checkoutSuggestTxt();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and needs no view field.
    target.tv_input_sum = Utils.findRequiredViewAsType(source, R.id.tv_feedback_input_sum, "field 'tv_input_sum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback_submit_btn, "field 'tv_submit_btn' and method 'submitFeedback'");
    target.tv_submit_btn = Utils.castView(view, R.id.tv_feedback_submit_btn, "field 'tv_submit_btn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.submitFeedback();
      }
    });
    target.tv_wrong_info = Utils.findRequiredViewAsType(source, R.id.tv_wrong_phone_num, "field 'tv_wrong_info'", TextView.class);
    target.rcv_upload_imgArea = Utils.findRequiredViewAsType(source, R.id.rcv_upload_img_area, "field 'rcv_upload_imgArea'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear_et, "field 'mClearEt' and method 'clearMobileNum'");
    target.mClearEt = Utils.castView(view, R.id.clear_et, "field 'mClearEt'", ImageView.class);
    clearEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.clearMobileNum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because this.target is set to null on the next lines, while the fields
    // below are still cleared through the copy.
    PersonalFeedBackActivity target = this.target;
    // Unbinding is allowed once. A second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint_scene = null;
    target.recyclerviewScene = null;
    target.title_Back = null;
    target.cet_input_phone_email_address = null;
    target.et_input_txt = null;
    target.tv_input_sum = null;
    target.tv_submit_btn = null;
    target.tv_wrong_info = null;
    target.rcv_upload_imgArea = null;
    target.mClearEt = null;

    // Listeners are removed so the views no longer hold the anonymous handlers that reference the
    // activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    emailInputView.setOnClickListener(null);
    emailInputView = null;
    suggestInputView.setOnClickListener(null);
    suggestInputView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    clearEtView.setOnClickListener(null);
    clearEtView = null;
  }
}
