/*
 * Public fields for one offline cache row, with the same names and types as DownTeleplayHolder:
 * titles, thumbnail, details, iconCacheMoreIV and a progress bar. No methods.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

/**
 * 离线缓存子列表Item综艺 HOLDER
 */

public class DownVarityHolder {

    public TextView cacheDownLoadTiltle0;
    public TextView cacheDownLoadTiltle1;
    public MGSimpleDraweeView cacheThunmbIV;
    public TextView cacheDownLoadDetail0;
    public TextView cacheDownLoadDetail1;
    public ImageView iconCacheMoreIV;
    public ProgressBar progressbarDownLoad;
}
