/*
 * Shows explanation entries in a RecyclerView as circular avatar images and relies on the shared
 * base adapter for the item list and click binding. onCreateViewHolder inflates one item layout
 * and wraps it in a holder that finds the avatar view. onBindHoder then loads the chosen image URL
 * into that view, or falls back to a default drawable when there is none.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.DanMatchShowStickyBean;

public class DanFussBallExplanationAdapter extends BaseRecyclerAdapter<DanMatchShowStickyBean.ExplanationListBean> {
    public DanFussBallExplanationAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, DanMatchShowStickyBean.ExplanationListBean bean, int position) {
        // Returning early leaves a recycled view exactly as its previous bind left it.
        if (null == holder || null == bean) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates
        // FussBallExplanationViewHolder.
        FussBallExplanationViewHolder fussBallExplanationViewHolder = (FussBallExplanationViewHolder) holder;
        // 加载解说员头像，无图时显示默认头像
        String icon = ImageUtil.selectImg(bean.getImage(), false);
        if (!TextUtils.isEmpty(icon)) {
            // Both width and height are 50 dp converted to pixels for the current screen density,
            // giving a square request for the circular crop.
            FrescoUtils.setImageRoundAsCircle(fussBallExplanationViewHolder.msd_icon, context, Uri.parse(icon), DeviceUtil.dip2px(context, 50),
                    DeviceUtil.dip2px(context, 50));
        } else {
            // Clear any image from an earlier bind so the default background shows through.
            fussBallExplanationViewHolder.msd_icon.setImageURI("");
            fussBallExplanationViewHolder.msd_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_avatar_default));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fussBallExplanationview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fussball_explanation_view, parent, false);
        return new FussBallExplanationViewHolder(fussBallExplanationview);
    }

    class FussBallExplanationViewHolder extends BaseRecyclerAdapter<DanMatchShowStickyBean.ExplanationListBean>.BaseViewHolder {
        MGSimpleDraweeView msd_icon;

        public FussBallExplanationViewHolder(View itemView) {
            super(itemView);
            // The whole item view goes to the base class's bindChildClick, and this adapter sets
            // no other click listener.
            msd_icon = obtainView(R.id.msd_fussball_explanation_icon);
            bindChildClick(itemView);
        }
    }
}
