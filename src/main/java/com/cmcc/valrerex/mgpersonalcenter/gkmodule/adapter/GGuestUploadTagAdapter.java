/*
 * Shows selectable tags in one of two looks, chosen by the view type string given at construction.
 * "GK_UPLOAD_CATEGORY" rows use the category layout and show a check image for selected items.
 * "GK_UPLOAD_TAG" rows use the tag layout and swap to white text on the primary colour when
 * selected. TagBean holds each row's text and selected flag, which callers change before
 * rebinding.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class GGuestUploadTagAdapter extends BaseRecyclerAdapter<GGuestUploadTagAdapter.TagBean> {
    private String mViewType;


    public GGuestUploadTagAdapter(Context context, String viewType) {
        super(context);
        this.context = context;
        mViewType = viewType;
    }

    /**
     * Leaves mViewType null, so rows use the category layout but bind only the text, with no
     * selection look.
     */
    public GGuestUploadTagAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, TagBean rowsBean, int position) {
        GGuestUploadTagViewHolder newViewHolder = (GGuestUploadTagViewHolder) holder;
        // Reads the item from dataList by position rather than using the passed rowsBean.
        newViewHolder.mTextView.setText(dataList.get(position).getTag());
        if ("GK_UPLOAD_CATEGORY".equals(mViewType)) {
            if (dataList.get(position).isSelect()) {
                newViewHolder.mImageView.setVisibility(View.VISIBLE);
            } else {
                newViewHolder.mImageView.setVisibility(View.INVISIBLE);
            }
        } else if ("GK_UPLOAD_TAG".equals(mViewType)) {
            // The item view and the text both get a background in each branch, so a rebound row
            // fully switches between the selected and unselected colours.
            if (dataList.get(position).isSelect()) {
                newViewHolder.mTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                newViewHolder.itemView.setBackground(ContextCompat.getDrawable(context, R.color.colorPrimary));
                newViewHolder.mTextView.setBackground(ContextCompat.getDrawable(context, R.color.colorPrimary));
            } else {
                newViewHolder.mTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
                newViewHolder.itemView.setBackground(ContextCompat.getDrawable(context, R.color.white));
                newViewHolder.mTextView.setBackground(ContextCompat.getDrawable(context, R.color.white));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The category layout is the default for a null or unknown view type.
        int viewId = R.layout.item_video_category;
        if ("GK_UPLOAD_CATEGORY".equals(mViewType)) {
            viewId = R.layout.item_video_category;
        } else if ("GK_UPLOAD_TAG".equals(mViewType)) {
            viewId = R.layout.item_video_tag;
        }
        itemView = LayoutInflater.from(context).inflate(viewId, parent, false);
        return new GGuestUploadTagViewHolder(itemView);
    }

    public class GGuestUploadTagViewHolder extends BaseViewHolder {
        TextView   mTextView;
        ImageView mImageView;

        public GGuestUploadTagViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_name);
            mImageView = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }

    /**
     * The selection flag lives in the bean, so it survives view recycling; after toggling it, the
     * row must be rebound to show the change.
     */
    public static class TagBean {

        private boolean isSelect;
        private String  tag;

        public TagBean(boolean isSelect, String tag) {
            this.isSelect = isSelect;
            this.tag = tag;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
