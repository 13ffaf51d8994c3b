/*
 * Gathers one download row's views with the click listener and download bean given at
 * construction. ButterKnife.bind fills each @BindView field from the row view before the listener
 * and bean are stored. The view fields and bCacheDownLoadStart are public, so other code reads and
 * writes them directly.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewDownClickListener;

/**
 * Holds the views of one download row plus its bean and listener. Unlike CacheListHolder it
 * registers no click handler, so taps must be wired by the caller.
 */
public class DownListHolder {
    @BindView(R2.id.cache_item_linear)
    public RelativeLayout mCacheItemLinear;

    @BindView(R2.id.cache_download_list_num)
    public TextView mCacheDownLoadTiltle0;
    @BindView(R2.id.cache_download_mv_title)
    public TextView mCacheDownLoadTiltle1;
    @BindView(R2.id.progressbar_updown)
    public ProgressBar mProgressbarDownLoad;
    @BindView(R2.id.cache_download_handle)
    public TextView mCacheDownLoadDetail0;
    @BindView(R2.id.cache_download_size)
    public TextView mCacheDownLoadDetail1;
    @BindView(R2.id.episode_line_1)
    public TextView mEpisodeLine1;
    @BindView(R2.id.episode_line_2)
    public TextView mEpisodeLine2;
    @BindView(R2.id.cache_chose_item_bt)
    public CheckBox mCollectChoseItemBt;

    @BindView(R2.id.cache_thunmb_iv)
    public MGSimpleDraweeView mCacheThunmbIV;

    /**
     * Cache rows have no such field, so a layout used with this holder needs down_detail_linear as
     * well.
     */
    @BindView(R2.id.down_detail_linear)
    public RelativeLayout mDownLoadDetailLinear;

    @BindView(R2.id.episode_num_tx)
    public TextView mCacheEpisodeNum;
    @BindView(R2.id.icon_cache_more_iv)
    public ImageView mIconCacheMoreIV;

    @BindView(R2.id.download_state_ic)
    public ImageView mDownloadState;

    public ListViewDownClickListener mListViewDownClickListener;

    public boolean bCacheDownLoadStart;
    /**
     * Private with no getter in this class, and set only by the constructor.
     */
    private UserDownloadBean mUserDownloadBean = null;
    /**
     * Stores the listener and bean as given; neither is checked for null here.
     */
    public DownListHolder(View v, ListViewDownClickListener listViewDownClickListener, int position, UserDownloadBean userDownloadBean){
        // Binding goes through DownListHolder_ViewBinding, so a missing or mistyped id makes the
        // constructor throw before any field is assigned.
        ButterKnife.bind(this, v);
        mListViewDownClickListener = listViewDownClickListener;
        mUserDownloadBean = userDownloadBean;

    }
}
