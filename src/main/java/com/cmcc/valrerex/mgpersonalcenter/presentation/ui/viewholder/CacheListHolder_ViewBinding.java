/*
 * Binds twelve views of a cache list row into CacheListHolder's public fields and clears them
 * again. The constructor is reached through ButterKnife.bind in the holder's constructor. It looks
 * each view up by resource id under the row view and casts it to the field's type. unbind() nulls
 * every field and drops the target, so a binding can be unbound exactly once. The assignments run
 * before the holder attaches its click listener, which therefore finds the row container already
 * set.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class CacheListHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind(), which is how a second call is detected.
   */
  private CacheListHolder target;

  @UiThread
  public CacheListHolder_ViewBinding(CacheListHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has a
    // different type, so the row layout must contain all twelve ids.
    target.mCacheItemLinear = Utils.findRequiredViewAsType(source, R.id.cache_item_linear, "field 'mCacheItemLinear'", RelativeLayout.class);
    target.mEpisodeLine1 = Utils.findRequiredViewAsType(source, R.id.episode_line_1, "field 'mEpisodeLine1'", TextView.class);
    target.mEpisodeLine2 = Utils.findRequiredViewAsType(source, R.id.episode_line_2, "field 'mEpisodeLine2'", TextView.class);
    target.mCacheThunmbIV = Utils.findRequiredViewAsType(source, R.id.cache_thunmb_iv, "field 'mCacheThunmbIV'", MGSimpleDraweeView.class);
    target.mCacheDownLoadTiltle0 = Utils.findRequiredViewAsType(source, R.id.cache_download_list_num, "field 'mCacheDownLoadTiltle0'", TextView.class);
    target.mCacheDownLoadTiltle1 = Utils.findRequiredViewAsType(source, R.id.cache_download_mv_title, "field 'mCacheDownLoadTiltle1'", TextView.class);
    target.mProgressbarDownLoad = Utils.findRequiredViewAsType(source, R.id.progressbar_updown, "field 'mProgressbarDownLoad'", ProgressBar.class);
    target.mCacheDownLoadDetail0 = Utils.findRequiredViewAsType(source, R.id.cache_download_handle, "field 'mCacheDownLoadDetail0'", TextView.class);
    target.mCacheDownLoadDetail1 = Utils.findRequiredViewAsType(source, R.id.cache_download_size, "field 'mCacheDownLoadDetail1'", TextView.class);
    target.mCacheEpisodeNum = Utils.findRequiredViewAsType(source, R.id.episode_num_tx, "field 'mCacheEpisodeNum'", TextView.class);
    target.mIconCacheMoreIV = Utils.findRequiredViewAsType(source, R.id.icon_cache_more_iv, "field 'mIconCacheMoreIV'", ImageView.class);
    target.mCollectChoseItemBt = Utils.findRequiredViewAsType(source, R.id.cache_chose_item_bt, "field 'mCollectChoseItemBt'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheListHolder target = this.target;
    // A second unbind() throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row's views from the holder.
    target.mCacheItemLinear = null;
    target.mEpisodeLine1 = null;
    target.mEpisodeLine2 = null;
    target.mCacheThunmbIV = null;
    target.mCacheDownLoadTiltle0 = null;
    target.mCacheDownLoadTiltle1 = null;
    target.mProgressbarDownLoad = null;
    target.mCacheDownLoadDetail0 = null;
    target.mCacheDownLoadDetail1 = null;
    target.mCacheEpisodeNum = null;
    target.mIconCacheMoreIV = null;
    target.mCollectChoseItemBt = null;
  }
}
