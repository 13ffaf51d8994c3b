/*
 * Fills a list of playback quality choices, one row per media file entry, showing a label and
 * highlighting the entry now playing. The caller passes the current entry, the entry list and one
 * click listener that every row shares. Each row carries its entry as the view tag, so that
 * listener can tell which entry was tapped. The label adds the file size only when the device is
 * off Wi-Fi.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;

import java.util.List;

public class RateListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VideoInfoBean.BodyBean.MediaFilesBean> mRates;
    /**
     * Matched against each row by usage code and media type, not by reference, to choose the
     * highlighted row.
     */
    private VideoInfoBean.BodyBean.MediaFilesBean mCurrentRate;
    private View.OnClickListener mOnClickListener;

    public RateListAdapter(Context context, VideoInfoBean.BodyBean.MediaFilesBean currentRate, List<VideoInfoBean.BodyBean.MediaFilesBean> rates, View.OnClickListener onClickListener) {
        mContext = context;
        mCurrentRate = currentRate;
        mRates = rates;
        mOnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return mRates != null ? mRates.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mRates != null ? mRates.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call. Without a context no row is built and null is
        // returned.
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rate_item, parent, false);
            ImageView rateIcon = view.findViewById(R.id.iv_vip);
            TextView rateName = view.findViewById(R.id.tv_rate_name);
            VideoInfoBean.BodyBean.MediaFilesBean rate = mRates != null ? mRates.get(position) : null;

            // The tag holds the entry, possibly null, so the shared click listener can read it
            // back with getTag.
            view.setTag(rate);
            view.setOnClickListener(mOnClickListener);
            if (rate != null) {
                rateIcon.setVisibility(View.GONE);

                if (rateName != null) {
                    // rateDesc must not be null here, since the StringBuilder(String) constructor
                    // throws on null.
                    StringBuilder things=new StringBuilder(rate.getRateDesc());
                    // The size is appended only off Wi-Fi and only when it is positive. For
                    // example, a rate described as "HD" becomes "HD", two spaces, then the text
                    // UiUtil.getFileSize gives for that size.
                    if(!NetworkUtil.isWifi(mContext)&&0<rate.getFileSize()) {
                        things.append("  ").append(UiUtil.getFileSize(rate.getFileSize(),1));
                    }
                    rateName.setText(things.toString());
                }
                // Both usage code and media type must match. TextUtils.equals treats two nulls as
                // equal, so fields that are null on both sides still count as a match.
                if (mCurrentRate != null && TextUtils.equals(mCurrentRate.getUsageCode(), rate.getUsageCode()) && TextUtils.equals(mCurrentRate.getMediaType(), rate.getMediaType())) {
                    view.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent_70));
                } else {
                    view.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent_100));
                }
            }

            return view;
        }
        return null;
    }
}
