/*
 * Binds MainActivity's view fields to views found by id under a root view, and wires four views'
 * clicks to activity methods. Each click listener passes the clicked view to UEMAgent.onClick and
 * then calls the matching activity method. The views that carry listeners are kept in this object,
 * so unbind can detach those listeners after nulling the activity's fields. As with any binding
 * here, unbind may run only once.
 */
package com.cmcc.valrerex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.MiguViewPager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.widget.CommenTopBarView;
import com.cmcc.valrerex.widget.VipTopBarView;
import com.zendarel.uem.amberio.UEMAgent;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove them. Three of them have
   * no matching activity field at all.
   */
  private View tvControlDeviceGifView;
  private View intoLastRecordMvRlView;
  private View closeLastRecordRelatView;
  private View topicView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.pageContainer = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'pageContainer'", MiguViewPager.class);
    target.tabbar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'tabbar'", TabLayout.class);
    target.commenTopbar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commenTopbar'", CommenTopBarView.class);
    target.vipTopbar = Utils.findRequiredViewAsType(source, R.id.vip_topbar, "field 'vipTopbar'", VipTopBarView.class);
    target.btTvControlDevice = Utils.findRequiredViewAsType(source, R.id.tv_control_device, "field 'btTvControlDevice'", Button.class);
    View view;
    // One required lookup serves both a field and a click handler. The view is found once, cast to
    // the field's type, stored for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_control_device_gif, "field 'btTvControlDeviceGif' and method 'onClickTvControl'");
    target.btTvControlDeviceGif = Utils.castView(view, R.id.tv_control_device_gif, "field 'btTvControlDeviceGif'", MGSimpleDraweeView.class);
    tvControlDeviceGifView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not call
    // onClickTvControl twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is reported before the activity method runs, so it is passed on even if the
        // handler then throws.
        UEMAgent.onClick(p0);
        target.onClickTvControl();
      }
    });
    target.mLastRecordRelat = Utils.findRequiredViewAsType(source, R.id.last_record_relat, "field 'mLastRecordRelat'", LinearLayout.class);
    target.lastRecordMVTime = Utils.findRequiredViewAsType(source, R.id.last_record_mv_time_tv, "field 'lastRecordMVTime'", TextView.class);
    target.lastRecordMVName = Utils.findRequiredViewAsType(source, R.id.last_record_mv_name_tv, "field 'lastRecordMVName'", TextView.class);
    target.lastRecordMVIv = Utils.findRequiredViewAsType(source, R.id.last_record_mv_iv, "field 'lastRecordMVIv'", MGSimpleDraweeView.class);
    target.tvVideoControlHelp = Utils.findRequiredViewAsType(source, R.id.tv_video_control_help, "field 'tvVideoControlHelp'", TextView.class);
    // This view is a click target only, with no activity field, so this binding holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.into_last_record_mv_rl, "method 'enterLastRecord'");
    intoLastRecordMvRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.enterLastRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_last_record_relat, "method 'closeLastRecord'");
    closeLastRecordRelatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.closeLastRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic, "method 'enterTopic'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.enterTopic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageContainer = null;
    target.tabbar = null;
    target.commenTopbar = null;
    target.vipTopbar = null;
    target.btTvControlDevice = null;
    target.btTvControlDeviceGif = null;
    target.mLastRecordRelat = null;
    target.lastRecordMVTime = null;
    target.lastRecordMVName = null;
    target.lastRecordMVIv = null;
    target.tvVideoControlHelp = null;

    // Detaching the listeners stops later taps from calling activity methods whose view fields are
    // now null.
    tvControlDeviceGifView.setOnClickListener(null);
    tvControlDeviceGifView = null;
    intoLastRecordMvRlView.setOnClickListener(null);
    intoLastRecordMvRlView = null;
    closeLastRecordRelatView.setOnClickListener(null);
    closeLastRecordRelatView = null;
    topicView.setOnClickListener(null);
    topicView = null;
  }
}
