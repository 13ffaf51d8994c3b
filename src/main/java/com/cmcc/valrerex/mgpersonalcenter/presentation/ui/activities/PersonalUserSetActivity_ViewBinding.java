/*
 * Wires the user settings screen's layout to its activity. The constructor looks up each required
 * view under a root view and stores sixteen of them in the activity's fields. It also attaches
 * click listeners to nineteen views, and each listener forwards to an activity handler method.
 * Each view that carries a listener is also kept in a private field so that unbind can detach it
 * later. unbind must run only once; it nulls the activity's view fields and listeners so the
 * activity no longer holds views after teardown.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Binds one activity instance; a new binding is needed for each activity, and it is not reusable
 * after unbind.
 */
public class PersonalUserSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private PersonalUserSetActivity target;

  /**
   * These fields exist only so unbind can remove the listeners. Views that are bound to activity
   * fields without a click handler need no reference here.
   */
  private View viewSetHardwareAcc;

  private View viewSetDown2g;

  private View viewSetJumpHead;

  private View viewUserLogout;

  private View viewInvitationGift;

  private View viewBackPersonalCenter;

  private View viewPlayVideo4gNoTitle;

  private View viewPersonalInfos;

  private View viewPersonalNewsInform;

  private View viewVersionDeclaration;

  private View viewAppRegardTo;

  private View viewSafeCenter;

  private View viewDownDefinitionSet;

  private View viewDownListNum;

  private View viewUserProcotol;

  private View viewCheckNewVersion;

  private View viewDeviceInfo;

  private View viewDownAllow2g;

  private View viewClearCacheSet;

  /**
   * Convenience form for an activity.
   */
  @UiThread
  public PersonalUserSetActivity_ViewBinding(PersonalUserSetActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window;
    // getDecorView creates the decor if it does not exist yet.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must be present: findRequiredView throws IllegalStateException, quoting the
   * description string, when an id is missing, and castView throws when the view has the wrong
   * type. A layout that drops or retypes any of these views therefore fails here, at construction,
   * instead of later on first use.
   */
  @UiThread
  public PersonalUserSetActivity_ViewBinding(final PersonalUserSetActivity target, View source) {
    this.target = target;

    // One local variable is reused for every lookup; after each lookup it is copied into that
    // view's private field before the next lookup overwrites it.
    View view;
    // The description names both the field and the handler, so a failure message points at
    // everything that depends on this view.
    view = Utils.findRequiredView(source, R.id.bt_set_hardware_acc, "field 'mSetHardwareACCBt' and method 'onClickSetHardwareAcc'");
    target.mSetHardwareACCBt = Utils.castView(view, R.id.bt_set_hardware_acc, "field 'mSetHardwareACCBt'", ToggleButton.class);
    viewSetHardwareAcc = view;
    // DebouncingOnClickListener ignores any further click, on any view that uses it, until the
    // main thread runs its posted re-enable. A fast double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // UEMAgent.onClick receives the view first, then the activity handler runs, both within
        // the same doClick.
        UEMAgent.onClick(v);target.onClickSetHardwareAcc();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set_down_2g, "field 'mSetDownLoad2GBt' and method 'onClickSetDown2G'");
    target.mSetDownLoad2GBt = Utils.castView(view, R.id.bt_set_down_2g, "field 'mSetDownLoad2GBt'", ToggleButton.class);
    viewSetDown2g = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickSetDown2G();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set_jump_head, "field 'mSetPlayJumpHeadBt' and method 'onClickSetJumpHead'");
    target.mSetPlayJumpHeadBt = Utils.castView(view, R.id.bt_set_jump_head, "field 'mSetPlayJumpHeadBt'", ToggleButton.class);
    viewSetJumpHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickSetJumpHead();
      }
    });
    // Views with no click binding are found and cast in one step; nothing here is kept for unbind
    // because no listener needs removing.
    target.mSetPlayVideoNoTitle = Utils.findRequiredViewAsType(source, R.id.bt_set_4g_no_title, "field 'mSetPlayVideoNoTitle'", TextView.class);
    target.mDownDefinitTv = Utils.findRequiredViewAsType(source, R.id.down_definition_select_tv, "field 'mDownDefinitTv'", TextView.class);
    target.mDownListNumTv = Utils.findRequiredViewAsType(source, R.id.down_list_num_select_tv, "field 'mDownListNumTv'", TextView.class);
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // The toolbar toggle is bound as a ToggleButton, so the layout must declare that type at this
    // id.
    target.mCustomDelMV = Utils.findRequiredViewAsType(source, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.uesr_set_logout, "field 'mUserLogout' and method 'backMainLogoutButton'");
    target.mUserLogout = Utils.castView(view, R.id.uesr_set_logout, "field 'mUserLogout'", Button.class);
    viewUserLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.backMainLogoutButton();
      }
    });
    target.mCheckNewVersion = Utils.findRequiredViewAsType(source, R.id.check_new_version_tv, "field 'mCheckNewVersion'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'mVersionName'", TextView.class);
    target.mClearCacheSizeTV = Utils.findRequiredViewAsType(source, R.id.clear_cache_size_tv, "field 'mClearCacheSizeTV'", TextView.class);
    target.mVersionCodeTv = Utils.findRequiredViewAsType(source, R.id.version_clientid, "field 'mVersionCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invitation_gift, "field 'mInvitationGift' and method 'onClickJumpInvitationGift'");
    target.mInvitationGift = Utils.castView(view, R.id.invitation_gift, "field 'mInvitationGift'", RelativeLayout.class);
    viewInvitationGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickJumpInvitationGift();
      }
    });
    target.languageSelect = Utils.findRequiredViewAsType(source, R.id.language_definition_select_tv, "field 'languageSelect'", TextView.class);
    target.hideMatchScoreSwitch = Utils.findRequiredViewAsType(source, R.id.bt_set_hide_match_score, "field 'hideMatchScoreSwitch'", ToggleButton.class);
    // From here on, each view only carries a listener and gets no activity field; the local
    // reference is still stored for unbind.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    viewBackPersonalCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.backMainButton();
      }
    });
    // The clickable row is bound here, while its label text (bt_set_4g_no_title) was bound
    // separately as a field above.
    view = Utils.findRequiredView(source, R.id.play_video_4g_no_title, "method 'onClickSet4gNoTitle'");
    viewPlayVideo4gNoTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickSet4gNoTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_infos, "method 'onClickJumpPersonalEdit'");
    viewPersonalInfos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickJumpPersonalEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_news_inform, "method 'onClickJumpPersonalInform'");
    viewPersonalNewsInform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickJumpPersonalInform();
      }
    });
    view = Utils.findRequiredView(source, R.id.version_declaration, "method 'onClickJumpPersonalVersion'");
    viewVersionDeclaration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickJumpPersonalVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_regard_to, "method 'onClickJumpAppRegardTo'");
    viewAppRegardTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickJumpAppRegardTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_center, "method 'onClickJumpSafeCenter'");
    viewSafeCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickJumpSafeCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.down_definition_set, "method 'onClickDownLoadDefinition'");
    viewDownDefinitionSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickDownLoadDefinition();
      }
    });
    view = Utils.findRequiredView(source, R.id.down_list_num, "method 'onClickDownNum'");
    viewDownListNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickDownNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_procotol, "method 'onClickUserProcotol'");
    viewUserProcotol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickUserProcotol();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_new_version, "method 'onClickCheckVersion'");
    viewCheckNewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickCheckVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_info, "method 'onClickDeviceInfoTitle'");
    viewDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes the clicked view as an argument, unlike the others, which take none.
        UEMAgent.onClick(v);target.onClickDeviceInfoTitle(v);
      }
    });
    // This row forwards to the same onClickDeviceInfoTitle handler as the device-info title,
    // passing its own view as v.
    view = Utils.findRequiredView(source, R.id.down_allow_2g, "method 'onClickDeviceInfoTitle'");
    viewDownAllow2g = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickDeviceInfoTitle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_set, "method 'onClickClearCache'");
    viewClearCacheSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);target.onClickClearCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUserSetActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetHardwareACCBt = null;
    target.mSetDownLoad2GBt = null;
    target.mSetPlayJumpHeadBt = null;
    target.mSetPlayVideoNoTitle = null;
    target.mDownDefinitTv = null;
    target.mDownListNumTv = null;
    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mUserLogout = null;
    target.mCheckNewVersion = null;
    target.mVersionName = null;
    target.mClearCacheSizeTV = null;
    target.mVersionCodeTv = null;
    target.mInvitationGift = null;
    target.languageSelect = null;
    target.hideMatchScoreSwitch = null;

    // Removing the listeners drops the anonymous classes, each of which captured target, so the
    // views no longer keep the activity reachable.
    viewSetHardwareAcc.setOnClickListener(null);
    viewSetHardwareAcc = null;
    viewSetDown2g.setOnClickListener(null);
    viewSetDown2g = null;
    viewSetJumpHead.setOnClickListener(null);
    viewSetJumpHead = null;
    viewUserLogout.setOnClickListener(null);
    viewUserLogout = null;
    viewInvitationGift.setOnClickListener(null);
    viewInvitationGift = null;
    viewBackPersonalCenter.setOnClickListener(null);
    viewBackPersonalCenter = null;
    viewPlayVideo4gNoTitle.setOnClickListener(null);
    viewPlayVideo4gNoTitle = null;
    viewPersonalInfos.setOnClickListener(null);
    viewPersonalInfos = null;
    viewPersonalNewsInform.setOnClickListener(null);
    viewPersonalNewsInform = null;
    viewVersionDeclaration.setOnClickListener(null);
    viewVersionDeclaration = null;
    viewAppRegardTo.setOnClickListener(null);
    viewAppRegardTo = null;
    viewSafeCenter.setOnClickListener(null);
    viewSafeCenter = null;
    viewDownDefinitionSet.setOnClickListener(null);
    viewDownDefinitionSet = null;
    viewDownListNum.setOnClickListener(null);
    viewDownListNum = null;
    viewUserProcotol.setOnClickListener(null);
    viewUserProcotol = null;
    viewCheckNewVersion.setOnClickListener(null);
    viewCheckNewVersion = null;
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
    viewDownAllow2g.setOnClickListener(null);
    viewDownAllow2g = null;
    viewClearCacheSet.setOnClickListener(null);
    viewClearCacheSet = null;
  }
}
