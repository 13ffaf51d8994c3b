/*
 * Renders a list of GKRaceBean.DataBean entries, each as a text label with a check image. The page
 * string given to the constructor decides which bean field fills the label: the label name, the
 * topic name or the area name. Every page uses the same row layout, and the check image follows
 * the item's select flag.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.GKRaceBean;

public class GKGameUploadItemAdapter extends BaseRecyclerAdapter<GKRaceBean.DataBean> {

    /**
     * Page key compared against "GK_UPLOAD_CATEGORY", "TYPE_TOPIC" and "TYPE_STATION". Any other
     * value, including null, matches no branch in onBindHoder, so rows are left exactly as
     * inflated or last bound.
     */
    private String mPage;

    public GKGameUploadItemAdapter(Context context, String page) {
        super(context);
        mPage = page;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, GKRaceBean.DataBean item, int position) {
        GKGameUploadItemAdapter.GKGameUploadItemHolder gkGameUploadItemHolder = (GKGameUploadItemAdapter.GKGameUploadItemHolder) holder;
        if ("GK_UPLOAD_CATEGORY".equals(mPage)) {
            gkGameUploadItemHolder.mTextView.setText(item.getLableName());
            // INVISIBLE rather than GONE keeps the check image's space, so the labels line up
            // whether a row is selected or not.
            gkGameUploadItemHolder.mImageView.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        } else if ("TYPE_TOPIC".equals(mPage)) {
            gkGameUploadItemHolder.mTextView.setText(item.getTopicName());
            gkGameUploadItemHolder.mImageView.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        } else if ("TYPE_STATION".equals(mPage)) {
            gkGameUploadItemHolder.mTextView.setText(item.getAreaName());
            gkGameUploadItemHolder.mImageView.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every branch below assigns this same layout, so the page value does not change how a row
        // looks.
        int layoutId = R.layout.item_video_single_gk;
        if ("GK_UPLOAD_CATEGORY".equals(mPage)) {
            layoutId = R.layout.item_video_single_gk;
        } else if ("TYPE_TOPIC".equals(mPage)) {
            layoutId = R.layout.item_video_single_gk;
        } else if ("TYPE_STATION".equals(mPage)) {
            layoutId = R.layout.item_video_single_gk;
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View v = inflater.inflate(layoutId, parent, false);
        return new GKGameUploadItemAdapter.GKGameUploadItemHolder(v);
    }

    public class GKGameUploadItemHolder extends BaseRecyclerAdapter<GKRaceBean.DataBean>.BaseViewHolder {
        TextView mTextView;
        ImageView mImageView;

        /**
         * Looks up the label view by text_name and the check view by img_check once, so binding
         * does no view searches.
         */
        public GKGameUploadItemHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_name);
            mImageView = (ImageView) view.findViewById(R.id.img_check);
        }
    }
}
