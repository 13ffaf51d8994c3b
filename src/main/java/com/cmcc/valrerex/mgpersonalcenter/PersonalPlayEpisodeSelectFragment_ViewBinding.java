/*
 * Binds a PersonalPlayEpisodeSelectFragment to the views under a given root, and unbind undoes
 * that binding. The constructor resolves each required view by id into a fragment field and
 * attaches debounced click handlers to three views. Each handler reports the click to UEMAgent and
 * then calls the matching fragment method. The fragment's fields are valid only between
 * construction and the single allowed unbind call.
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

public class PersonalPlayEpisodeSelectFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding was already released.
   */
  private PersonalPlayEpisodeSelectFragment target;

  /**
   * Each clickable view is held here so unbind can remove its listener.
   */
  private View view7f09012e;

  private View view7f09012f;

  private View view7f090149;

  @UiThread
  public PersonalPlayEpisodeSelectFragment_ViewBinding(
      final PersonalPlayEpisodeSelectFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException quoting this description,
    // and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.bt_enter_download_activity, "field 'btEnterDownloadActivity' and method 'enterDownloadActivityBt'");
    target.btEnterDownloadActivity = Utils.castView(view, R.id.bt_enter_download_activity, "field 'btEnterDownloadActivity'", TextView.class);
    view7f09012f = view;
    // Debouncing stops quick repeated taps from calling enterDownloadActivityBt several times; the
    // captured target makes listener removal in unbind necessary.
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
    // The retry view is wired only to retryGetDownList and is not stored in the fragment.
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
    PersonalPlayEpisodeSelectFragment target = this.target;
    // A repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btEnterDownloadActivity = null;
    target.btChoseAllDownload = null;
    target.mEpisodeCacheSize = null;
    target.mChoseDefinitionSelect = null;
    target.mRlsharpness = null;
    target.mIv_sharpness = null;
    target.gview = null;

    // Detaching the listeners releases the views' hold on the fragment through the captured
    // target.
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
