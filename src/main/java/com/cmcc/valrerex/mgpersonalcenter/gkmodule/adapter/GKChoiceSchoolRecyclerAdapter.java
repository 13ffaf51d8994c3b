/*
 * Lists school names as plain rows and reports a tap on a row to the registered listener, with its
 * position and name. Empty names show as blank rows with no click handler. The listener is
 * optional and is checked at click time, so it can be set before or after binding.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class GKChoiceSchoolRecyclerAdapter extends BaseRecyclerAdapter<String> {

    OnItemClickListener mOnItemClickListener;
    public GKChoiceSchoolRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view's layout_ attributes are not applied
        // against the RecyclerView.
        View bagItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gk_choice_school, null);
        return new ItemBagMemberViewHolder(bagItemView);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final String itemText, final int position) {
        // An empty name clears the row's text and click handler and returns early.
        if (holder == null) return;
        ItemBagMemberViewHolder itemHolder = (ItemBagMemberViewHolder) holder;
        if (TextUtils.isEmpty(itemText)) {
            itemHolder.schoolNameItemText.setText("");
            itemHolder.rlItemContain.setOnClickListener(null);
            return;
        }
        // Concatenating with "" only converts the value to a String; itemText is already non-empty
        // at this point.
        itemHolder.schoolNameItemText.setText(""+itemText);
        itemHolder.rlItemContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);

                // The position is captured at bind time, so the value reported is the row's
                // position when it was last bound.
                if(mOnItemClickListener != null)
                mOnItemClickListener.clickItem(position,itemText);
            }
        });
    }

    public class ItemBagMemberViewHolder extends BaseViewHolder {
        RelativeLayout rlItemContain;
        TextView schoolNameItemText;

        public ItemBagMemberViewHolder(View itemView) {
            super(itemView);
            rlItemContain = (RelativeLayout) itemView.findViewById(R.id.rl_item_contain);
            schoolNameItemText = (TextView) itemView.findViewById(R.id.item_school_name);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void clickItem(int positon,String itemText);
    }
}
