/*
 * Creates rank rows by inflating item_guess_rank_new into GuessRankHolder, which caches the head
 * image, crown, name and count views found by id. The adapter builds on the shared
 * BaseRecyclerAdapter with a raw item type, and onBindHoder writes nothing into those views.
 */
package com.cmcc.union.miguworldcupsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.union.miguworldcupsdk.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuessRankAdapter extends BaseRecyclerAdapter {
    public GuessRankAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, Object item, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent as root and no attaching, the layout_ attributes on the root element of
        // the item layout are applied, so RecyclerView keeps the declared width and height.
        View view=LayoutInflater.from(context).inflate(R.layout.item_guess_rank_new,parent,false);
        return new GuessRankHolder(view);
    }

    /**
     * Holds the rank row's head image, crown icon, name and count views so they are looked up once
     * per inflated row.
     */
    class GuessRankHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView mHead;
        private ImageView mCrown;
        private TextView mName;
        private TextView mCount;

        public GuessRankHolder(View itemView) {
            super(itemView);
            mHead= (SimpleDraweeView) itemView.findViewById(R.id.sdv_head);
            mCrown= (ImageView) itemView.findViewById(R.id.iv_crown);
            mName= (TextView) itemView.findViewById(R.id.tv_name);
            mCount= (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
