/*
 * Shows a list of program entries, each row displaying the program name and marking one row as
 * selected. The base adapter hands each item to onBindHoder, which compares the row's position
 * with the stored selection index and lets the holder's setSelect switch the background and text
 * colours. The selection index is set from outside through setSelectPosition and read back with
 * getSelectPosition.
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
import com.cmcc.valrerex.player.bean.LiveDetailBean;

/**
 * @Description: 节目列表Adapter
 */
public class ProgramRecyclerAdapter extends BaseRecyclerAdapter<LiveDetailBean.BodyBean.ProgramBean> {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until a caller
     * sets another value.
     */
    private int mSelectPosition;

    /**
     * Kept so the holders can resolve colour resources in setSelect.
     */
    private Context mContext;

    public ProgramRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_program, null);
        return new TvViewHolder(v);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, LiveDetailBean.BodyBean.ProgramBean data, int position) {
        // When either is null the bind is skipped, and the row keeps whatever it showed when last
        // bound.
        if (data == null || holder == null) {
            return;
        }
        TvViewHolder tvViewHolder = (TvViewHolder) holder;
        tvViewHolder.mTitleText.setText(data.getProgramName());
        if (mSelectPosition == position) {
            tvViewHolder.setSelect(true);
        } else {
            tvViewHolder.setSelect(false);
        }
        // Hidden on every bind, whatever the selection state, so the label colour chosen in
        // setSelect is not seen while it stays gone.
        tvViewHolder.mVipLable.setVisibility(View.GONE);
    }

    public class TvViewHolder extends BaseRecyclerAdapter<LiveDetailBean.BodyBean.ProgramBean>.BaseViewHolder {
        TextView mTitleText;
        TextView mVipLable;

        View mView;

        public TvViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTitleText = (TextView) obtainView(R.id.tv_program);
            mVipLable = (TextView) obtainView(R.id.tv_vip);
            bindChildClick(itemView);
        }

        public void setSelect(boolean select) {
            int bgColor;
            int textColor;
            int textColorVip;
            if (select) {
                bgColor = mContext.getResources().getColor(R.color.color_BE9448);
                textColor = mContext.getResources().getColor(R.color.color_FFFFFF);
                // When selected, the VIP label takes the same colour as the title; when
                // unselected, it uses its own colour resource.
                textColorVip = textColor;
            } else {
                bgColor = mContext.getResources().getColor(R.color.color_FBF9FA);
                textColor = mContext.getResources().getColor(R.color.color_848484);
                textColorVip = mContext.getResources().getColor(R.color.color_BE9448);
            }
            mView.setBackgroundColor(bgColor);
            mTitleText.setTextColor(textColor);
            mVipLable.setTextColor(textColorVip);
        }
    }

    /**
     * 设置选中的位置
     * @param selectPosition
     */
    public void setSelectPosition(int selectPosition) {
        // Only stores the index and triggers no refresh, so rows already on screen keep their old
        // highlight until they are bound again.
        this.mSelectPosition = selectPosition;
    }


    public int getSelectPosition() {
        return mSelectPosition;
    }
}
