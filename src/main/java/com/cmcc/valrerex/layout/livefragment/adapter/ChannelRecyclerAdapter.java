/*
 * Lists channels with a name and a logo, and shows an indicator view on the one item whose
 * position equals mSelectPosition. setSelectPosition moves that marker and redraws every item, so
 * the old item hides its indicator. The logo uses the low-resolution picture, falling back to the
 * high-resolution one.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.player.bean.TvDataBean;

public class ChannelRecyclerAdapter extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean> {

    /**
     * 锁定位置
     */
    private int mSelectPosition = 0;

    public ChannelRecyclerAdapter(Context context){
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_channel_item, null);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder,TvDataBean.BodyBean.DataListBean dataListBean,int position){
        if(dataListBean == null || holder == null){
            return;
        }
        String logo = "";
        StringBuilder timeBuilder = new StringBuilder();
        if(dataListBean.getPics() != null){
            // With no pics object, or with both pictures empty, the logo URI stays empty.
            logo = dataListBean.getPics().getLowResolutionH();
            if(TextUtils.isEmpty(logo)){
                logo = dataListBean.getPics().getHighResolutionH();
            }
        }
        if(!TextUtils.isEmpty(dataListBean.getStartTime()) && !TextUtils.isEmpty(dataListBean.getEndTime())){
            timeBuilder
                    .append(dataListBean.getStartTime())
                    .append(" - ")
                    .append(dataListBean.getEndTime());
        }

        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        channelViewHolder.mTitleText.setText(dataListBean.getName());
        channelViewHolder.mImageView.setImageURI(logo);
        // Visibility is set explicitly in both branches, so a recycled row drops an indicator left
        // over from another position.
        if (mSelectPosition == position) {
            channelViewHolder.mIndicatorView.setVisibility(View.VISIBLE);
        } else {
            channelViewHolder.mIndicatorView.setVisibility(View.GONE);
        }
    }

    public class ChannelViewHolder extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean>.BaseViewHolder{

        TextView mTitleText;
        MGSimpleDraweeView mImageView;
        View mIndicatorView;

        public ChannelViewHolder(View itemView){
            super(itemView);
            mImageView = (MGSimpleDraweeView) obtainView(R.id.sdv_logo);
            mTitleText = (TextView) obtainView(R.id.tv_title);
            mIndicatorView = obtainView(R.id.v_indicator);
            bindChildClick(itemView);
        }
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        // A full refresh is used because both the previously selected row and the new one need
        // rebinding.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }


}
