/*
 * Fills highlight list rows with a cover image, a name, a duration and a play count. The play
 * count is looked up through ViewCountObject using the bean's getpID(). onCreateViewHolder
 * inflates the row layout and wraps it in a VerticalViewHolder. onBindHoder then fills that
 * holder's four views from one WonderfulCollectionBean.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.WonderfulCollectionBean;

/**
 * 精彩集锦
 *
 */

public class WonderfulCollectionAdapter extends BaseRecyclerAdapter<WonderfulCollectionBean> {

    public WonderfulCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, WonderfulCollectionBean dataBean, int position) {
        if (holder == null || dataBean == null) {
            return;
        }
        // The cast assumes the holder came from onCreateViewHolder; with no try block here, a
        // ClassCastException propagates to the caller.
        VerticalViewHolder itemHolder = (VerticalViewHolder) holder;
        itemHolder.mBigImage.setImageURI(dataBean.getImage());
        itemHolder.mDemandTitle.setText(dataBean.getName());
        itemHolder.mTvTime.setText(dataBean.getDuration());
       // The count comes from ViewCountObject rather than the bean, keyed by getpID().
       itemHolder.mPlayCount.setText(ViewCountObject.getViewCount(dataBean.getpID())); //播放次数
    }

    class VerticalViewHolder extends BaseViewHolder {

        private MGSimpleDraweeView mBigImage;
        private TextView mDemandTitle;
        private TextView mTvTime,mPlayCount;

        public VerticalViewHolder(View itemView) {
            super(itemView);
            mBigImage = (MGSimpleDraweeView) obtainView(R.id.wonderful_collection_image);
            mTvTime = (TextView) obtainView(R.id.wonderful_coll_duration_text);
            mDemandTitle = (TextView) obtainView(R.id.wonderful_collection_title);
            mPlayCount = (TextView) obtainView(R.id.wonderful_collection_count);
            bindChildClick(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflation throws, the exception is printed and view stays null when it is passed to
        // the holder constructor.
        View view = null;
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wonderful_collection, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WonderfulCollectionAdapter.VerticalViewHolder(view);
    }
}
