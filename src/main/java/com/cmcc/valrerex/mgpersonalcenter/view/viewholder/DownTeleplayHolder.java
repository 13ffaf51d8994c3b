/*
 * Public fields for one offline cache row: the same set as DownSingleHolder plus an ImageView
 * named iconCacheMoreIV. The class has no methods.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

/**
 * 离线缓存子列表Item电视剧 HOLDER
 */

public class DownTeleplayHolder {
   public TextView cacheDownLoadTiltle0;
   public TextView cacheDownLoadTiltle1;
   public MGSimpleDraweeView cacheThunmbIV;
   public TextView cacheDownLoadDetail0;
   public TextView cacheDownLoadDetail1;
    public ImageView iconCacheMoreIV;
    public ProgressBar progressbarDownLoad;
}
