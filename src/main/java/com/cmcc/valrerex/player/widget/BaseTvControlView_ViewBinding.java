/*
 * Binds a BaseTvControlView's view fields and click handlers to the views of a layout, and later
 * releases them. The constructor finds each required id under the source view and stores the typed
 * view in the target's field. For each clickable view it also keeps the untyped view in a private
 * field and installs a debouncing listener that calls one target method. unbind may run only once:
 * it nulls the target's fields, then detaches every listener through the saved views, so the
 * saved-view fields and the listener setup must stay matched.
 */
package com.cmcc.valrerex.player.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Holds the target until unbind, plus one reference per view that received a listener, so unbind
 * can clear listeners without searching the tree again.
 */
public class BaseTvControlView_ViewBinding implements Unbinder {
  private BaseTvControlView target;
  /**
   * Each ...ClickView field is set in the constructor and read in unbind, which calls
   * setOnClickListener(null) on it with no null check, so every one must be assigned before unbind
   * runs.
   */
  private View changeQualityClickView;
  private View quitTvPlayClickView;
  private View tvControlRemoteClickView;
  private View changeDeviceClickView;
  private View playClickView;
  private View pauseClickView;
  private View fullScreenClickView;
  private View voiceCenterHalfClickView;
  private View voiceQuiteCenterHalfClickView;
  private View voiceCenterFullClickView;
  private View voiceQuiteCenterFullClickView;
  private View upHalfClickView;
  private View upFullClickView;
  private View downHalfClickView;
  private View downFullClickView;

  /**
   * Uses the target itself as the search root, so every bound id must be the target view or one of
   * its descendants.
   */
  @UiThread
  public BaseTvControlView_ViewBinding(BaseTvControlView target) {
    this(target, target);
  }

  @UiThread
  public BaseTvControlView_ViewBinding(final BaseTvControlView target, View source) {
    this.target = target;

    // Reused for every view that gets a listener, holding the untyped view between lookup, cast
    // and listener setup.
    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.show_tv_root_view, "field 'mRootView'", RelativeLayout.class);
    target.mConnectLayout = Utils.findRequiredViewAsType(source, R.id.show_connect_tv_layout, "field 'mConnectLayout'", RelativeLayout.class);
    target.mShowTvTitle = Utils.findRequiredViewAsType(source, R.id.show_tv_title, "field 'mShowTvTitle'", TextView.class);
    target.mShowTvName = Utils.findRequiredViewAsType(source, R.id.show_tv_name, "field 'mShowTvName'", TextView.class);
    // Lookup and cast are split so the untyped view can also be saved and given a listener;
    // castView throws if the view found is not a TextView.
    view = Utils.findRequiredView(source, R.id.change_quality_text, "field 'mChangeQualityText' and method 'changeTVQuality'");
    target.mChangeQualityText = Utils.castView(view, R.id.change_quality_text, "field 'mChangeQualityText'", TextView.class);
    changeQualityClickView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread, so two taps in the same frame, even on different buttons, run
    // only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The agent call comes before the target method, so it receives the click even if the
        // handler then throws.
        UEMAgent.onClick(v);
        target.changeTVQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_tv_play_img, "field 'mQuitTvPlay' and method 'quitTvBt'");
    target.mQuitTvPlay = Utils.castView(view, R.id.quit_tv_play_img, "field 'mQuitTvPlay'", TextView.class);
    quitTvPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.quitTvBt();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control_remote, "field 'mTvControlRemote' and method 'jumpControlRemote'");
    target.mTvControlRemote = Utils.castView(view, R.id.tv_control_remote, "field 'mTvControlRemote'", TextView.class);
    tvControlRemoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.jumpControlRemote();
      }
    });
    // No listener here, so there is no saved-view field to clear in unbind; only the target field
    // is nulled.
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.tv_touch_progress, "field 'mProgressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_control_change_device, "field 'mChangeDevice' and method 'changeTvDevice'");
    // This view is cast to Button, unlike the other TextView-based controls, so the layout must
    // declare a Button or one of its subclasses.
    target.mChangeDevice = Utils.castView(view, R.id.tv_control_change_device, "field 'mChangeDevice'", Button.class);
    changeDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.changeTvDevice();
      }
    });
    target.rlDlnaBottomProgressControl = Utils.findRequiredViewAsType(source, R.id.rl_dlna_bottom_progress_control, "field 'rlDlnaBottomProgressControl'", RelativeLayout.class);
    target.llDlnaRightVoiceControlHalf = Utils.findRequiredViewAsType(source, R.id.ll_dlna_right_voice_control_half, "field 'llDlnaRightVoiceControlHalf'", LinearLayout.class);
    target.llDlnaRightVoiceControlFull = Utils.findRequiredViewAsType(source, R.id.ll_dlna_right_voice_control_full, "field 'llDlnaRightVoiceControlFull'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_dlna_bottom_play, "field 'imDlnaBottomPlay' and method 'playControl'");
    target.imDlnaBottomPlay = Utils.castView(view, R.id.im_dlna_bottom_play, "field 'imDlnaBottomPlay'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.playControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_dlna_bottom_pause, "field 'imDlnaBottomPause' and method 'pauseControl'");
    target.imDlnaBottomPause = Utils.castView(view, R.id.im_dlna_bottom_pause, "field 'imDlnaBottomPause'", ImageView.class);
    pauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.pauseControl();
      }
    });
    target.tvCurrentProgreesTime = Utils.findRequiredViewAsType(source, R.id.tv_current_progrees_time, "field 'tvCurrentProgreesTime'", TextView.class);
    target.tvControalSeekbar = Utils.findRequiredViewAsType(source, R.id.tv_controal_seekbar, "field 'tvControalSeekbar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_dlna_bottom_full_screen, "field 'imDlnaBottomFullScreen' and method 'changeScreen'");
    target.imDlnaBottomFullScreen = Utils.castView(view, R.id.im_dlna_bottom_full_screen, "field 'imDlnaBottomFullScreen'", ImageView.class);
    fullScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.changeScreen();
      }
    });
    // The half and full layouts each have their own open and close voice views, so each pair calls
    // the same target method but needs its own listener and saved reference.
    view = Utils.findRequiredView(source, R.id.im_voice_control_center_half, "field 'imVoiceControlCenterHalf' and method 'openVoice'");
    target.imVoiceControlCenterHalf = Utils.castView(view, R.id.im_voice_control_center_half, "field 'imVoiceControlCenterHalf'", ImageView.class);
    voiceCenterHalfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.openVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_voice_control_quite_center_half, "field 'imVoiceControlQuiteCenterHalf' and method 'closeVoice'");
    target.imVoiceControlQuiteCenterHalf = Utils.castView(view, R.id.im_voice_control_quite_center_half, "field 'imVoiceControlQuiteCenterHalf'", ImageView.class);
    voiceQuiteCenterHalfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.closeVoice();
      }
    });
    // Second route to openVoice, for the full layout; clearing it in unbind is separate from the
    // half-layout view.
    view = Utils.findRequiredView(source, R.id.im_voice_control_center_full, "field 'imVoiceControlCenterFull' and method 'openVoice'");
    target.imVoiceControlCenterFull = Utils.castView(view, R.id.im_voice_control_center_full, "field 'imVoiceControlCenterFull'", ImageView.class);
    voiceCenterFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.openVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_voice_control_quite_center_full, "field 'imVoiceControlQuiteCenterFull' and method 'closeVoice'");
    target.imVoiceControlQuiteCenterFull = Utils.castView(view, R.id.im_voice_control_quite_center_full, "field 'imVoiceControlQuiteCenterFull'", ImageView.class);
    voiceQuiteCenterFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.closeVoice();
      }
    });
    // The up and down volume views have no target field; they are only looked up for a listener,
    // so unbind just detaches them.
    view = Utils.findRequiredView(source, R.id.im_voice_up_control_half, "method 'upVoice'");
    upHalfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.upVoice();
      }
    });
    // Full-layout twin of the half up-volume view; both call upVoice.
    view = Utils.findRequiredView(source, R.id.im_voice_up_control_full, "method 'upVoice'");
    upFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.upVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_voice_down_control_half, "method 'downVoice'");
    downHalfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.downVoice();
      }
    });
    // Last lookup; a missing id here throws only after all earlier fields and listeners are
    // already in place.
    view = Utils.findRequiredView(source, R.id.im_voice_down_control_full, "method 'downVoice'");
    downFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.downVoice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTvControlView target = this.target;
    // The field is nulled before anything is cleared, so a second call throws at once instead of
    // working on a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields lets the view tree be released while the target object
    // itself stays alive.
    target.mRootView = null;
    target.mConnectLayout = null;
    target.mShowTvTitle = null;
    target.mShowTvName = null;
    target.mChangeQualityText = null;
    target.mQuitTvPlay = null;
    target.mTvControlRemote = null;
    target.mProgressText = null;
    target.mChangeDevice = null;
    target.rlDlnaBottomProgressControl = null;
    target.llDlnaRightVoiceControlHalf = null;
    target.llDlnaRightVoiceControlFull = null;
    target.imDlnaBottomPlay = null;
    target.imDlnaBottomPause = null;
    target.tvCurrentProgreesTime = null;
    target.tvControalSeekbar = null;
    target.tvTotalTime = null;
    target.imDlnaBottomFullScreen = null;
    target.imVoiceControlCenterHalf = null;
    target.imVoiceControlQuiteCenterHalf = null;
    target.imVoiceControlCenterFull = null;
    target.imVoiceControlQuiteCenterFull = null;

    // Each anonymous listener captures the final target parameter, so leaving listeners on the
    // views would keep the target reachable from them even after the fields are nulled.
    changeQualityClickView.setOnClickListener(null);
    changeQualityClickView = null;
    quitTvPlayClickView.setOnClickListener(null);
    quitTvPlayClickView = null;
    tvControlRemoteClickView.setOnClickListener(null);
    tvControlRemoteClickView = null;
    changeDeviceClickView.setOnClickListener(null);
    changeDeviceClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    pauseClickView.setOnClickListener(null);
    pauseClickView = null;
    fullScreenClickView.setOnClickListener(null);
    fullScreenClickView = null;
    voiceCenterHalfClickView.setOnClickListener(null);
    voiceCenterHalfClickView = null;
    voiceQuiteCenterHalfClickView.setOnClickListener(null);
    voiceQuiteCenterHalfClickView = null;
    voiceCenterFullClickView.setOnClickListener(null);
    voiceCenterFullClickView = null;
    voiceQuiteCenterFullClickView.setOnClickListener(null);
    voiceQuiteCenterFullClickView = null;
    upHalfClickView.setOnClickListener(null);
    upHalfClickView = null;
    upFullClickView.setOnClickListener(null);
    upFullClickView = null;
    downHalfClickView.setOnClickListener(null);
    downHalfClickView = null;
    downFullClickView.setOnClickListener(null);
    downFullClickView = null;
  }
}
