/*
 * Binds a PersonalCenterUserEpisodeSelectFragment to the views under a given root, and unbind
 * undoes that binding. The constructor looks up each required view by id and stores it in a
 * fragment field. It also hooks three clickable views to fragment methods, and each handler
 * reports the click to UEMAgent before calling the fragment. The constructor must run before the
 * fragment reads these fields, and unbind may run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

public class PersonalCenterUserEpisodeSelectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private PersonalCenterUserEpisodeSelectFragment target;

  /**
   * Each clickable view is kept only so unbind can detach its listener later.
   */
  private View view7f09012e;

  private View view7f09012f;

  private View view7f090149;

  @UiThread
  public PersonalCenterUserEpisodeSelectFragment_ViewBinding(
      final PersonalCenterUserEpisodeSelectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // under source, so a layout without the button fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.bt_enter_download_activity, "field 'btEnterDownloadActivity' and method 'enterDownloadActivityBt'");
    target.btEnterDownloadActivity = Utils.castView(view, R.id.bt_enter_download_activity, "field 'btEnterDownloadActivity'", TextView.class);
    view7f09012f = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on the previous one. The
    // anonymous class captures target, which is why unbind has to clear the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          UEMAgent.onClick(p0);
        target.enterDownloadActivityBt();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_download_all_select, "field 'btChoseAllDownload' and method 'selectDownAll'");
    target.btChoseAllDownload = Utils.castView(view, R.id.bt_download_all_select, "field 'btChoseAllDownload'", TextView.class);
    view7f09012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          UEMAgent.onClick(p0);
        target.selectDownAll();
      }
    });
    target.mEpisodeCacheSize = Utils.findRequiredViewAsType(source, R.id.episode_cache_size_tv, "field 'mEpisodeCacheSize'", TextView.class);
    target.mChoseDefinitionSelect = Utils.findRequiredViewAsType(source, R.id.definition_select_spinner, "field 'mChoseDefinitionSelect'", TextView.class);
    target.mRlsharpness = Utils.findRequiredViewAsType(source, R.id.rl_sharpness, "field 'mRlsharpness'", RelativeLayout.class);
    target.mIv_sharpness = Utils.findRequiredViewAsType(source, R.id.iv_sharpness, "field 'mIv_sharpness'", ImageView.class);
    target.gview = Utils.findRequiredViewAsType(source, R.id.episode_grid, "field 'gview'", GridView.class);
    // The retry view is bound only for its click handler; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.retry_get_down_list, "method 'retryGetDownList'");
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          UEMAgent.onClick(p0);
        target.retryGetDownList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterUserEpisodeSelectFragment target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btEnterDownloadActivity = null;
    target.btChoseAllDownload = null;
    target.mEpisodeCacheSize = null;
    target.mChoseDefinitionSelect = null;
    target.mRlsharpness = null;
    target.mIv_sharpness = null;
    target.gview = null;

    // Clearing each listener drops the reference from the view back to the fragment through the
    // captured target.
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
