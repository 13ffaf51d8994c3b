/*
 * Declares a BaseRecyclerAdapter subclass for rich-list rows with a raw item type, along with
 * RichViewHolder, which runs ButterKnife.bind and then looks up a head image, a name and a
 * guess-count view by id.
 */
package com.cmcc.union.miguworldcupsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.union.miguworldcupsdk.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuessRichAdapter extends BaseRecyclerAdapter {
    public GuessRichAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, Object item, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Row holder for the rich list; its fields are assigned explicitly with findViewById after the
     * ButterKnife binding.
     */
    class RichViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView mHead;
        private TextView mName;
        private TextView mGuessCount;

        public RichViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mHead= (SimpleDraweeView) itemView.findViewById(R.id.sdv_rich_head);
            mName= (TextView) itemView.findViewById(R.id.tv_rich_name);
            mGuessCount= (TextView) itemView.findViewById(R.id.tv_guess_count);
        }
    }
}
