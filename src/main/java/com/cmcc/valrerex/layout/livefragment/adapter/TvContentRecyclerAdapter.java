/*
 * Shows a channel program schedule as rows with a logo, a title, the now-playing text and a
 * start-to-end time range. Each bind highlights the row whose PID equals the content id set from
 * outside. It also asks the load-more listener for more data as the list nears its end. While the
 * adapter is marked selected, it reports each PID's exposure once through the probe helper.
 * setContentId, isSelected and setOnLoadMoreListener only set the state that onBindHoder reads and
 * do not refresh the list.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.livefragment.TvFragment;
import com.cmcc.valrerex.player.bean.TvDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Tv节目列表Adapter
 */
public class TvContentRecyclerAdapter extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean> {
    /**
     * May stay null, and then no more pages are requested.
     */
    private TvFragment.OnLoadMoreListener mLoadMoreListener;

    /**
     * PID of the row to highlight; TextUtils.equals treats two nulls as equal, so a null id
     * matches only rows whose PID is also null.
     */
    private String mContentId;

    /**
     * 是否selected
     */
    private boolean isSelected = false;

    /**
     * 节目曝光列表
     */
    private List<String> proList = new ArrayList<String>();

    public TvContentRecyclerAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tv_content, null);
        return new TvContentViewHolder(v);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, TvDataBean.BodyBean.DataListBean data, int position) {
        if (data != null && holder != null) {
            // The low-resolution picture is preferred and the high-resolution one is used only
            // when it is empty; with no pics at all, the image URI is the empty string.
            String url = "";
            if (data.getPics() != null) {
                url = data.getPics().getLowResolutionH();
                if (TextUtils.isEmpty(url)) {
                    url = data.getPics().getHighResolutionH();
                }
            }
            StringBuilder time = new StringBuilder();
            // The time is shown only when both ends are present: a start of 19:00 and an end of
            // 20:00 give "19:00 - 20:00", and otherwise the text is set empty.
            if (!TextUtils.isEmpty(data.getStartTime()) && !TextUtils.isEmpty(data.getEndTime())) {
                time.append(data.getStartTime());
                time.append(" - ");
                time.append(data.getEndTime());
            }
            TvContentViewHolder tvViewHolder = (TvContentViewHolder) holder;
            tvViewHolder.mTitleText.setText(data.getName());
            tvViewHolder.mSubTitleText.setCompoundDrawables(null, null, null, null);
            tvViewHolder.mSubTitleText.setText(data.getNowPlaying());
            tvViewHolder.mTimeText.setText(time.toString());
            tvViewHolder.mImageView.setImageURI(url);
            // The divider is hidden only on the first row, so lines appear between rows but not
            // above the list.
            if (position == 0) {
                tvViewHolder.mLine.setVisibility(View.GONE);
            } else {
                tvViewHolder.mLine.setVisibility(View.VISIBLE);
            }
            //背景设置
            if (TextUtils.equals(mContentId, data.getPID())) {
                tvViewHolder.mLayout.setBackgroundResource(R.drawable.program_item_bg);
            } else {
                tvViewHolder.mLayout.setBackground(null);
            }
            // 加载更多
            if (mLoadMoreListener != null) {
                // Fires only when the row at position itemCount − 5 is bound, for example position
                // 15 of 20, and it fires again if that row is bound again before more items
                // arrive.
                if (position + 5 == getItemCount()) {
                    mLoadMoreListener.onLoadMore();
                }
            }
        }

        //节目单内容曝光
        try {
            // The contains check limits each PID to one report, and the PID is added only after
            // the report call returns without throwing.
            if (!proList.contains(data.getPID()) && isSelected) {
                ActionToProbeHelper.exposeLivingProgramDataPro(data.getPID(),position);
                proList.add(data.getPID());
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public class TvContentViewHolder extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean>.BaseViewHolder {
        MGSimpleDraweeView mImageView;
        TextView mTitleText;
        TextView mSubTitleText;
        TextView mTimeText;
        View mLine;

        RelativeLayout mLayout;

        public TvContentViewHolder(View itemView) {
            super(itemView);
            mImageView = (MGSimpleDraweeView) obtainView(R.id.sdv_logo);
            mTitleText = (TextView) obtainView(R.id.tv_title);
            mSubTitleText = (TextView) obtainView(R.id.tv_sub_title);
            mTimeText = (TextView) obtainView(R.id.tv_time);
            mLine = obtainView(R.id.v_line);
            bindChildClick(itemView);
            mLayout = (RelativeLayout) obtainView(R.id.rl_item_bg);
        }
    }

    public void setOnLoadMoreListener(TvFragment.OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    /**
     * Returns true when any part of the view is currently visible on screen; the filled rectangle
     * itself is discarded.
     */
    public boolean isItemVisible(View item) {
        Rect rect = new Rect();
        return item.getGlobalVisibleRect(rect);
    }

    public void isSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
