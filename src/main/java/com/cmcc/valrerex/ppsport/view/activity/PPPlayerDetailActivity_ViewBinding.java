/*
 * Binds the player detail activity's views by id into its fields and wires the back button's click
 * to onViewClicked, and unbind reverses this. Every lookup is a required one, so a layout missing
 * any of these ids fails at bind time, and a view of the wrong type fails the cast.
 */
package com.cmcc.valrerex.ppsport.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

public class PPPlayerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PPPlayerDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View ivTeamBackView;

  @UiThread
  public PPPlayerDetailActivity_ViewBinding(PPPlayerDetailActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PPPlayerDetailActivity_ViewBinding(final PPPlayerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mPlayerIconIv = Utils.findRequiredViewAsType(source, R.id.iv_player_icon, "field 'mPlayerIconIv'", MGSimpleDraweeView.class);
    target.mPlayerNameCnTv = Utils.findRequiredViewAsType(source, R.id.tv_player_name_cn, "field 'mPlayerNameCnTv'", TextView.class);
    target.mPlayerNationalityIv = Utils.findRequiredViewAsType(source, R.id.iv_player_nationality, "field 'mPlayerNationalityIv'", MGSimpleDraweeView.class);
    target.mPlayerNameEnTv = Utils.findRequiredViewAsType(source, R.id.tv_player_name_en, "field 'mPlayerNameEnTv'", TextView.class);
    target.mPlayerInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_player_info, "field 'mPlayerInfoTv'", TextView.class);
    // Looked up as a plain view first, because it serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_team_back, "field 'ivTeamBack' and method 'onViewClicked'");
    target.ivTeamBack = Utils.castView(view, R.id.iv_team_back, "field 'ivTeamBack'", ImageView.class);
    ivTeamBackView = view;
    // The debouncing listener ignores rapid repeat taps. Each accepted click first passes the view
    // to UEMAgent.onClick, then calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked();
      }
    });
    target.mPlayerTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_palyer_title, "field 'mPlayerTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PPPlayerDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerIconIv = null;
    target.mPlayerNameCnTv = null;
    target.mPlayerNationalityIv = null;
    target.mPlayerNameEnTv = null;
    target.mPlayerInfoTv = null;
    target.ivTeamBack = null;
    target.mPlayerTitleTv = null;
    target.toolbar = null;
    target.mTabLayout = null;
    target.appBarLayout = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivTeamBackView.setOnClickListener(null);
    ivTeamBackView = null;
  }
}
