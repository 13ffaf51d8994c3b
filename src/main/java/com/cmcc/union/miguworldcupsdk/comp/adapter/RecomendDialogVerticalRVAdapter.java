/*
 * Binds recommended items into a vertical list. Each row is a quarter of the screen width tall and
 * shows an image, a title, a status tag and a view count. For type "0" the tag text comes from
 * comparing the server time with the start and end times; type "1" and empty types get no tag
 * text. An empty tag is made INVISIBLE, so it still keeps its space in the layout.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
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
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.RecomendItemBean;

public class RecomendDialogVerticalRVAdapter extends BaseRecyclerAdapter<RecomendItemBean> {

    public RecomendDialogVerticalRVAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, RecomendItemBean bean, int position) {
        // A null holder or bean leaves the row as it was last bound.
        if (holder == null || bean == null) {
            return;
        }
        RecomendDialogVerticalViewHolder _holder = (RecomendDialogVerticalViewHolder) holder;

        // The image is 30 px shorter than the row height set in onCreateViewHolder; on a 1080 px
        // wide screen the row is 270 px and the image is 240 px.
        ViewGroup.LayoutParams lp = _holder.tv_VItemBg.getLayoutParams();
        int screenWidth = DeviceUtil.getDeviceWidth();
        lp.height = screenWidth / 4 - 30;
        _holder.tv_VItemBg.setLayoutParams(lp);

        // An item with no image gets an empty URI instead of keeping the previous item's URI on a
        // recycled row.
        if (!TextUtils.isEmpty(bean.getImage())) {
            _holder.tv_VItemBg.setImageURI(bean.getImage());
        } else {
            _holder.tv_VItemBg.setImageURI("");
        }

        _holder.tv_VItemProTitle.setText(bean.getName());

        String descStr = "";
        int bgResourceId = R.drawable.background_tag_recomend_time;

        String type = bean.getType();
        // A null or empty type keeps the defaults: the time background and an empty, hidden tag.
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase("0")) {//直播的
                bgResourceId = R.drawable.background_tag_recomend_desc_grandient;
                // These boxed Long values are unboxed in the comparisons below, so a type "0" item
                // must have non-null times.
                Long startTime = bean.getStartTime();
                Long endTime = bean.getEndTime();
                Long serverTime = bean.getServerTime();

                // The checks run in order, and a later match overwrites earlier text. With
                // serverTime 100, startTime 50 and endTime 0, only the live check matches. With
                // startTime 0 and serverTime 100, the last check wins and the duration is shown.
                if (serverTime < startTime) {//未开播
                    descStr = ApplicationContext.application.getString(R.string.wdcup_subscribe);
                }

                if (startTime > 0l && startTime < serverTime && (endTime <= 0 || (serverTime < endTime))) {//直播中
                    descStr = ApplicationContext.application.getString(R.string.wdcup_living);
                }

                if (endTime > 0l && endTime < serverTime) {//已结束
                    descStr = ApplicationContext.application.getString(R.string.wdcup_back_watch);
                }

                // No server time, or a zero start time before the server time, means the item is
                // not live data, and its duration replaces any status text.
                if (serverTime == 0l || ((serverTime > startTime) && startTime == 0l)) {//非直播数据
                    if (!TextUtils.isEmpty(bean.getDuration())) {
                        descStr = bean.getDuration();
                    } else {
                        descStr = "";
                    }

                }
            } else if (type.equalsIgnoreCase("1")) {//视频的
                bgResourceId = R.drawable.background_tag_recomend_time;
                descStr = "";
            }
        }

        // The background is set even when the tag ends up hidden.
        _holder.tv_VItemProDesc.setBackgroundDrawable(context.getResources().getDrawable(bgResourceId));
        _holder.tv_VItemProDesc.setVisibility(TextUtils.isEmpty(descStr) ? View.INVISIBLE : View.VISIBLE);
        _holder.tv_VItemProDesc.setText(descStr);

        // The play count is looked up by pID through ViewCountObject on each bind.
        _holder.tv_VItemPlayCount.setText(ViewCountObject.getViewCount(bean.getpID()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from XML are not applied; they are
        // replaced next by full width and a height of a quarter of the screen width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomend_recycle_vertical_view, null, false);
        int screenWidth = DeviceUtil.getDeviceWidth();
        int adjustHeight = screenWidth / 4;

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, adjustHeight);
        view.setLayoutParams(lp);
        return new RecomendDialogVerticalViewHolder(view);
    }

    //在子View中的事件传递出去
    class RecomendDialogVerticalViewHolder extends BaseViewHolder {
        MGSimpleDraweeView tv_VItemBg;
        TextView tv_VItemProDesc;
        TextView tv_VItemProTitle;
        TextView tv_VItemPlayCount;

        public RecomendDialogVerticalViewHolder(View view) {
            super(view);
            tv_VItemBg = obtainView(R.id.tv_recomend_vertical_item_bg);
            tv_VItemProDesc = obtainView(R.id.tv_recomend_vertical_item_pro_desc);
            tv_VItemProTitle = obtainView(R.id.tv_recomend_vertical_item_pro_title);
            tv_VItemPlayCount = obtainView(R.id.tv_recomend_vertical_item_play_count);
            bindChildClick(view);
        }
    }
}
