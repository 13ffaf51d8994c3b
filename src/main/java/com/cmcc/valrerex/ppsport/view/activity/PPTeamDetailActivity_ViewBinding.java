/*
 * Binds the activity's layout views to its fields, hooks the back button to onViewClicked, and
 * undoes both in unbind. findRequiredViewAsType throws if an id is missing or its view has the
 * wrong type, so the layout must contain every bound id. unbind may run only once per binding.
 */
package com.cmcc.valrerex.ppsport.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

public class PPTeamDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a second unbind sees null and throws.
   */
  private PPTeamDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ivTeamBackView;

  @UiThread
  public PPTeamDetailActivity_ViewBinding(PPTeamDetailActivity target) {
    // Uses the window's decor view as the search root so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PPTeamDetailActivity_ViewBinding(final PPTeamDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTeamIconIv = Utils.findRequiredViewAsType(source, R.id.iv_team_icon, "field 'mTeamIconIv'", MGSimpleDraweeView.class);
    target.mTeamNameCnTv = Utils.findRequiredViewAsType(source, R.id.tv_team_name_cn, "field 'mTeamNameCnTv'", TextView.class);
    target.mTeamNationalityIv = Utils.findRequiredViewAsType(source, R.id.iv_team_nationality, "field 'mTeamNationalityIv'", MGSimpleDraweeView.class);
    target.mTeamNameEnTv = Utils.findRequiredViewAsType(source, R.id.tv_team_name_en, "field 'mTeamNameEnTv'", TextView.class);
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'mAppTitle'", TextView.class);
    target.mTeamInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_team_info, "field 'mTeamInfoTv'", TextView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_team_back, "method 'onViewClicked'");
    ivTeamBackView = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The click is passed to UEMAgent.onClick before the activity's handler runs.
        UEMAgent.onClick(clickedView);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PPTeamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from here on.
    this.target = null;

    target.mTeamIconIv = null;
    target.mTeamNameCnTv = null;
    target.mTeamNationalityIv = null;
    target.mTeamNameEnTv = null;
    target.mAppTitle = null;
    target.mTeamInfoTv = null;
    target.mTablayout = null;
    target.mViewpager = null;

    // Detaching the listener stops the back view from keeping the anonymous listener, and through
    // it the activity, alive.
    ivTeamBackView.setOnClickListener(null);
    ivTeamBackView = null;
  }
}
