/*
 * Shows a list of video beans as rows with a thumbnail, title, creation date and publishing-state
 * badge. onCreateViewHolder inflates the row and ButterKnife fills the holder's fields.
 * onBindHoder then maps each bean's numeric status to a badge label and background.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.GKVideoBean;

/**
 * Only row creation and binding are overridden; the list and item count come from
 * BaseRecyclerAdapter.
 */
public class GGuestPersonalVideoRecyclerAdapter extends BaseRecyclerAdapter<GKVideoBean.VideosBean> {

    public GGuestPersonalVideoRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, GKVideoBean.VideosBean bean, final int position) {
        // A null bean or holder returns early and leaves the row as it was last bound.
        if (bean == null || holder == null) {
            return;
        }
        ItemVideoViewHolder viewHolder = (ItemVideoViewHolder) holder;
        // getImgs() is handed straight to setImageURI as the thumbnail address.
        viewHolder.mGGuestPersonalThumb.setImageURI(bean.getImgs());
        viewHolder.mGGuestPersonalVideoTitle.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            // Only the text before the first space is shown; a value with no space is shown whole.
            // When createTime is empty, the time text is cleared.
            String[] timesplit = bean.getCreateTime().split(" ");
            viewHolder.mGGuestPersonalVideoTime.setText(timesplit[0]);
        } else {
            viewHolder.mGGuestPersonalVideoTime.setText("");
        }

        // 视频状态 0：转码中 1：转码失败 2：审核中 3：已发布  4：审核未通过 5:已下线  6:发布中  7:下线中
        String state = "";
        // Status 3 alone gets the blue background, 5 and 7 get the gray one, and 0, 1, 2, 4 and 6
        // get the red one. Any other status sets an empty label and no background, so a reused row
        // keeps the background from its earlier bind.
        if (bean.getStatus() == 3) {
            state = "已发布";
            viewHolder.mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_blue_bg);
        } else if (bean.getStatus() == 0) {
            state = "视频转码中";
            viewHolder.mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_red_bg);
        } else if (bean.getStatus() == 1) {
            state = "转码失败";
            viewHolder.mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_red_bg);
        } else if (bean.getStatus() == 4) {
            state = "审核未通过";
            viewHolder.mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_red_bg);
        } else if (bean.getStatus() == 2) {
            state = "审核中";
            viewHolder.mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_red_bg);
        } else if (bean.getStatus() == 5) {
            state = "已下线";
            viewHolder.mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_gray_bg);
        } else if (bean.getStatus() == 6) {
            state = "发布中";
            viewHolder.mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_red_bg);
        } else if (bean.getStatus() == 7) {
            state = "下线中";
            viewHolder.mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_gray_bg);
        }
        viewHolder.mGGuestPersonalVideoState.setText(state);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the row keeps its layout's full width.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_guest_personal, parent, false);
        return new ItemVideoViewHolder(root);
    }

    public class ItemVideoViewHolder extends BaseViewHolder {

        @BindView(R.id.g_guest_personal_video_thumb)
        public MGSimpleDraweeView mGGuestPersonalThumb;

        @BindView(R.id.g_guest_personal_video_title)
        public TextView mGGuestPersonalVideoTitle;

        @BindView(R.id.g_guest_personal_video_time)
        public TextView mGGuestPersonalVideoTime;

        @BindView(R.id.g_guest_personal_video_state)
        public TextView mGGuestPersonalVideoState;

        public ItemVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
