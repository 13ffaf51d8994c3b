/*
 * Shows the feedback scene options (FeedbackCategroyBean.TitleEntitiesBean) as a single-choice
 * RecyclerView list, with a selected or unselected icon drawn from each bean's isSelect() flag.
 * Tapping a row that is not yet selected first reports its sub-option id and position to the
 * onSceneSelectListener from the constructor. It then sets the flag on that bean only, clears it
 * on every other bean in dataList, and redraws the list. Selection lives in the beans themselves,
 * so the caller's data reflects the choice.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.FeedbackCategroyBean;
import com.zendarel.uem.amberio.UEMAgent;

public class FeedbackSceneAdapter extends BaseRecyclerAdapter<FeedbackCategroyBean.TitleEntitiesBean> {

    /**
     * May be null; the click handler checks for that before calling it.
     */
    private onSceneSelectListener onSelectListener;

    public FeedbackSceneAdapter(Context context, onSceneSelectListener selectListener) {
        super(context);
        onSelectListener = selectListener;
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_question_scene, null);
        return new FeedbackCategroyViewHolder(view);
    }

    @Override public void onBindHoder(RecyclerView.ViewHolder holder,
        final FeedbackCategroyBean.TitleEntitiesBean feedbackTileBean, final int position) {
        if (feedbackTileBean == null || holder == null) {
            return;
        }
        final FeedbackCategroyViewHolder categroyHoder = (FeedbackCategroyViewHolder) holder;

        categroyHoder.mCategroyContentTv.setText(feedbackTileBean.getTitleSuboptionContent());
        categroyHoder.mSelectIv.setImageResource(feedbackTileBean.isSelect() ? R.drawable.icon_feedback_scene_selected
            : R.drawable.icon_feedback_scene_unselect);
        categroyHoder.itemView.setOnClickListener(new OnceClickListener() {
            @Override public void onClick(View view) {
                UEMAgent.onClick(view);

                // Tapping the row that is already selected does nothing, so the listener fires
                // only when the choice changes.
                if (!feedbackTileBean.isSelect()) {
                    if (onSelectListener != null) {
                        // The listener runs before the flags change, so inside onSelect the beans
                        // still show the previous selection.
                        onSelectListener.onSelect(feedbackTileBean.getTitleSuboptionId(), position);
                    }
                    // Tapping position 2 of four rows leaves the flags false, false, true, false.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(position == i);
                    }
                    // A full refresh is used because the previously selected row could be at any
                    // position.
                    notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Caches the text and icon views once per holder.
     */
    public class FeedbackCategroyViewHolder extends BaseViewHolder {
        TextView mCategroyContentTv;
        ImageView mSelectIv;

        public FeedbackCategroyViewHolder(View view) {
            super(view);
            mCategroyContentTv = (TextView) obtainView(R.id.tv_scene_content);
            mSelectIv = (ImageView) obtainView(R.id.iv_select);
        }
    }

    /**
     * Receives the chosen sub-option id as secondId together with its row position.
     */
    public interface onSceneSelectListener {
        void onSelect(String secondId, int position);
    }

}
