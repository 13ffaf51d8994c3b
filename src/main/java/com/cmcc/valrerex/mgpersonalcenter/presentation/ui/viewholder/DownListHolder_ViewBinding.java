/*
 * Binds fourteen views of a list row into DownListHolder's fields and clears them again. The first
 * twelve use the same ids and field names as the cache row binding. Two more are added: a detail
 * container and a state image. The constructor looks each view up by id under the row view and
 * casts it. unbind() nulls all fourteen fields and the target, and a second call throws.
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

public class DownListHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind(), which is how a second call is detected.
   */
  private DownListHolder target;

  @UiThread
  public DownListHolder_ViewBinding(DownListHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has another type. The row layout therefore needs all fourteen ids.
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
    // Extra container for download details that the cache row binding does not look up.
    target.mDownLoadDetailLinear = Utils.findRequiredViewAsType(source, R.id.down_detail_linear, "field 'mDownLoadDetailLinear'", RelativeLayout.class);
    // Image for the download state, also only present in this binding.
    target.mDownloadState = Utils.findRequiredViewAsType(source, R.id.download_state_ic, "field 'mDownloadState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownListHolder target = this.target;
    // A second unbind() throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field, including the two extra ones, releases the row's views from the holder.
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
    target.mDownLoadDetailLinear = null;
    target.mDownloadState = null;
  }
}
