/*
 * Lists playback size choices as single text rows, coloring the selected choice with color_199CDF
 * and the others with color_ffffff. onCreateViewHolder inflates item_play_size into a SizeHoldr,
 * and onBindHoder sets the row text from the bean's type.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.PlaySizeBean;

public class PlaySizeAdapter extends BaseRecyclerAdapter<PlaySizeBean> {

    public PlaySizeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, PlaySizeBean bean, int position) {
        // There is no null check, so each bound bean must be non-null; the cast relies on
        // onCreateViewHolder returning SizeHoldr.
        SizeHoldr holdr = (SizeHoldr) holder;
        holdr.mTextView.setText(bean.getType());
        // Both branches set a color, so a recycled row never keeps the previous selection color.
        if(bean.isSelect()){
            holdr.mTextView.setTextColor(ContextCompat.getColor(context, R.color.color_199CDF));
        }else{
            holdr.mTextView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_size, null);
        return new SizeHoldr(inflate);
    }

    public class SizeHoldr extends BaseViewHolder{
        TextView mTextView;
        public SizeHoldr(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_size);
        }
    }
}
