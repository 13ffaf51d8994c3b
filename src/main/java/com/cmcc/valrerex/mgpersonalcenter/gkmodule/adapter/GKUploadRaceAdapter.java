/*
 * Renders GKRaceBean.DataBean entries as single text chips showing the area name. The chip's frame
 * and text color reflect the item's select flag: the bg_text_frame frame with blue_gk text when
 * selected, and the not_click frame with gray text when not. Views are created in
 * onCreateViewHolder and filled in onBindHoder.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.GKRaceBean;

public class GKUploadRaceAdapter extends BaseRecyclerAdapter<GKRaceBean.DataBean> {

    public GKUploadRaceAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, GKRaceBean.DataBean item, int position) {
        GKUploadRaceAdapter.GKRaceHolder h = (GKUploadRaceAdapter.GKRaceHolder) holder;
        // A null area name becomes an empty string, so a recycled chip never keeps the previous
        // row's text.
        h.mTextview.setText(item.getAreaName() == null ? "" : item.getAreaName());
        // Both branches set the background and the text color, so a reused view always matches the
        // current item's flag and never a stale one.
        if (!item.isSelect()) {
            h.mTextview.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_text_frame_not_click));
            h.mTextview.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            h.mTextview.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_text_frame));
            h.mTextview.setTextColor(ContextCompat.getColor(context, R.color.blue_gk));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every row uses item_race_gk. Passing false leaves attaching the row to RecyclerView.
        View v = inflater.inflate(R.layout.item_race_gk, parent, false);
        return new GKUploadRaceAdapter.GKRaceHolder(v);
    }

    public class GKRaceHolder extends BaseRecyclerAdapter<GKRaceBean.DataBean>.BaseViewHolder {
        public TextView mTextview;

        public GKRaceHolder(View view) {
            super(view);
            mTextview = (TextView) obtainView(R.id.tx_item);
        }
    }
}
