/*
 * Binds the views of the TV unite-control activity and routes their clicks to it. The constructor
 * looks up each required view by resource id, casts it to its field's type and stores it on the
 * activity. Seven views, including one with no field, also get a debouncing click listener; each
 * listener calls UEMAgent.onClick and then the activity's single onViewClicked method. The binder
 * keeps its own reference to each clicked view so that unbind can detach those listeners later.
 * The activity's view fields are filled only between construction and unbind.
 */
package com.cmcc.valrerex.player.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TvUniteControlActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is what makes a second unbind
   * fail.
   */
  private TvUniteControlActivity target;

  /**
   * Add-remote-control button, kept so unbind can remove its click listener.
   */
  private View view2131492914;

  /**
   * Change-remote-control button, kept so unbind can remove its click listener.
   */
  private View view2131493013;

  /**
   * Toggle button found by R.id.custom_bar_bt, kept for detaching its listener.
   */
  private View view2131493071;

  /**
   * Voice error tip layout, kept for detaching its listener.
   */
  private View view2131494295;

  /**
   * Bottom-menu back layout, kept for detaching its listener.
   */
  private View view2131492961;

  /**
   * Bottom-menu pull-video layout, kept for detaching its listener.
   */
  private View view2131492962;

  /**
   * Back-to-personal-center view; it is kept only here, because the activity has no field for it.
   */
  private View view2131492948;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public TvUniteControlActivity_ViewBinding(TvUniteControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvUniteControlActivity_ViewBinding(final TvUniteControlActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.curDeviceFlagImg = Utils.findRequiredViewAsType(source, R.id.cur_device_flag_img, "field 'curDeviceFlagImg'", ImageView.class);
    target.tvUniteControlTitle = Utils.findRequiredViewAsType(source, R.id.tv_unite_control_title, "field 'tvUniteControlTitle'", TextView.class);
    // Found as a plain View first so the same object can be cast into the field, saved for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.add_tv_remote_control, "field 'addTvRemoteControl' and method 'onViewClicked'");
    target.addTvRemoteControl = Utils.castView(view, R.id.add_tv_remote_control, "field 'addTvRemoteControl'", Button.class);
    view2131492914 = view;
    // The debouncing listener ignores clicks that arrive too close together, so a quick double tap
    // reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        // All seven clickable views share this one handler, so onViewClicked has to tell them
        // apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tv_remote_control, "field 'changeTvRemoteControl' and method 'onViewClicked'");
    target.changeTvRemoteControl = Utils.castView(view, R.id.change_tv_remote_control, "field 'changeTvRemoteControl'", Button.class);
    view2131493013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'uniteControlSet' and method 'onViewClicked'");
    target.uniteControlSet = Utils.castView(view, R.id.custom_bar_bt, "field 'uniteControlSet'", ToggleButton.class);
    view2131493071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
    target.mIvBgAddTip = Utils.findRequiredViewAsType(source, R.id.iv_bg_add_tip, "field 'mIvBgAddTip'", TextView.class);
    target.viewPagerContain = Utils.findRequiredViewAsType(source, R.id.viewpager_contain, "field 'viewPagerContain'", ViewPager.class);
    target.bottomMenuVoiceSearch = Utils.findRequiredViewAsType(source, R.id.bottom_menu_voice_search, "field 'bottomMenuVoiceSearch'", RelativeLayout.class);
    target.voiceCommandImageView = Utils.findRequiredViewAsType(source, R.id.rl_bt_tv_voice_search, "field 'voiceCommandImageView'", MGSimpleDraweeView.class);
    target.voiceSearchingImageView = Utils.findRequiredViewAsType(source, R.id.rl_bt_tv_voice_searching, "field 'voiceSearchingImageView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.voice_error_tip, "field 'rlVoiceErrorTip' and method 'onViewClicked'");
    target.rlVoiceErrorTip = Utils.castView(view, R.id.voice_error_tip, "field 'rlVoiceErrorTip'", RelativeLayout.class);
    view2131494295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
    target.tvChangeVideo = Utils.findRequiredViewAsType(source, R.id.tv_change_video, "field 'tvChangeVideo'", TextView.class);
    target.imControlNumberSlideRight = Utils.findRequiredViewAsType(source, R.id.im_control_number_slide_right, "field 'imControlNumberSlideRight'", MGSimpleDraweeView.class);
    target.imControlNumberSlideLeft = Utils.findRequiredViewAsType(source, R.id.im_control_number_slide_left, "field 'imControlNumberSlideLeft'", MGSimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.bottom_menu_back, "field 'bottoMenuBack' and method 'onViewClicked'");
    target.bottoMenuBack = Utils.castView(view, R.id.bottom_menu_back, "field 'bottoMenuBack'", LinearLayout.class);
    view2131492961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_menu_pull_video, "field 'bottomMenuPullVideo' and method 'onViewClicked'");
    target.bottomMenuPullVideo = Utils.castView(view, R.id.bottom_menu_pull_video, "field 'bottomMenuPullVideo'", LinearLayout.class);
    view2131492962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
    target.addTvRemoteControlTip = Utils.findRequiredViewAsType(source, R.id.add_tv_remote_control_tip, "field 'addTvRemoteControlTip'", MGSimpleDraweeView.class);
    target.uniteControlInit = Utils.findRequiredViewAsType(source, R.id.unite_control_init, "field 'uniteControlInit'", RelativeLayout.class);
    target.tvUniteControlInitTip = Utils.findRequiredViewAsType(source, R.id.tv_unite_control_init_tip, "field 'tvUniteControlInitTip'", TextView.class);
    // No cast or field assignment here: this view is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'onViewClicked'");
    view2131492948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must be called at most once; subclasses overriding it have to call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    TvUniteControlActivity target = this.target;
    // A second call lands here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds its views after unbinding.
    target.curDeviceFlagImg = null;
    target.tvUniteControlTitle = null;
    target.addTvRemoteControl = null;
    target.changeTvRemoteControl = null;
    target.uniteControlSet = null;
    target.mIvBgAddTip = null;
    target.viewPagerContain = null;
    target.bottomMenuVoiceSearch = null;
    target.voiceCommandImageView = null;
    target.voiceSearchingImageView = null;
    target.rlVoiceErrorTip = null;
    target.tvChangeVideo = null;
    target.imControlNumberSlideRight = null;
    target.imControlNumberSlideLeft = null;
    target.bottoMenuBack = null;
    target.bottomMenuPullVideo = null;
    target.addTvRemoteControlTip = null;
    target.uniteControlInit = null;
    target.tvUniteControlInitTip = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep the
    // anonymous listeners, and through them the activity, reachable.
    view2131492914.setOnClickListener(null);
    view2131492914 = null;
    view2131493013.setOnClickListener(null);
    view2131493013 = null;
    view2131493071.setOnClickListener(null);
    view2131493071 = null;
    view2131494295.setOnClickListener(null);
    view2131494295 = null;
    view2131492961.setOnClickListener(null);
    view2131492961 = null;
    view2131492962.setOnClickListener(null);
    view2131492962 = null;
    view2131492948.setOnClickListener(null);
    view2131492948 = null;
  }
}
