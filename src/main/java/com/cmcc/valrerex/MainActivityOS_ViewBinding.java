/*
 * Binds MainActivityOS's view fields to views found by id under a root view, and clears them again
 * in unbind. The one-argument constructor searches the window's decor view, so it must run after
 * the activity's layout is set. Call unbind at most once: a second call finds the target already
 * cleared and throws.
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
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.MiguViewPager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.widget.CommenTopBarView;
import com.cmcc.valrerex.widget.VipTopBarView;

public class MainActivityOS_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects a repeated
   * call.
   */
  private MainActivityOS target;

  @UiThread
  public MainActivityOS_ViewBinding(MainActivityOS target) {
    // The decor view holds the whole window, so lookups only succeed once the content view has
    // been inflated into it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityOS_ViewBinding(MainActivityOS target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view that is not of the expected class, throws
    // here with a message naming the field, instead of leaving a null field to fail later.
    target.pageContainer = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'pageContainer'", MiguViewPager.class);
    target.tabbar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'tabbar'", TabLayout.class);
    target.commenTopbar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commenTopbar'", CommenTopBarView.class);
    target.vipTopbar = Utils.findRequiredViewAsType(source, R.id.vip_topbar, "field 'vipTopbar'", VipTopBarView.class);
    target.btTvControlDevice = Utils.findRequiredViewAsType(source, R.id.tv_control_device, "field 'btTvControlDevice'", Button.class);
    target.btTvControlDeviceGif = Utils.findRequiredViewAsType(source, R.id.tv_control_device_gif, "field 'btTvControlDeviceGif'", MGSimpleDraweeView.class);
    target.mLastRecordRelat = Utils.findRequiredViewAsType(source, R.id.last_record_relat, "field 'mLastRecordRelat'", LinearLayout.class);
    target.lastRecordMVName = Utils.findRequiredViewAsType(source, R.id.last_record_mv_name_tv, "field 'lastRecordMVName'", TextView.class);
    target.tvVideoControlHelp = Utils.findRequiredViewAsType(source, R.id.tv_video_control_help, "field 'tvVideoControlHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityOS target = this.target;
    // Reading and clearing the reference first makes a second unbind throw rather than run again
    // on an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the bound views, so they no longer point into the old
    // layout after unbinding.
    target.pageContainer = null;
    target.tabbar = null;
    target.commenTopbar = null;
    target.vipTopbar = null;
    target.btTvControlDevice = null;
    target.btTvControlDeviceGif = null;
    target.mLastRecordRelat = null;
    target.lastRecordMVName = null;
    target.tvVideoControlHelp = null;
  }
}
