/*
 * Shows LiveItemBean.DataBean entries as image tiles, each with an optional tip badge and a framed
 * background on the selected entry. The caller supplies the list and one click listener shared by
 * every tile image; each image carries its item and position as view tags, so the listener can
 * tell which tile was tapped. updateData refills the constructor's list in place. The overridden
 * onBindViewHolder registers the holder with UEMAgent and then forwards to the typed overload that
 * does the binding.
 */
package com.cmcc.union.miguworldcupsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class MutuViewAdapter extends RecyclerView.Adapter {

    private Context ctx;
    private List<LiveItemBean.DataBean> mData;
    private View.OnClickListener mItemClicker;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast selects the overload taking MutuViewAdapterVieHolder, which is a separate
        // method from this override.
        onBindViewHolder((MutuViewAdapterVieHolder) holder, position);
    }

    public MutuViewAdapter(Context ctx, List<LiveItemBean.DataBean> mData, View.OnClickListener mItemClicker) {
        this.ctx = ctx;
        this.mData = mData;
        this.mItemClicker = mItemClicker;
    }

    /**
     * Refills the list passed to the constructor in place, so the caller's list changes too; data
     * must not be that same list object, because clearing it first would leave nothing to add.
     */
    public void updateData(List<LiveItemBean.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MutuViewAdapter.MutuViewAdapterVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        View view = layoutInflater.inflate(R.layout.list_item_mutiview, parent, false);

        MutuViewAdapterVieHolder holder = new MutuViewAdapterVieHolder(view);

        // The shared listener is attached once when the holder is created; the tags set during
        // binding tell it which item and position a tap belongs to.
        if (mItemClicker != null) {
            holder.sdv_img.setOnClickListener(mItemClicker);
        }

        return holder;
    }

    public void onBindViewHolder(MutuViewAdapterVieHolder holder, int position) {

        UEMAgent.addRecyclerViewClick(holder);

        LiveItemBean.DataBean info = mData.get(position);
        // Any exception while binding is caught and ignored, leaving the row with whatever was set
        // before the failure.
        try {

            holder.sdv_img.setTag(R.id.tag_multi_info, info);
            holder.sdv_img.setTag(R.id.tag_multi_position, Integer.valueOf(position));

            // An empty URL from ImageUtil.selectImg falls back to the local default player
            // background.
            String url = ImageUtil.selectImg(info.getImage(), false);
            if (!TextUtils.isEmpty(url)) {
                holder.sdv_img.setImageURI(url);
            } else {
                FrescoUtils.setImageLocalResource(holder.sdv_img, R.drawable.player_default_bg);
            }

            LiveItemBean.DataBean.Tip tip = info.getTip();

            // The badge is shown with the tip's message and a background chosen by its code, and
            // is hidden when the entry has no tip.
            if (tip != null) {
                holder.tv_flag.setText(tip.getMsg());
                holder.tv_flag.setBackground(UiUtil.setTipBg(tip.getCode()));
                holder.tv_flag.setVisibility(View.VISIBLE);
            } else {
                holder.tv_flag.setVisibility(View.GONE);
            }

            // Selected entries get the round_view frame; all others get the transparent variant,
            // which also clears a frame left by recycling.
            if (info.isSelect()) {
                holder.rootLayout.setBackgroundResource(R.drawable.round_view);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.round_view_transparent);
            }


        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts the held list directly, so changing that list outside updateData also needs a
        // notify call.
        return mData.size();
    }

    /**
     * Holds the tile image, the tip badge and the root layout whose background marks selection.
     */
    static class MutuViewAdapterVieHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView sdv_img;
        TextView tv_flag;
        RelativeLayout rootLayout;

        public MutuViewAdapterVieHolder(View view) {

            super(view);

            sdv_img = (SimpleDraweeView) view.findViewById(R.id.sdv_img);
            tv_flag = (TextView) view.findViewById(R.id.tv_flag);
            rootLayout = (RelativeLayout) view.findViewById(R.id.multi_item_root_layout);
        }
    }
}
