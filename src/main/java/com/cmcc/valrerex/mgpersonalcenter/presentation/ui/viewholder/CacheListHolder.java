/*
 * Holds the views of one cache or download list row and turns a click on the row into one of three
 * listener calls. Before a click, the caller must set a click type and a download bean. Type 1
 * plays the cached item using the bean's content id, mid, name and flag. Type 2 opens the episode
 * list by the bean's episode id, and type 3 opens the download list; any other type does nothing.
 * A separate checked flag is copied to the row's checkbox only when setCollectChoseItemBt runs.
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
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewCacheClickListener;
import com.zendarel.uem.amberio.UEMAgent;

public class CacheListHolder implements View.OnClickListener{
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

    @BindView(R2.id.cache_thunmb_iv)
    public MGSimpleDraweeView mCacheThunmbIV;

    @BindView(R2.id.episode_num_tx)
    public TextView mCacheEpisodeNum;
    @BindView(R2.id.icon_cache_more_iv)
    public ImageView mIconCacheMoreIV;

    /**
     * Receives row clicks. Types 1 to 3 call it without a null check, so it must be non-null for
     * those types.
     */
    public ListViewCacheClickListener mListViewCacheClickListener;

    @BindView(R2.id.cache_chose_item_bt)
    public CheckBox mCollectChoseItemBt;

    public boolean bCacheDownLoadStart;
    /**
     * Chooses which callback a row click fires. Its default of 0 matches no case, so clicks do
     * nothing until it is set.
     */
    private int mClickType;
    /**
     * Types 1 and 2 read this bean without a null check, so it must be set before a click of
     * either type.
     */
    private UserDownloadBean mUserDownloadBean = null;
    /**
     * Selection state kept apart from the checkbox. Changing it does not touch the view until
     * setCollectChoseItemBt is called.
     */
    private boolean mClickCheck = false;
    public CacheListHolder(View v, ListViewCacheClickListener listViewCacheClickListener){
        // Binding must come first, because mCacheItemLinear is null until ButterKnife fills it.
        ButterKnife.bind(this, v);
        mListViewCacheClickListener = listViewCacheClickListener;
        mCacheItemLinear.setOnClickListener(this);
        mClickCheck = false;
    }

    public void setCacheClickType(int type){
        mClickType = type;
    }
    public void setCacheUserDownloadBean(UserDownloadBean userDownloadBean){
        mUserDownloadBean = userDownloadBean;
    }
    public void setClickCheck(boolean checked) {
        this.mClickCheck = checked;
    }

    public boolean getClickCheck(){
        return this.mClickCheck;
    }

    /**
     * Copies the stored flag onto the checkbox, for example true after setClickCheck(true) makes
     * the box checked.
     */
    public void setCollectChoseItemBt(){
        mCollectChoseItemBt.setChecked(mClickCheck);
    }
    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // Only the row container registers this holder as its click listener, so this check always
        // matches in practice.
        if (v == mCacheItemLinear) {
            switch (mClickType) {
                case 1:
                    mListViewCacheClickListener.onClickListPlayCache(mUserDownloadBean.getDownloadContentId(),
                            mUserDownloadBean.getDownloadMid(), mUserDownloadBean.getDownloadName(), mUserDownloadBean.getNeedClothHat());
                    break;
                case 2:
                    mListViewCacheClickListener.onClickListEnterEpisode(
                            mUserDownloadBean.getDownloadFileEpisodeId());
                    break;
                case 3:
                    mListViewCacheClickListener.onClickListEnterDownLoad();
                    break;
            }
        }
    }
}
