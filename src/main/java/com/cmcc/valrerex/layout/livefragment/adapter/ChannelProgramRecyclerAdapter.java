/*
 * Binds each channel entry to a row showing its start–end time, the now-playing title and a logo
 * image. All binds share one StringBuilder, which is cleared at the start of each bind, so the
 * time text needs no new buffer per row. getPic picks the low-resolution picture, falls back to
 * the high-resolution one, and parses the result into a Uri. Every bind hides the VIP badge and
 * enables the row.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.player.bean.TvDataBean;

public class ChannelProgramRecyclerAdapter extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean> {

    /**
     * Shared scratch buffer for the time text. Its contents are only meaningful within one bind
     * call, since the next bind clears it.
     */
    private StringBuilder mStringBuilder;

    public ChannelProgramRecyclerAdapter(Context context) {
        super(context);
        mStringBuilder = new StringBuilder();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_channel_program_item, null);
        return new ChannelProgramViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, TvDataBean.BodyBean.DataListBean dataListBean, int position) {
        if (dataListBean == null || holder == null) {
            return;
        }

        ChannelProgramViewHolder programViewHolder = (ChannelProgramViewHolder) holder;
        try {
            // Clearing is needed because the previous row's time text would otherwise be
            // prepended. If delete throws, a fresh builder replaces the old one.
            mStringBuilder.delete(0, mStringBuilder.length()); // 重用
        } catch (Exception e) {
            mStringBuilder = new StringBuilder();
        }
        // For example, start "10:00" and end "11:00" yield "10:00 - 11:00". If either time is
        // empty, the builder stays empty and the row shows blank time text.
        if (!TextUtils.isEmpty(dataListBean.getStartTime()) && !TextUtils.isEmpty(dataListBean.getEndTime())) {
            mStringBuilder
                    .append(dataListBean.getStartTime())
                    .append(" - ")
                    .append(dataListBean.getEndTime());
        }
        programViewHolder.mTime.setText(mStringBuilder.toString());
        programViewHolder.mpro.setText(dataListBean.getNowPlaying());
        programViewHolder.mLogo.setImageURI(getPic(dataListBean));
        // Both settings are applied on every bind, so a recycled row does not carry this state
        // over from another item.
        programViewHolder.mVip.setVisibility(View.GONE);
        programViewHolder.itemView.setEnabled(true);
    }

    private Uri getPic(TvDataBean.BodyBean.DataListBean dataListBean) {
        String pic = "";
        if (dataListBean.getPics() != null) {
            pic = dataListBean.getPics().getLowResolutionH();
            if (TextUtils.isEmpty(pic)) {
                pic = dataListBean.getPics().getHighResolutionH();
            }
        }
        // A null picture is turned into an empty string before parsing, because Uri.parse does not
        // accept null.
        return Uri.parse(pic == null ? "" : pic);
    }

    public class ChannelProgramViewHolder extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean>.BaseViewHolder {

        public ImageView mVip;

        TextView mpro;
        MGSimpleDraweeView mLogo;
        TextView mTime;

        public ChannelProgramViewHolder(View itemView) {
            super(itemView);
            mVip = (ImageView) obtainView(R.id.tv_vip);
            mpro = (TextView) obtainView(R.id.tv_pro);
            mLogo = (MGSimpleDraweeView) obtainView(R.id.tv_logo);
            mTime = (TextView) obtainView(R.id.tv_time);
            bindChildClick(itemView);
        }
    }

}
