/*
 * Shows recommended-video items from BaseRecyclerAdapter as fixed-size cells. onCreateViewHolder
 * sizes each cell from the device width. onBindHoder sizes the cover image, loads its URL and the
 * title, and picks a tag text and background from the item's type and its start, end and server
 * times. The holder looks up its three child views and passes the item view to the base class's
 * bindChildClick. The context used for drawables is inherited from the base class.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.RecomendItemBean;

/**
 * 给推荐视频布局设置adapter
 */
public class RecomendViewAdapter extends BaseRecyclerAdapter<RecomendItemBean> {

    public RecomendViewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, RecomendItemBean itemBean, int position) {
        if (holder == null || itemBean == null) {
            return;
        }
        RecomendViewHoler recomendViewHoler = (RecomendViewHoler) holder;
        ViewGroup.LayoutParams layoutParams = recomendViewHoler.msd_RecMainItemBg.getLayoutParams();
        // The image is a third of the screen width minus 10 pixels wide and a quarter of the width
        // tall, so on a 1080-pixel-wide device it is 350 by 270.
        layoutParams.width = DeviceUtil.getDeviceWidth() / 3 - 10;
        layoutParams.height = DeviceUtil.getDeviceWidth() / 4;
        recomendViewHoler.msd_RecMainItemBg.setLayoutParams(layoutParams);
        // With an empty image URL the view is cleared, so it does not keep whatever it last showed.
        if (!TextUtils.isEmpty(itemBean.getImage())) {
            recomendViewHoler.msd_RecMainItemBg.setImageURI(itemBean.getImage());
        } else {
            recomendViewHoler.msd_RecMainItemBg.setImageURI("");
        }
        String name = "";
        if (!TextUtils.isEmpty(itemBean.getName())) {
            name = itemBean.getName();
        }
        recomendViewHoler.tv_RecMainItemTitle.setText(name);
        String proDesc = "";
        // The time-tag background is the default, kept when the type is empty or is neither "0"
        // nor "1"; in that case the text stays empty and the tag is hidden.
        Drawable drawable = context.getResources().getDrawable(R.drawable.background_tag_recomend_time);
        String type = itemBean.getType();
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase("0")) {
                /**
                 * 0直播
                 */
                drawable = context.getResources().getDrawable(R.drawable.background_tag_recomend_desc_grandient);
                // These three timestamps are only compared with each other and with zero, so they
                // only need to share one unit.
                Long startTime = itemBean.getStartTime();
                Long endTime = itemBean.getEndTime();
                Long serverTime = itemBean.getServerTime();
                // The four checks run in order, and a later match overwrites an earlier one. With
                // start 100, server 200 and end 300, the result is the living text; with end 150
                // it becomes the replay text. When server time equals start time, none of the
                // first three checks match and the text stays empty.
                if (serverTime < startTime) {
                    proDesc = ApplicationContext.application.getString(R.string.wdcup_subscribe);
                }
                // An end time of zero or less counts as open-ended, so a started item with no end
                // still shows as living.
                if (startTime > 0 && startTime < serverTime && (endTime <= 0 || serverTime < endTime)) {
                    proDesc = ApplicationContext.application.getString(R.string.wdcup_living);
                }
                if (endTime > 0 && endTime < serverTime) {
                    proDesc = ApplicationContext.application.getString(R.string.wdcup_back_watch);
                }
                // A zero server or start time means there is no schedule to compare, so this
                // overrides the earlier checks with the item's duration, or an empty string.
                if (serverTime == 0 || startTime == 0) {
                    proDesc = TextUtils.isEmpty(itemBean.getDuration()) ? "" : itemBean.getDuration();
                }
            } else if (type.equalsIgnoreCase("1")) {
                // Type "1" removes both the background and the text, so the tag is hidden below.
                drawable = null;
                proDesc = "";
            }
        }
        recomendViewHoler.tv_RecMainItemProDesc.setBackgroundDrawable(drawable);
        // INVISIBLE rather than GONE keeps the tag's space in the layout, so cells with and
        // without a tag line up.
        recomendViewHoler.tv_RecMainItemProDesc.setVisibility(TextUtils.isEmpty(proDesc) ? View.INVISIBLE : View.VISIBLE);
        recomendViewHoler.tv_RecMainItemProDesc.setText(proDesc);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the layout root's XML size, which the explicit
        // params set below replace.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomend_recycle_view, null, false);
        // The cell is a third of the device width wide and 20 pixels taller than that, so on a
        // 1080-pixel-wide device it is 360 by 380, slightly wider than the image inside it.
        int width = DeviceUtil.getDeviceWidth() / 3;
        int height = DeviceUtil.getDeviceWidth() / 3 + 20;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
        itemView.setLayoutParams(layoutParams);
        return new RecomendViewHoler(itemView);
    }

    /**
     * Caches the cover image, title and tag views so binding does not look them up again for each
     * row.
     */
    class RecomendViewHoler extends BaseViewHolder {

        MGSimpleDraweeView msd_RecMainItemBg;
        TextView tv_RecMainItemTitle;
        TextView tv_RecMainItemProDesc;

        public RecomendViewHoler(View itemView) {
            super(itemView);
            msd_RecMainItemBg = (MGSimpleDraweeView) obtainView(R.id.msd_rec_main_item_bg);
            tv_RecMainItemProDesc = (TextView) obtainView(R.id.tv_rec_main_item_pro_desc);
            tv_RecMainItemTitle = (TextView) obtainView(R.id.tv_rec_main_item_title);
            bindChildClick(itemView);
        }
    }
}
