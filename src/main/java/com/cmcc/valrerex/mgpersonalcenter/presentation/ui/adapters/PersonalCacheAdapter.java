/*
 * Feeds a list of cached videos to an EnhancedListView and turns row actions into playback,
 * episode or download navigation. mCacheInfo holds one List<UserDownloadBean> per row, and
 * mCacheItemInfo holds a CacheListItemModel at the same index with that row's checkbox visibility
 * and checked state. getView reads both at the same position, so the two vectors must stay aligned
 * in length and order. The update methods change only rows that are on screen, reaching them
 * through the list's child views and their CacheListHolder tags. Each CacheListHolder is given
 * this adapter, which as a ListViewCacheClickListener handles navigation callbacks; checkbox
 * clicks go to the OnItemDeleteListener.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.DownLoadInfo;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.CacheListItemModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewCacheClickListener;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder.CacheListHolder;
import com.cmcc.valrerex.player.model.HistoryModel;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * 下载管理适配器。
 */

public class PersonalCacheAdapter extends BaseAdapter implements ListViewCacheClickListener {

    /**
     * Supplies resources for text sizes, margins and strings, and is passed to RouterRule when
     * navigating.
     */
    Context mContext;
    private LayoutInflater mInflater;
    private OnItemDeleteListener mOnItemDeleteListener;
    /**
     * Row data: each element is cast to List<UserDownloadBean>. getView takes its text and image
     * from the first bean and uses the list size as the count of cached items.
     */
    public Vector mCacheInfo;
    /**
     * Per-row selection state, read as CacheListItemModel at the same index as mCacheInfo. It is
     * null until updateDataVector is called, and getView needs it.
     */
    public Vector mCacheItemInfo;
    /**
     * Working slot for getView, holding the holder of whichever row was bound last.
     */
    CacheListHolder cacheListHolder;
    private boolean bSeclectAllBt = false;

    /**
     * The vector is kept by reference, not copied, so the caller's later changes show at the next
     * notifyDataSetChanged.
     */
    public PersonalCacheAdapter(Context context, Vector cachelist) {
        this.mInflater = LayoutInflater.from(context);
        mCacheInfo = cachelist;
        mContext = context;
        bSeclectAllBt = false;
    }

    @Override
    public int getCount() {
        // The row count comes from mCacheInfo alone, so mCacheItemInfo needs at least as many
        // entries.
        return mCacheInfo.size();
    }

    @Override
    public List<UserDownloadBean> getItem(int position) {
        return (List<UserDownloadBean>) mCacheInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 改变 ViewVisibility
     *
     * @param visibility
     * @param position
     */
    public void updateCheckBoxVisible(int visibility, int position, EnhancedListView enhancedListView) {
        // Only rows now on screen are changed. Rows off screen get their checkbox visibility from
        // mCacheItemInfo when getView binds them again.
        int visiblePosition = enhancedListView.getFirstVisiblePosition();
        int lastVisiblePosition = enhancedListView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            View view = enhancedListView.getChildAt(position - visiblePosition);
            CacheListHolder cacheListHolder = (CacheListHolder) view.getTag();
            cacheListHolder.mCollectChoseItemBt.setVisibility(visibility);
            view.setTag(cacheListHolder);
        }
    }

    /**
     * 改变 CheckBox 选中状态
     *
     * @param isCheck
     * @param position
     */
    public void updateCheckBoxCheck(boolean isCheck, int position, EnhancedListView enhancedListView) {
        // Positions outside the first-to-last visible range are ignored.
        int visiblePosition = enhancedListView.getFirstVisiblePosition();
        int lastVisiblePosition = enhancedListView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            // The list's header row comes before row 0, so the child index is one higher than
            // the row position: first visible 5 and position 7 reads child 3. A missing child or
            // tag is skipped.
            View view = enhancedListView.getChildAt(position - visiblePosition + 1);
            if (view != null) {
                CacheListHolder cacheListHolder = (CacheListHolder) view.getTag();
                if (cacheListHolder != null) {
                    cacheListHolder.mCollectChoseItemBt.setChecked(isCheck);
                }
            }
        }
    }

    /**
     * 获取当前位置索引的 CheckBox 选中状态
     *
     * @param position
     * @param enhancedListView
     * @return
     */
    public boolean getCheckBoxCheck(int position, EnhancedListView enhancedListView) {
        int visiblePosition = enhancedListView.getFirstVisiblePosition();
        int lastVisiblePosition = enhancedListView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            // Same indexing as updateCheckBoxCheck. A missing child reads as false.
            View view = enhancedListView.getChildAt(position - visiblePosition + 1);
            if (view != null) {
                CacheListHolder cacheListHolder = (CacheListHolder) view.getTag();
                return cacheListHolder.mCollectChoseItemBt.isChecked();
            }
        }
        // Rows off screen also read as false, whatever their stored state.
        return false;
    }

    /**
     * 设置 ProgressBar
     *
     * @param position
     * @param enhancedListView
     * @param progress
     */
    public void setProgressBar(int position, EnhancedListView enhancedListView, int progress) {
        // Progress goes straight to the row's ProgressBar; getView itself sets no progress value.
        int visiblePosition = enhancedListView.getFirstVisiblePosition();
        int lastVisiblePosition = enhancedListView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            // Same indexing as updateCheckBoxCheck. A missing child is skipped.
            View view = enhancedListView.getChildAt(position - visiblePosition + 1);
            if (view != null) {
                CacheListHolder cacheListHolder = (CacheListHolder) view.getTag();
                cacheListHolder.mProgressbarDownLoad.setProgress(progress);
            }
        }
    }

    /**
     * 设置 MGCacheDownloadDetailTv1
     *
     * @param position
     * @param enhancedListView
     */
    public void setDownSize(int position, EnhancedListView enhancedListView, long maxSize, long currentSize) {
        int visiblePosition = enhancedListView.getFirstVisiblePosition();
        int lastVisiblePosition = enhancedListView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            View view = enhancedListView.getChildAt(position - visiblePosition + 1);
            if (view != null) {
                CacheListHolder cacheListHolder = (CacheListHolder) view.getTag();
                cacheListHolder.mCacheDownLoadDetail1.setVisibility(View.VISIBLE);
                // Values are printed as given, with no unit conversion: current 12 and max 300
                // show "12 MB/ 300 MB".
                cacheListHolder.mCacheDownLoadDetail1.setText(currentSize + " MB/ " + maxSize + " MB");
            }
        }
    }

    /**
     * 设置 MGCacheDownloadDetailTv0
     *
     * @param position
     * @param enhancedListView
     */
    public void setDownSpeed(int position, EnhancedListView enhancedListView, String value) {
        // Only the speed text changes; its colour and visibility stay as getView set them.
        int visiblePosition = enhancedListView.getFirstVisiblePosition();
        int lastVisiblePosition = enhancedListView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            View view = enhancedListView.getChildAt(position - visiblePosition + 1);
            if (view != null) {
                CacheListHolder cacheListHolder = (CacheListHolder) view.getTag();
                cacheListHolder.mCacheDownLoadDetail0.setText(value);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row kind is 3 when the first bean's getDownloadFileList() is true, otherwise 1 when its
        // episode id is empty, otherwise 2. For example, a bean with getDownloadFileList() false
        // and episode id "e1" gives 2.
        int cacheType;
        List<UserDownloadBean> cacheInfos =
                (List<UserDownloadBean>) mCacheInfo.get(position);
        // Only the first bean drives the row's display, so each row's list needs at least one
        // bean.
        UserDownloadBean cacheInfo = cacheInfos.get(0);
        if (cacheInfo.getDownloadFileList()) {
            cacheType = 3;
        } else if (TextUtils.isEmpty(cacheInfo.getDownloadFileEpisodeId())) {
            cacheType = 1;
        } else {
            cacheType = 2;
        }
        // A new row view gets a fresh holder stored as its tag; the update methods above find rows
        // through that tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_personal_center_cache, null);
            cacheListHolder = new CacheListHolder(convertView, this);
            // Only a new holder starts with bCacheDownLoadStart false; a reused holder keeps its
            // value.
            cacheListHolder.bCacheDownLoadStart = false;
            convertView.setTag(cacheListHolder);
        } else {
            cacheListHolder = (CacheListHolder) convertView.getTag();
        }

        // Bean and row kind are set on every bind, because a reused holder still carries the
        // previous row's values.
        cacheListHolder.setCacheUserDownloadBean(cacheInfo);
        cacheListHolder.setCacheClickType(cacheType);
        // Checkbox visibility and checked state come from mCacheItemInfo at this position.
        setCollectChoseItemBtVisible(position, cacheListHolder);
        // Each case sets visibility, colours, sizes and margins explicitly, because the view may
        // be recycled from a row of another kind.
        switch (cacheType) {
            case 1://单集，没有进度
                cacheListHolder.mCacheDownLoadTiltle0.setVisibility(View.VISIBLE);
                cacheListHolder.mCacheDownLoadDetail1.setVisibility(View.VISIBLE);
                cacheListHolder.mProgressbarDownLoad.setVisibility(View.GONE);
                cacheListHolder.mCacheDownLoadTiltle0.setTextColor(Color.parseColor("#595968"));
                cacheListHolder.mCacheDownLoadTiltle0.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimension(R.dimen.dp26));
                cacheListHolder.mCacheDownLoadTiltle0.setText(cacheInfo.getDownloadName());
                cacheListHolder.mCacheDownLoadTiltle1.setVisibility(View.GONE);
                cacheListHolder.mCacheDownLoadDetail0.setTextColor(Color.parseColor("#BE9546"));
                // Playback position comes from history. A value above zero is formatted with
                // TimeUtil.time2String, while 0 or less shows the not-watched string.
                int progress =
                        HistoryModel.queryHistory(cacheInfo.getDownloadContentId());
                if (progress > 0) {
                    cacheListHolder.mCacheDownLoadDetail0.setText(TimeUtil.time2String(progress));
                } else {
                    cacheListHolder.mCacheDownLoadDetail0.setText(ApplicationContext.application.getString(R.string.mgpersonal_not_watch));
                }
                cacheListHolder.mCacheDownLoadDetail1.setText(
                        cacheInfo.getDownloadFileSize());
                cacheListHolder.mCacheThunmbIV.setImageURI(cacheInfo.getDownloadImageUrl());
                cacheListHolder.mEpisodeLine1.setVisibility(View.INVISIBLE);
                cacheListHolder.mEpisodeLine2.setVisibility(View.GONE);
                cacheListHolder.mCacheEpisodeNum.setVisibility(View.GONE);
                cacheListHolder.mCacheDownLoadDetail1.setTextColor(Color.parseColor("#999999"));
                // The detail line ends as the file size followed by "MB", for example "120MB" for
                // a size of "120".
                cacheListHolder.mCacheDownLoadDetail1.setText(cacheInfo.getDownloadFileSize() + "MB");
                // Margins are reset on each bind; otherwise layout params on a recycled view would
                // keep another kind of row's values.
                RelativeLayout.LayoutParams initParams = (RelativeLayout.LayoutParams) cacheListHolder.mCacheDownLoadTiltle0.getLayoutParams();
                initParams.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp35));
                cacheListHolder.mCacheDownLoadTiltle0.setLayoutParams(initParams);
                RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) cacheListHolder.mCacheDownLoadDetail0.getLayoutParams();
                detailParams.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp25));
                cacheListHolder.mCacheDownLoadDetail0.setLayoutParams(detailParams);
                RelativeLayout.LayoutParams detail1Params = (RelativeLayout.LayoutParams) cacheListHolder.mCacheDownLoadDetail1.getLayoutParams();
                detail1Params.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp25));
                detail1Params.leftMargin = (int) (mContext.getResources().getDimension(R.dimen.dp150));
                cacheListHolder.mCacheDownLoadDetail1.setLayoutParams(detail1Params);
                break;
            case 2:
                cacheListHolder.mCacheDownLoadTiltle0.setVisibility(View.VISIBLE);
                cacheListHolder.mCacheDownLoadDetail1.setVisibility(View.VISIBLE);
                cacheListHolder.mProgressbarDownLoad.setVisibility(View.GONE);
                cacheListHolder.mCacheDownLoadTiltle0.setTextColor(Color.parseColor("#595968"));
                cacheListHolder.mCacheDownLoadTiltle0.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimension(R.dimen.dp30));
                // Only an exact empty episode name falls back to the download name.
                if ("".equals(cacheInfo.getMDownloadEpsName())) {
                    cacheListHolder.mCacheDownLoadTiltle0.setText(cacheInfo.getDownloadName());
                } else {
                    cacheListHolder.mCacheDownLoadTiltle0.setText(cacheInfo.getMDownloadEpsName());
                }
                cacheListHolder.mCacheDownLoadTiltle1.setVisibility(View.GONE);
                // The count is the size of this row's bean list, so three beans show 3 here and in
                // mCacheEpisodeNum.
                cacheListHolder.mCacheDownLoadDetail0.setText(mContext.getString(R.string
                        .mgpersonal_has_cache_count, cacheInfos.size()));
                cacheListHolder.mCacheDownLoadDetail1.setText(
                        cacheInfo.getDownloadFileSize());
                cacheListHolder.mCacheThunmbIV.setImageURI(cacheInfo.getDownloadImageUrl());
                cacheListHolder.mEpisodeLine1.setVisibility(View.VISIBLE);
                cacheListHolder.mEpisodeLine2.setVisibility(View.VISIBLE);
                cacheListHolder.mCacheEpisodeNum.setVisibility(View.VISIBLE);
                cacheListHolder.mCacheEpisodeNum.setText(cacheInfos.size() + "");
                cacheListHolder.mCacheDownLoadDetail1.setTextColor(Color.parseColor("#999999"));
                cacheListHolder.mCacheDownLoadDetail1.setText(cacheInfo.getDownloadFileSize() + "MB");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cacheListHolder.mCacheDownLoadTiltle0.getLayoutParams();
                layoutParams.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp35));
                cacheListHolder.mCacheDownLoadTiltle0.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cacheListHolder.mCacheDownLoadDetail0.getLayoutParams();
                params.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp25));
                cacheListHolder.mCacheDownLoadDetail0.setLayoutParams(params);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) cacheListHolder.mCacheDownLoadDetail1.getLayoutParams();
                layoutParams1.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp25));
                layoutParams1.leftMargin = (int) (mContext.getResources().getDimension(R.dimen.dp170));
                cacheListHolder.mCacheDownLoadDetail1.setLayoutParams(layoutParams1);
                break;
            case 3:
                // Case 3 shows the progress bar and the second title line in place of the first,
                // with the download name in that second line.
                cacheListHolder.mProgressbarDownLoad.setVisibility(View.VISIBLE);
                cacheListHolder.mIconCacheMoreIV.setVisibility(View.VISIBLE);
                cacheListHolder.mCacheDownLoadTiltle0.setVisibility(View.GONE);
                cacheListHolder.mEpisodeLine1.setVisibility(View.VISIBLE);
                cacheListHolder.mEpisodeLine2.setVisibility(View.VISIBLE);
                cacheListHolder.mCacheEpisodeNum.setVisibility(View.GONE);
                cacheListHolder.mCacheDownLoadTiltle1.setVisibility(View.VISIBLE);
                cacheListHolder.mCacheThunmbIV.setImageURI(
                        cacheInfo.getDownloadImageUrl());
                cacheListHolder.mCacheDownLoadTiltle1.setTextColor(Color.parseColor("#191919"));
                cacheListHolder.mCacheDownLoadTiltle1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (int) mContext.getResources().getDimension(R.dimen.dp30));
                cacheListHolder.mCacheDownLoadTiltle1.setText(cacheInfo.getDownloadName());
                RelativeLayout.LayoutParams initParams1 = (RelativeLayout.LayoutParams) cacheListHolder.mCacheDownLoadTiltle1.getLayoutParams();
                initParams1.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp8));
                cacheListHolder.mCacheDownLoadTiltle1.setLayoutParams(initParams1);
                cacheListHolder.mCacheDownLoadDetail1.setTextColor(Color.parseColor("#BE9546"));
                cacheListHolder.mCacheDownLoadDetail0.setTextColor(Color.parseColor("#999999"));
                break;
        }

        // A new listener is set on each bind so that the reported position is this row's current
        // one. The listener gets that position and the checkbox state after the click.
        cacheListHolder.mCollectChoseItemBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                boolean isCheck = ((CheckBox) v).isChecked();
                mOnItemDeleteListener.onDeleteClick(position, isCheck);
            }
        });
        return convertView;

    }

    public void setOnItemDeleteClickListener(OnItemDeleteListener onItemDeleteListener) {
        mOnItemDeleteListener = onItemDeleteListener;
    }

    /**
     * Only mCacheInfo shrinks, so the caller keeps mCacheItemInfo aligned by removing the matching
     * entry.
     */
    public void remove(int position) {
        mCacheInfo.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Adds one row at the index and shifts later rows down by one; mCacheItemInfo needs a matching
     * entry there.
     */
    public void insert(int position, DownLoadInfo downLoadInfo) {
        mCacheInfo.add(position, downLoadInfo);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row vector by reference; mCacheItemInfo is brought in line separately through
     * updateDataVector.
     */
    public void addNewCacheList(@NonNull Vector cacheList) {
        mCacheInfo = cacheList;
        notifyDataSetChanged();
    }

    public void updateAllCheckBoxVisible(int visible, EnhancedListView listView, int position) {
        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            // Same indexing as updateCheckBoxCheck: the header row shifts every row by one child.
            View view = listView.getChildAt(position - visiblePosition + 1);
            CacheListHolder cacheListHolder = view == null ? null : (CacheListHolder) view.getTag();
            if (cacheListHolder != null) {
                cacheListHolder.mCollectChoseItemBt.setVisibility(visible);
            }
        }

    }

    /**
     * There is no notifyDataSetChanged here, so the new states show only when rows are next bound.
     */
    public void updateDataVector(Vector cacheChoseItemModels) {
        mCacheItemInfo = cacheChoseItemModels;
    }


    @Override
    public void onClickListPlayCache(String contentID, String
            itemContentPicUrl, String contentType, boolean isCache) {
        jumpPlayVideo(contentID, itemContentPicUrl, contentType, isCache);
    }

    @Override
    public void onClickListEnterEpisode(String contentID) {
        // Takes the inner-page action, points it at the EPISODE page and stores contentID for the
        // episode activity under slot 1 before processAction runs it.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType(
                "JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "EPISODE";
        actionBean.params.location = "";
        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserDownloadEpisodeActivity",
                1, contentID);
        RouterRule.getInstance().processAction(mContext, actionBean);
    }

    @Override
    public void onClickListEnterDownLoad() {
        // Opens the route registered at /personal/download through ARouter.
        ARouter.getInstance().build("/personal/download").navigation();
    }

    /**
     * 跳转到播放页面进行播放
     */
    private void jumpPlayVideo(String contentID, String itemContentPicUrl, String
            contentType, boolean isCache) {
        // Builds two candidate paths from the same name under CACHE_FILE_ADRESS. For the name
        // "abc", .../test/abc.mp4 is used unless it is missing and .../download/abc.mp4 exists.
        // The parameter is reused to hold the chosen path.
        itemContentPicUrl = getDownloadFilePath(GlobalParam.CACHE_FILE_ADRESS +
                "test" + File.separator + itemContentPicUrl + ".mp4", GlobalParam
                .CACHE_FILE_ADRESS + "download" + File.separator + itemContentPicUrl
                + ".mp4");

        // Values for the detail activity are stored under slots 4, 8, 6 and 10, keyed by its class
        // name. They are put in place before processAction runs the action.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        actionBean.params.contentID = contentID;
        actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();//页面特有参数
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 4, itemContentPicUrl);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 8, contentType);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 6, true);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 10, isCache);
        RouterRule.getInstance().processAction(mContext, actionBean);
    }

    //第一个路径的文件不存在而第二个存在时，返回第二个路径，否则返回第一个
    private String getDownloadFilePath(String filePathName, String
            downloadDir) {
        File file = new File(filePathName);
        File downloadFile = new File(downloadDir);
        // If neither file exists, the first path is still returned.
        if (!file.exists() && downloadFile.exists()) {
            return downloadDir;
        }
        return filePathName;
    }

    public void setCollectChoseItemBtVisible(int position, CacheListHolder cacheListHolder) {
        // Both checkbox properties are set on every bind, so a recycled row drops the previous
        // row's selection state.
        CacheListItemModel cacheListItemModel = (CacheListItemModel) mCacheItemInfo.get(position);
        cacheListHolder.mCollectChoseItemBt.setVisibility(cacheListItemModel.getItemCheckVisible());
        cacheListHolder.mCollectChoseItemBt.setChecked(cacheListItemModel.getItemCheck());
    }
}
