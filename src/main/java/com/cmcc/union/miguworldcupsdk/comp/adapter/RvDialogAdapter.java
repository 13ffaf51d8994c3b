/*
 * Shows a list of RvDialogItemBean items, each row being a single text view filled with the item's
 * content, using the data list and view holder support from BaseRecyclerAdapter.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.RvDialogItemBean;

public class RvDialogAdapter extends BaseRecyclerAdapter<RvDialogItemBean> {

    public RvDialogAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, RvDialogItemBean dataBean, int position) {
        // The non-short-circuit | evaluates both null checks, which gives the same result here as
        // || because neither operand has side effects.
        if (holder == null | dataBean == null) {
            return;
        }
        DialogViewHolder dialogViewHolder = (DialogViewHolder) holder;
        dialogViewHolder.mTvContent.setText(dataBean.getContent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // If inflation throws, the stack trace is printed and the holder is built with a null
        // view.
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_content, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new DialogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row for each item the adapter holds.
        return dataList.size();
    }

    /**
     * Holds the row's content text view, found through the base holder's obtainView.
     */
    class DialogViewHolder extends BaseViewHolder {

        private TextView mTvContent;

        public DialogViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) obtainView(R.id.tv_content);
            bindChildClick(itemView);
        }
    }
}
