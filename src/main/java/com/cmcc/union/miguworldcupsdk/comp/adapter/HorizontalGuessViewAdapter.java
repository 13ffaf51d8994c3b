/*
 * Shows guessing options in two or three slots per row, built from GuessItemBean options. The
 * constructor's type picks the three-slot or two-slot item layout in onCreateViewHolder and the
 * slot mapping in onBindHoder. No click handling is attached to the slots here.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.GuessItemBean;

import java.util.List;

public class HorizontalGuessViewAdapter extends BaseRecyclerAdapter<List<GuessItemBean.OptionsBean>> {

    /**
     * 3 selects three slots and any other value two; both onCreateViewHolder and onBindHoder read
     * it.
     */
    private int mViewType;

    public HorizontalGuessViewAdapter(Context context, int type) {
        super(context);
        this.mViewType = type;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, List<GuessItemBean.OptionsBean> item, int position) {
        if (holder == null || item == null) {
            return;
        }

        HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;
        // This method only ever sets slots to VISIBLE, so a slot's hidden state comes from the
        // inflated layout.
        for (int i = 0; i < item.size(); i++) {
            GuessItemBean.OptionsBean optionsBean = item.get(i);
            // Index 0 goes left, index 1 middle (type 3 only), and every later index right, so the
            // last extra option overwrites the right slot. For example, three options in two-slot
            // mode leave the third option in the right slot.
            if (3 == mViewType) {
                if (i == 0) {
                    horizontalViewHolder.layoutLeft.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_left.setText(optionsBean.getName());
                    // The expense text is a fixed string for every slot, not taken from the
                    // option.
                    horizontalViewHolder.tv_expense_left.setText("30%");
                } else if (i == 1) {
                    horizontalViewHolder.layoutMiddle.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_middle.setText(optionsBean.getName());
                    horizontalViewHolder.tv_expense_middle.setText("30%");
                } else {
                    horizontalViewHolder.layoutRight.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_right.setText(optionsBean.getName());
                    horizontalViewHolder.tv_expense_right.setText("30%");
                }
            } else {
                if (i == 0) {
                    horizontalViewHolder.layoutLeft.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_left.setText(optionsBean.getName());
                    horizontalViewHolder.tv_expense_left.setText("30%");
                } else {
                    horizontalViewHolder.layoutRight.setVisibility(View.VISIBLE);
                    horizontalViewHolder.tv_title_right.setText(optionsBean.getName());
                    horizontalViewHolder.tv_expense_right.setText("30%");
                }
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (3 == mViewType) {
            // Uses the constructor type rather than the viewType argument, so all rows share one
            // layout.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_more_guess_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_two_guess_item, parent, false);
        }
        return new HorizontalViewHolder(view);
    }

    public class HorizontalViewHolder extends BaseViewHolder {
        /**
         * These initializers run after super(itemView) and before bindChildClick.
         */
        public TextView tv_title_left = (TextView) obtainView(R.id.tv_title_left);
        public TextView tv_title_middle = (TextView) obtainView(R.id.tv_title_middle);
        public TextView tv_title_right = (TextView) obtainView(R.id.tv_title_right);
        public TextView tv_expense_left = (TextView) obtainView(R.id.tv_expense_left);
        public TextView tv_expense_middle = (TextView) obtainView(R.id.tv_expense_middle);
        public TextView tv_expense_right = (TextView) obtainView(R.id.tv_expense_right);
        public LinearLayout layoutLeft = (LinearLayout) obtainView(R.id.layout_left);
        public LinearLayout layoutRight = (LinearLayout) obtainView(R.id.layout_right);
        public LinearLayout layoutMiddle = (LinearLayout) obtainView(R.id.layout_middle);

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }
}
