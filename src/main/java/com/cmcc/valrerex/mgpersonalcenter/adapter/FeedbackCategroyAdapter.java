/*
 * Shows feedback categories in a RecyclerView, one row per FeedbackCategroyBean with its
 * getOneTitle() text. The data list lives in BaseRecyclerAdapter; this subclass only inflates
 * item_feedback_question_categroy and fills the single text view of each row.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.FeedbackCategroyBean;

/**
 * desc   : 反馈分类 列表
 */
public class FeedbackCategroyAdapter extends BaseRecyclerAdapter<FeedbackCategroyBean> {
    public FeedbackCategroyAdapter(Context context) {
        super(context);
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        // With a null parent, the item root's layout attributes are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_question_categroy, null);
        return new FeedbackCategroyViewHolder(view);
    }

    @Override public void onBindHoder(RecyclerView.ViewHolder holder, FeedbackCategroyBean categroyBean,
        int position) {
        // A null bean or holder leaves the row showing whatever it was last bound with.
        if (categroyBean == null || holder == null) {
            return;
        }
        FeedbackCategroyViewHolder categroyHoder = (FeedbackCategroyViewHolder) holder;
        categroyHoder.mCategroyContentTv.setText(categroyBean.getOneTitle());
    }


    /**
     * Looks up the text view once per holder so that binding does not search the view tree again.
     */
    public class FeedbackCategroyViewHolder extends BaseViewHolder {
        TextView mCategroyContentTv;

        public FeedbackCategroyViewHolder(View view) {
            super(view);
            mCategroyContentTv = (TextView) obtainView(R.id.tv_categroy_content);
        }
    }

}
