/*
 * Wires the cache screen's views into PersonalUserCacheActivity and later undoes that wiring. The
 * two-argument constructor looks up each view by id under a root view, stores it in the activity's
 * fields, and attaches click listeners that call the activity's handler methods. The one-argument
 * constructor uses the activity's window decor view as that root. The binder keeps the activity
 * and every view it listens to, so unbind can clear the activity's fields and detach all five
 * listeners; unbind may run only once per instance.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

public class PersonalUserCacheActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means unbind has already run.
   */
  private PersonalUserCacheActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the other View fields below follow the
   * same pattern.
   */
  private View customDelView;

  private View cacheDelSelectView;

  private View downloadOpenMemberView;

  private View cacheDelView;

  private View backView;

  @UiThread
  public PersonalUserCacheActivity_ViewBinding(PersonalUserCacheActivity target) {
    // Searches from the whole window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserCacheActivity_ViewBinding(final PersonalUserCacheActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is missing or the view has
    // another class, and the quoted text names the field or method in that error; every id below
    // must exist in the layout.
    View view;
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'mCustomDelMV' and method 'delCacheItemClick'");
    target.mCustomDelMV = Utils.castView(view, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    customDelView = view;
    // The listener captures target, so the activity stays reachable until unbind removes it;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, and UEMAgent.onClick receives the view before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.delCacheItemClick();
      }
    });
    target.mCacheListView = Utils.findRequiredViewAsType(source, R.id.personal_center_cache_list, "field 'mCacheListView'", EnhancedListView.class);
    target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'mCacheSizeTv'", TextView.class);
    target.mNoCacheLinear = Utils.findRequiredViewAsType(source, R.id.no_cache_Linear, "field 'mNoCacheLinear'", LinearLayout.class);
    target.mCacheSizeBackground = Utils.findRequiredViewAsType(source, R.id.cache_background, "field 'mCacheSizeBackground'", TextView.class);
    target.mCacheDownDelLinear = Utils.findRequiredViewAsType(source, R.id.cache_download_del_linear, "field 'mCacheDownDelLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cache_del_select_bt, "field 'mCacheDelSelectButton' and method 'cacheDelSelectAll'");
    target.mCacheDelSelectButton = Utils.castView(view, R.id.cache_del_select_bt, "field 'mCacheDelSelectButton'", Button.class);
    cacheDelSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.cacheDelSelectAll();
      }
    });
    target.mOpenMemberRelat = Utils.findRequiredViewAsType(source, R.id.open_member, "field 'mOpenMemberRelat'", RelativeLayout.class);
    // This button is only clicked and never stored in the activity, so only the view that holds
    // its listener is kept.
    view = Utils.findRequiredView(source, R.id.download_open_member_bt, "method 'openDownMember'");
    downloadOpenMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.openDownMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_del_bt, "method 'cacheDelClick'");
    cacheDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.cacheDelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.backMainButton();
      }
    });
  }

  /**
   * Detaches everything the constructor set up; a second call throws IllegalStateException because
   * target is already null. Subclasses that override it must call through, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalUserCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later call hit the guard above.
    this.target = null;

    // Nulls the activity's view fields so it no longer holds views from this layout.
    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mCacheListView = null;
    target.mCacheSizeTv = null;
    target.mNoCacheLinear = null;
    target.mCacheSizeBackground = null;
    target.mCacheDownDelLinear = null;
    target.mCacheDelSelectButton = null;
    target.mOpenMemberRelat = null;

    // Removing each listener drops the anonymous object that captures the activity, so the views
    // no longer reference it.
    customDelView.setOnClickListener(null);
    customDelView = null;
    cacheDelSelectView.setOnClickListener(null);
    cacheDelSelectView = null;
    downloadOpenMemberView.setOnClickListener(null);
    downloadOpenMemberView = null;
    cacheDelView.setOnClickListener(null);
    cacheDelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
