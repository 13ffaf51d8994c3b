/*
 * Lists live TV channels by name and highlights one selected channel. The base adapter hands each
 * channel to onBindHoder, which compares its position with the stored selection and lets the
 * holder's setSelect pick the background and text colours. setSelectPosion updates the selection
 * and redraws every row.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.player.bean.TvDataBean;

/**
 * @Description: Tv直播列表Adapter
 */
public class TvRecyclerAdapter extends BaseRecyclerAdapter<TvDataBean.BodyBean.LiveListBean> {
    private Context mContext;
    /**
     * Starts at 0, so the first channel is highlighted until another one is selected.
     */
    private int mSelectPosion;

    public TvRecyclerAdapter(Context context) {
        super(context);
        this.mContext = context;
        mSelectPosion = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tv, null);
        return new TvViewHolder(v);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, TvDataBean.BodyBean.LiveListBean data, int position) {
        // When the data or the holder is null, the row is left as it was.
        if (data == null || holder == null) {
            return;
        }

        TvViewHolder tvViewHolder = (TvViewHolder) holder;
        tvViewHolder.mTitleText.setText(data.getName());
        if (mSelectPosion == position) {
            tvViewHolder.setSelect(true);
        } else {
            tvViewHolder.setSelect(false);
        }
    }

    public class TvViewHolder extends BaseRecyclerAdapter<TvDataBean.BodyBean.LiveListBean>.BaseViewHolder {
        TextView mTitleText;

        public TvViewHolder(View itemView) {
            super(itemView);
            mTitleText = (TextView) obtainView(R.id.tv_tv);
            bindChildClick(itemView);
        }

        public void setSelect(boolean select) {
            int bgColor;
            int textColor;
            if (select) {
                bgColor = mContext.getResources().getColor(R.color.color_BE9448);
                textColor = mContext.getResources().getColor(R.color.color_FFFFFF);
            } else {
                bgColor = mContext.getResources().getColor(R.color.color_FBF9FA);
                textColor = mContext.getResources().getColor(R.color.color_848484);
            }
            // Unlike the program list, the colour is applied to the title view only, not to the
            // whole row.
            mTitleText.setBackgroundColor(bgColor);
            mTitleText.setTextColor(textColor);
        }
    }

    /**
     * 设置选中的位置并刷新列表
     * @param selectPosion
     */
    public void setSelectPosion(int selectPosion) {
        this.mSelectPosion = selectPosion;
        // Binds all rows again so the old highlight is cleared and the new one is drawn; this is
        // needed because setSelect runs only during binding.
        notifyDataSetChanged();
    }


}
