/*
 * Binds the episode download screen's views to PersonalUserDownloadEpisodeActivity and unbinds
 * them. Four views go into activity fields, and three get click listeners that call
 * setDelSelectBT, downMoreEpisodeBt and collectDelTVonClick. The select-all button is both stored
 * and listened to. unbind clears the target and the kept listener views, and it can run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

public class PersonalUserDownloadEpisodeActivity_ViewBinding implements Unbinder {
  private PersonalUserDownloadEpisodeActivity target;

  /**
   * Listener views are kept here only so unbind can detach them.
   */
  private View downDelSelectView;

  private View downMoreView;

  private View downDelView;

  @UiThread
  public PersonalUserDownloadEpisodeActivity_ViewBinding(
      PersonalUserDownloadEpisodeActivity target) {
    // Searches from the decor view, so lookups throw unless the layout holding these ids is
    // already set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserDownloadEpisodeActivity_ViewBinding(
      final PersonalUserDownloadEpisodeActivity target, View source) {
    this.target = target;

    View view;
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // Bound as a field only; no click handler is attached to this toggle here.
    target.mCustomDelMV = Utils.findRequiredViewAsType(source, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    target.mDownloadEpisodeList = Utils.findRequiredViewAsType(source, R.id.personal_center_download_list, "field 'mDownloadEpisodeList'", EnhancedListView.class);
    view = Utils.findRequiredView(source, R.id.download_del_select_bt, "field 'mDownDelSelectButton' and method 'setDelSelectBT'");
    target.mDownDelSelectButton = Utils.castView(view, R.id.download_del_select_bt, "field 'mDownDelSelectButton'", Button.class);
    downDelSelectView = view;
    // Debounced listener: UEMAgent.onClick gets the view, then the activity's select-all handler
    // runs; the captured target keeps the activity reachable until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.setDelSelectBT();
      }
    });
    // The more-episodes and delete buttons are only listened to and never stored in the activity.
    view = Utils.findRequiredView(source, R.id.down_more_episode_bt, "method 'downMoreEpisodeBt'");
    downMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.downMoreEpisodeBt();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_del_bt, "method 'collectDelTVonClick'");
    downDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.collectDelTVonClick();
      }
    });
  }

  /**
   * A second call throws because target is already null; overriding code must call this, per
   * CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalUserDownloadEpisodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mDownloadEpisodeList = null;
    target.mDownDelSelectButton = null;

    // Removing the listeners breaks the view-to-activity reference that the anonymous listeners
    // hold.
    downDelSelectView.setOnClickListener(null);
    downDelSelectView = null;
    downMoreView.setOnClickListener(null);
    downMoreView = null;
    downDelView.setOnClickListener(null);
    downDelView = null;
  }
}
