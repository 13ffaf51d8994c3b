/*
 * Lists the program groups of a live channel as text rows and highlights the row at
 * mSelectPosition. That value starts at 0, so the first row is highlighted until setSelectPosion
 * is called. The VIP label is always hidden.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.LiveDetailBean;

public class ProgramRecyclerAdapter extends BaseRecyclerAdapter<LiveDetailBean.BodyBean.ProgramBean>{

    private Context mContext;
    private String mContentId;

    public int getSelectPosition() {
        return mSelectPosition;
    }

    private int mSelectPosition;
    public ProgramRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_item, null);
        return new TvViewHolder(inflate);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, LiveDetailBean.BodyBean.ProgramBean bean, int position) {
        if(bean==null||holder==null){
            return;
        }
        TvViewHolder tvViewHolder = (TvViewHolder) holder;
        tvViewHolder.mTitleText.setText(bean.getProgramName());
        // Selection is by position, not by bean, so it lands on a different program if the data is
        // reordered.
        if(mSelectPosition==position){
            tvViewHolder.setSelect(true);
        }else{
            tvViewHolder.setSelect(false);
        }
        tvViewHolder.mVipLable.setVisibility(View.GONE);
    }

    public String getContentId(){
        return mContentId;
    }

    /**
     * Only stores the value; rows change color on their next bind, so the caller must refresh the
     * adapter afterward.
     */
    public void setSelectPosion(int position) {
        mSelectPosition = position;
    }

    public class TvViewHolder extends BaseViewHolder{

        View mView;
        TextView mTitleText;
        TextView mVipLable;


        public TvViewHolder(View view){
            super(view);
            mView = view;
            mTitleText = (TextView) obtainView(R.id.tv_program);
            mVipLable = (TextView) obtainView(R.id.tv_vip);
            bindChildClick(mView);
        }

        /**
         * Both branches set a color, so a recycled row drops its previous highlight; the holder
         * reads the outer adapter's context.
         */
        public void setSelect(boolean isSelected){
            int textColor;
            if(isSelected){
                textColor = mContext.getResources().getColor(R.color.color_BE9546);
            }else{
                textColor = mContext.getResources().getColor(R.color.color_FFFFFF);
            }
            mTitleText.setTextColor(textColor);
        }
    }

}
