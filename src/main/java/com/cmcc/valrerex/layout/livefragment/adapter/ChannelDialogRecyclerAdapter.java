/*
 * Shows a list of channels, each with a name, a square logo sized from the screen width, and a
 * background that marks the clicked item. Selection lives in isClicks, a list of flags parallel to
 * the data. setClickData or setPageChangeClickData builds it with every flag false, and
 * setSelectPosition clears all flags and raises the one at the given position before redrawing.
 * setClickData must run after the data is set and before setSelectPosition, because the flag list
 * is sized from the data at that moment and setSelectPosition writes into it directly.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.TvDataBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelDialogRecyclerAdapter extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean> {

    private Context mContext;

    /**
     * 锁定位置
     */
    private int mSelectPosition = 0;

    /**
     * Index i holds whether item i is drawn with the selected background. The list's size follows
     * the data size at the time it was last rebuilt.
     */
    private List<Boolean> isClicks;

    public ChannelDialogRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_channel_item_unite_control, null);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, TvDataBean.BodyBean.DataListBean dataListBean, int position) {
        if (dataListBean == null || holder == null) {
            return;
        }
        String logo = "";
        StringBuilder timeBuilder = new StringBuilder();
        if (dataListBean.getPics() != null) {
            // Prefers the low-resolution image and uses the high-resolution one only when that is
            // empty. With no pics object, the logo stays an empty string.
            logo = dataListBean.getPics().getLowResolutionH();
            if (TextUtils.isEmpty(logo)) {
                logo = dataListBean.getPics().getHighResolutionH();
            }
        }
        if (!TextUtils.isEmpty(dataListBean.getStartTime()) && !TextUtils.isEmpty(dataListBean.getEndTime())) {
            timeBuilder
                    .append(dataListBean.getStartTime())
                    .append(" - ")
                    .append(dataListBean.getEndTime());
        }

        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        channelViewHolder.mTitleText.setText(dataListBean.getName());
        channelViewHolder.mImageView.setImageURI(logo);

        // Six 30dp gaps are taken off the screen width and the rest is split into three equal
        // columns. For example, if dp2px(30) returns 90 and the device width is 1080, paddingWidth
        // is 540 and each logo is 180 by 180.
        int paddingWidth = UiUtil.dp2px(30.0F) * 6;
        int width = (DeviceUtil.getDeviceWidth() - paddingWidth) / 3;

        ViewGroup.LayoutParams layoutParams = channelViewHolder.mImageView.getLayoutParams();
        // Only the existing LayoutParams object is edited, so the new size takes effect when the
        // view is next laid out.
        layoutParams.height = width;
        layoutParams.width = width;

        // When the flag list is missing or shorter than the data, the row's background is left as
        // it was.
        if (isClicks != null && position < isClicks.size()) {
            if (isClicks.get(position)) {
                channelViewHolder.rlItemContain.setBackgroundResource(R.drawable.channel_fragment_item_bg_select);
            } else {
                channelViewHolder.rlItemContain.setBackgroundResource(R.drawable.channel_fragment_item_bg_normal);
            }
        }
    }

    public class ChannelViewHolder extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean>.BaseViewHolder {

        TextView mTitleText;
        MGSimpleDraweeView mImageView;
        RelativeLayout rlItemContain;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            rlItemContain = (RelativeLayout) obtainView(R.id.rl_item_contain);
            mImageView = (MGSimpleDraweeView) obtainView(R.id.sdv_logo);
            mTitleText = (TextView) obtainView(R.id.tv_title);
            bindChildClick(itemView);
        }
    }

    /**
     * Stores the index and rewrites the flags so that only one item is marked. isClicks must
     * already exist with a slot for position, otherwise a flag write throws.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        for (int i = 0; i < isClicks.size(); i++) {//全部置为false
            isClicks.set(i, false);
        }
        isClicks.set(mSelectPosition, true);//仅把当前点击的置为true
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }


    /**
     * Builds the flags without redrawing. Rows pick up the change on the next refresh, such as the
     * one setSelectPosition triggers.
     */
    public void setClickData() {
        isClicks = new ArrayList<>();
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                isClicks.add(false);
            }
        }
    }

    //重置所有点击状态并刷新
    public void setPageChangeClickData() {
        // Replaces the list rather than clearing it, so its size tracks the current data even if
        // the data changed since the last reset.
        isClicks = new ArrayList<>();
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                isClicks.add(false);
            }
        }
        notifyDataSetChanged();
    }
}
