/*
 * Feeds a list of share targets into an AdapterView, showing each target's icon and title in a
 * recycled row. A tap on a row is reported to UEMAgent and then forwarded with the row's position
 * and bean to an optional OnClickItemListener.
 */
package com.cmcc.valrerex.foundation.share;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class SharePopAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShareItemCommonBean> mShareItemCommonBean;
    private OnClickItemListener mOnClickItemListener;

    public SharePopAdapter(Context lContext, List<ShareItemCommonBean> lShareItemCommonBean, OnClickItemListener lOnClickItemListener) {
        mContext = lContext;
        mShareItemCommonBean = lShareItemCommonBean;
        mOnClickItemListener = lOnClickItemListener;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView is never asked for a position.
        if (mShareItemCommonBean == null || mShareItemCommonBean.size() <= 0) {
            return 0;
        }
        return mShareItemCommonBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise List.get applies, and it throws for
        // out-of-range positions.
        if (mShareItemCommonBean == null || mShareItemCommonBean.size() <= 0) {
            return null;
        }
        return mShareItemCommonBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SharePopHolder lSharePopHolder ;
        // A new row is inflated and its holder stored in the tag; a recycled row reuses the
        // holder, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(mContext).inflate(R.layout.item_share_pop, parent, false);
            lSharePopHolder = new SharePopHolder(convertView);
            convertView.setTag(lSharePopHolder);
        } else {
            lSharePopHolder = (SharePopHolder) convertView.getTag();
        }
        bindViewHolder(lSharePopHolder, position);
        return convertView;
    }

    public void bindViewHolder(SharePopHolder holder, final int position) {
        final ShareItemCommonBean shareItemCommonBean = mShareItemCommonBean.get(position);
        // A null entry skips binding, so a recycled row keeps whatever it last displayed.
        if (shareItemCommonBean != null) {

            // Title text is black in portrait and white otherwise, read again on each bind so a
            // rotation takes effect on rebind.
            boolean isPortrait = DeviceUtil.isScreenOriatationPortrait(mContext);
            holder.shareItemTitle.setTextColor(Color.parseColor(
                    isPortrait ? "#000000" : "#FFFFFF"));

            // A fresh hierarchy with the family-share placeholder is built on every bind and shown
            // until the icon URI loads.
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources())
                    .setPlaceholderImage(R.drawable.icon_family_share);
            GenericDraweeHierarchy hierarchy = builder.build();
            holder.shareItemIcon.setHierarchy(hierarchy);
            holder.shareItemIcon.setImageURI(shareItemCommonBean.getIcon());

            holder.shareItemTitle.setText(shareItemCommonBean.getTitle());

            // The listener captures this bind's position and bean, and a later rebind of the
            // recycled row replaces it.
            holder.shareItemContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is reported to UEMAgent before the callback and even when no
                    // listener is set.
                    UEMAgent.onClick(v);
                    if (mOnClickItemListener != null) {
                        mOnClickItemListener.clickItem(position,shareItemCommonBean);
                    }
                }
            });
        }
    }

    /**
     * Caches the row's container, icon and title views looked up once per inflated row.
     */
    class SharePopHolder {

        LinearLayout shareItemContain;
        MGSimpleDraweeView shareItemIcon;
        TextView shareItemTitle;

        public SharePopHolder(View itemView) {
            shareItemContain = (LinearLayout) itemView.findViewById(R.id.share_item_contain);
            shareItemIcon = (MGSimpleDraweeView) itemView.findViewById(R.id.share_item_icon);
            shareItemTitle = (TextView) itemView.findViewById(R.id.share_item_title);
        }
    }
    /**
     * Implemented by the screen that owns the list to act on the tapped share target.
     */
    interface OnClickItemListener {
        void clickItem(int position, ShareItemCommonBean shareItemCommonBean);
    }
}
