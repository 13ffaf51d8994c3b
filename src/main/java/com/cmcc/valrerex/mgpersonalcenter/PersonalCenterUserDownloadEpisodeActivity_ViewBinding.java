/*
 * Butter Knife binding for the download episode screen. The constructor looks up each view in the
 * source view, assigns the activity's fields and attaches debouncing click listeners. Each
 * listener reports the click through UEMAgent and then calls the matching activity handler. unbind
 * clears those fields and listeners, and a second call throws.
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

import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

public class PersonalCenterUserDownloadEpisodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind is detected.
   */
  private PersonalCenterUserDownloadEpisodeActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners even after the activity's
   * fields are cleared.
   */
  private View customDelBtView;

  private View delSelectBtView;

  private View downMoreEpisodeBtView;

  private View downDelBtView;

  private View backBtView;

  @UiThread
  public PersonalCenterUserDownloadEpisodeActivity_ViewBinding(
      PersonalCenterUserDownloadEpisodeActivity target) {
    // Uses the window's decor view as the root for all lookups, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterUserDownloadEpisodeActivity_ViewBinding(
      final PersonalCenterUserDownloadEpisodeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is missing or the view has the
    // wrong type.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // The same view both fills the mCustomDelMV field and triggers delMVBt, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'mCustomDelMV' and method 'delMVBt'");
    target.mCustomDelMV = Utils.castView(view, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    customDelBtView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.delMVBt();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.personal_center_download_list, "field 'mListView'", EnhancedListView.class);
    target.cacheDownDelLinear = Utils.findRequiredViewAsType(source, R.id.download_download_del_linear, "field 'cacheDownDelLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.download_del_select_bt, "field 'cacheDelSelectButton' and method 'setDelSelectBT'");
    target.cacheDelSelectButton = Utils.castView(view, R.id.download_del_select_bt, "field 'cacheDelSelectButton'", Button.class);
    delSelectBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.setDelSelectBT();
      }
    });
    target.downMoreLinear = Utils.findRequiredViewAsType(source, R.id.down_more_bt, "field 'downMoreLinear'", LinearLayout.class);
    target.downListBtAll = Utils.findRequiredViewAsType(source, R.id.down_list_bt_all, "field 'downListBtAll'", RelativeLayout.class);
    // This button is bound only to a handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.down_more_episode_bt, "method 'downMoreEpisodeBt'");
    downMoreEpisodeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.downMoreEpisodeBt();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_del_bt, "method 'collectDelTVonClick'");
    downDelBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.collectDelTVonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backPersonalCenterBT'");
    backBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.backPersonalCenterBT();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterUserDownloadEpisodeActivity target = this.target;
    // Prevents a double unbind from reaching the null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor set are cleared; the activity must not touch these views after
    // unbinding.
    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mListView = null;
    target.cacheDownDelLinear = null;
    target.cacheDelSelectButton = null;
    target.downMoreLinear = null;
    target.downListBtAll = null;

    // Detaching the listeners drops their references to the activity held by the still-existing
    // views.
    customDelBtView.setOnClickListener(null);
    customDelBtView = null;
    delSelectBtView.setOnClickListener(null);
    delSelectBtView = null;
    downMoreEpisodeBtView.setOnClickListener(null);
    downMoreEpisodeBtView = null;
    downDelBtView.setOnClickListener(null);
    downDelBtView = null;
    backBtView.setOnClickListener(null);
    backBtView = null;
  }
}
