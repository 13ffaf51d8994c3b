/*
 * Public fields for one offline cache row: two titles, a thumbnail, two detail texts and a
 * progress bar. The class has no methods.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

/**
 * 离线缓存子Item单曲 HOLDER
 */

public class DownSingleHolder {

    public TextView cacheDownLoadTiltle0;
    public TextView cacheDownLoadTiltle1;
    public MGSimpleDraweeView cacheThunmbIV;
    public TextView cacheDownLoadDetail0;
    public TextView cacheDownLoadDetail1;
    public ProgressBar progressbarDownLoad;
}
