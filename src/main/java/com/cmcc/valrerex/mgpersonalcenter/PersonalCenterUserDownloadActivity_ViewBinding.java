/*
 * Connects the download activity to its layout. It looks up each required view under the window's
 * decor view, stores it in the matching activity field, and attaches debounced click listeners.
 * Each listener reports the click to UEMAgent before calling the activity's handler. unbind clears
 * those fields and listeners, and it can run only once per binding.
 */
package com.cmcc.valrerex.mgpersonalcenter;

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

public class PersonalCenterUserDownloadActivity_ViewBinding implements Unbinder {
  private PersonalCenterUserDownloadActivity target;

  private View viewCustomDelMV;

  private View viewCacheDelSelect;

  private View viewDownloadAllPause;

  private View viewDownloadDel;

  private View viewBackPersonalCenter;

  @UiThread
  public PersonalCenterUserDownloadActivity_ViewBinding(PersonalCenterUserDownloadActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterUserDownloadActivity_ViewBinding(final PersonalCenterUserDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // One lookup serves both the toggle field and its click handler. The description string names
    // both in case the view is missing.
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'mCustomDelMV' and method 'delMVBt'");
    target.mCustomDelMV = Utils.castView(view, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    viewCustomDelMV = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap will not, for example, flip the edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.delMVBt();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.personal_center_download_list, "field 'mListView'", EnhancedListView.class);
    target.mCacheDownDelLinear = Utils.findRequiredViewAsType(source, R.id.download_download_del_linear, "field 'mCacheDownDelLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.download_del_select_bt, "field 'cacheDelSelectButton' and method 'setDelSelectBT'");
    target.cacheDelSelectButton = Utils.castView(view, R.id.download_del_select_bt, "field 'cacheDelSelectButton'", Button.class);
    viewCacheDelSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.setDelSelectBT();
      }
    });
    target.downMoreLinear = Utils.findRequiredViewAsType(source, R.id.down_more_bt, "field 'downMoreLinear'", LinearLayout.class);
    target.downListBtAll = Utils.findRequiredViewAsType(source, R.id.down_list_bt_all, "field 'downListBtAll'", RelativeLayout.class);
    // The pause, delete and back buttons are looked up only to attach listeners and are never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.download_all_pause_bt, "method 'btDownloadAllPause'");
    viewDownloadAllPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.btDownloadAllPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_del_bt, "method 'collectDelTVonClick'");
    viewDownloadDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.collectDelTVonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backPersonalCenterBT'");
    viewBackPersonalCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        UEMAgent.onClick(clicked);
        target.backPersonalCenterBT();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterUserDownloadActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer refer to views after unbinding.
    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mListView = null;
    target.mCacheDownDelLinear = null;
    target.cacheDelSelectButton = null;
    target.downMoreLinear = null;
    target.downListBtAll = null;

    // Detaches each listener so the view no longer calls into the activity.
    viewCustomDelMV.setOnClickListener(null);
    viewCustomDelMV = null;
    viewCacheDelSelect.setOnClickListener(null);
    viewCacheDelSelect = null;
    viewDownloadAllPause.setOnClickListener(null);
    viewDownloadAllPause = null;
    viewDownloadDel.setOnClickListener(null);
    viewDownloadDel = null;
    viewBackPersonalCenter.setOnClickListener(null);
    viewBackPersonalCenter = null;
  }
}
