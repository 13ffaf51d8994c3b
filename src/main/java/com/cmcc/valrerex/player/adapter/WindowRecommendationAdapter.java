/*
 * Fills a RecyclerView with recommended videos, each card showing a cover image loaded from the
 * video's image URL and its content name. A click on a card goes to the MessageView listener, with
 * the card's position set as the view's tag. The adapter keeps the caller's list itself rather
 * than a copy, so changes to that list appear on the next bind.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.widget.MessageView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;

public class WindowRecommendationAdapter extends RecyclerView.Adapter {
    private ArrayList<VideoBean> mData;
    private Context mReContext;
    private MessageView.MessageViewListener mViewListener;

    /**
     * RecyclerView calls this generic form; the cast holds because onCreateViewHolder creates only
     * RecommendationViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((WindowRecommendationAdapter.RecommendationViewHolder) holder, position);
    }

    public WindowRecommendationAdapter(Context context, ArrayList<VideoBean> data, MessageView.MessageViewListener listener) {
        this.mData = data;
        this.mReContext = context;
        this.mViewListener = listener;
    }

    @Override
    public WindowRecommendationAdapter.RecommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        WindowRecommendationAdapter.RecommendationViewHolder mRecommendationViewHolder = null;
        View view = LayoutInflater.from(mReContext).inflate(R.layout.item_rencomment, null);
        mRecommendationViewHolder = new WindowRecommendationAdapter.RecommendationViewHolder(view);
        return mRecommendationViewHolder;
    }

    public void onBindViewHolder(WindowRecommendationAdapter.RecommendationViewHolder holder, final int position) {
        UEMAgent.addRecyclerViewClick(holder);
        holder.mImgCover.setImageURI(mData.get(position).getImgUrl());
        // A null content name is shown as empty, so a reused card drops its old text.
        holder.mTextdescription.setText(mData.get(position).getContName() == null ? "" : mData.get(position).getContName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The position captured at bind time goes in the tag, and the listener reads it as
                // an Integer index into the same list; for example, tapping the third card gives
                // 2.
                v.setTag(position);
                mViewListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read here.
        return mData.size();
    }

    public class RecommendationViewHolder extends RecyclerView.ViewHolder {
        public MGSimpleDraweeView mImgCover;
        public TextView mTextdescription;

        public RecommendationViewHolder(View itemView) {
            super(itemView);
            mImgCover = (MGSimpleDraweeView) itemView.findViewById(R.id.image_cover);
            mTextdescription = (TextView) itemView.findViewById(R.id.text_description);
        }
    }
}
