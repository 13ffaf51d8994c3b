/*
 * Connects TeamsActivity's bound fields and its onViewClicked handler to views found under a root
 * view, which by default is the activity's decor view. The constructor looks up each required
 * view, casts it to the field's type and assigns it to the activity. Clicks on the failure panel,
 * the share icon and the back button each go through a debouncing listener, which calls
 * UEMAgent.onClick before onViewClicked. unbind undoes all of this and can run only once.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TeamsActivity_ViewBinding implements Unbinder {
  private TeamsActivity target;

  /**
   * These references are kept so unbind can remove their click listeners. The back button has no
   * field in the activity, so it is held only here.
   */
  private View llLoadFailedView;
  private View backView;
  private View ivShareView;

  @UiThread
  public TeamsActivity_ViewBinding(TeamsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamsActivity_ViewBinding(final TeamsActivity target, View source) {
    this.target = target;

    View view;
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The description string names the field and method and is used in the error that the lookup
    // raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_load_failed, "field 'llLoadFailed' and method 'onViewClicked'");
    target.llLoadFailed = Utils.castView(view, R.id.ll_load_failed, "field 'llLoadFailed'", LinearLayout.class);
    llLoadFailedView = view;
    // The debouncing listener filters out rapid repeat clicks before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_g_guest_personal, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsActivity target = this.target;
    // The first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.llLoadFailed = null;
    target.loadingView = null;
    target.ivShare = null;

    // Removing the listeners stops the views from holding handlers that reference the activity.
    llLoadFailedView.setOnClickListener(null);
    llLoadFailedView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
