/*
 * Connects the download list screen's views to PersonalUserDownLoadActivity and later disconnects
 * them. Construction finds each view by id beneath a root view and writes it into the matching
 * activity field. For six of those views it also installs a click listener that calls one activity
 * method. When the binder is built from the activity alone, the root is the window decor view.
 * unbind reverses this in one pass: it nulls the nine view fields, removes the six listeners, and
 * refuses to run twice.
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

public class PersonalUserDownLoadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value is the already-unbound state.
   */
  private PersonalUserDownLoadActivity target;

  /**
   * This field and the five View fields below keep just the clicked views, so their listeners can
   * be removed later.
   */
  private View customDelView;

  private View downloadDelSelectView;

  private View setDownNumView;

  private View allPauseView;

  private View backView;

  private View downloadDelView;

  @UiThread
  public PersonalUserDownLoadActivity_ViewBinding(PersonalUserDownLoadActivity target) {
    // With the decor view as root, setContentView must have run first, otherwise every required
    // lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserDownLoadActivity_ViewBinding(final PersonalUserDownLoadActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when the id is absent or the view has another
    // class; the quoted description is what that message names.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // One lookup feeds both the typed field and the listener: findRequiredView gets the view, and
    // castView checks that it is a ToggleButton.
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'mCustomDelMV' and method 'delDownLoadItemClick'");
    target.mCustomDelMV = Utils.castView(view, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    customDelView = view;
    // The handler is called on target, which the listener captures; UEMAgent.onClick is handed the
    // view first, and the debouncing base class ignores repeat clicks until the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.delDownLoadItemClick();
      }
    });
    target.mDownLoadListView = Utils.findRequiredViewAsType(source, R.id.personal_center_download_list, "field 'mDownLoadListView'", EnhancedListView.class);
    target.mDownLoadDelLinear = Utils.findRequiredViewAsType(source, R.id.download_download_del_linear, "field 'mDownLoadDelLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.download_del_select_bt, "field 'mDelSelectAllButton' and method 'setDelSelectBT'");
    target.mDelSelectAllButton = Utils.castView(view, R.id.download_del_select_bt, "field 'mDelSelectAllButton'", Button.class);
    downloadDelSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.setDelSelectBT();
      }
    });
    target.mDownMoreEpisodeLinear = Utils.findRequiredViewAsType(source, R.id.down_more_bt, "field 'mDownMoreEpisodeLinear'", LinearLayout.class);
    target.mDownLoadModelLinear = Utils.findRequiredViewAsType(source, R.id.down_list_bt_all, "field 'mDownLoadModelLinear'", RelativeLayout.class);
    // The download-count text is both stored and clickable, so it goes through the same find, cast
    // and listen steps as a button.
    view = Utils.findRequiredView(source, R.id.set_down_num, "field 'mSetDownLoadNum' and method 'setDownNumAlert'");
    target.mSetDownLoadNum = Utils.castView(view, R.id.set_down_num, "field 'mSetDownLoadNum'", TextView.class);
    setDownNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.setDownNumAlert();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_all_pause_bt, "field 'btDownLoad' and method 'btDownloadAllPause'");
    target.btDownLoad = Utils.castView(view, R.id.download_all_pause_bt, "field 'btDownLoad'", ToggleButton.class);
    allPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.btDownloadAllPause();
      }
    });
    // The back and delete buttons carry only a click method, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.backMainButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_del_bt, "method 'collectDelTVonClick'");
    downloadDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.collectDelTVonClick();
      }
    });
  }

  /**
   * Unbinds exactly once: the guard throws on a repeated call. Overrides must call this, per
   * CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalUserDownLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated call fail at the guard.
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mDownLoadListView = null;
    target.mDownLoadDelLinear = null;
    target.mDelSelectAllButton = null;
    target.mDownMoreEpisodeLinear = null;
    target.mDownLoadModelLinear = null;
    target.mSetDownLoadNum = null;
    target.btDownLoad = null;

    // Each setOnClickListener(null) frees the listener that captured the activity, and then the
    // view field is dropped too.
    customDelView.setOnClickListener(null);
    customDelView = null;
    downloadDelSelectView.setOnClickListener(null);
    downloadDelSelectView = null;
    setDownNumView.setOnClickListener(null);
    setDownNumView = null;
    allPauseView.setOnClickListener(null);
    allPauseView = null;
    backView.setOnClickListener(null);
    backView = null;
    downloadDelView.setOnClickListener(null);
    downloadDelView = null;
  }
}
