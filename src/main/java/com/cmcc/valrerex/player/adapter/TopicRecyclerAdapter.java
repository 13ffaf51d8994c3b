/*
 * Shows topic strings in a recycler list, one text row each, with the items held by
 * BaseRecyclerAdapter.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.player.R;

public class TopicRecyclerAdapter extends BaseRecyclerAdapter<String> {

    public TopicRecyclerAdapter(Context context) {
        super(context);

    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, String barrage, int position) {
         // A null or empty string, or a null holder, binds nothing, and the holder keeps the text
         // it already had.
         if(TextUtils.isEmpty(barrage) || holder == null){
            return ;
        }

        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        viewHolder.topicText.setText(barrage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_topic, null);
        return new TopicViewHolder(v);
    }

   /**
    * Besides looking up its text view, the holder passes its root view to the base class's
    * bindChildClick.
    */
   public class TopicViewHolder extends BaseRecyclerAdapter<String>.BaseViewHolder {
         TextView topicText;

        public TopicViewHolder(View itemView) {
            super(itemView);

            topicText = (TextView) obtainView(R.id.tv_topic);
            bindChildClick(itemView);
        }
    }
}
