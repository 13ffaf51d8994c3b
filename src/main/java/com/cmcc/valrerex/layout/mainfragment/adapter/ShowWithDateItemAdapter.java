/*
 * Binds HorizontalItemBean items into fixed-width cards of a horizontal RecyclerView, each showing
 * a title, a poster, a corner label chosen by program type, a date line and an optional tip badge.
 * onCreateViewHolder computes the card width from the device width and stores it in exWidth.
 * onBindHoder reads that shared field again to size the poster, so the poster always follows the
 * width of the most recently created holder. Each bind resets every view it may change, because
 * holders are recycled between items.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HorizontalItemBean;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import org.json.JSONObject;

/**
 *
 *
 * 日期栏处理。
 *
 */
public class ShowWithDateItemAdapter extends BaseRecyclerAdapter<HorizontalItemBean> {

    /**
     * Card width in pixels, shared by view creation and binding; it keeps 300 only until the first
     * onCreateViewHolder call replaces it.
     */
    private int exWidth = 300;

    public ShowWithDateItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // With a null root, LayoutInflater ignores attachToRoot and drops the XML root's layout
        // params, which is why explicit params are set two lines below.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_with_date_item, null, true);
        // Integer division, e.g. a device width of 1080 gives 1080 / 4 + 30 = 300; the card fills
        // the parent's height.
        exWidth = DeviceUtil.getDeviceWidth() / 4 + 30;
        view.setLayoutParams(new RecyclerView.LayoutParams(exWidth, RecyclerView.LayoutParams.MATCH_PARENT));
        return new ShowWithDateViewHolder(view);
    }

    /**
     * @param holder ShowWithDateViewHolder
     * @param beanData 首页Tab ItemBean
     * @param position recycleView index
     */
    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, HorizontalItemBean beanData, int position) {
        // A missing holder or bean leaves the recycled views exactly as the previous item bound
        // them.
        if (holder == null || beanData == null) {
            return;
        }
        ShowWithDateViewHolder viewHolder = (ShowWithDateViewHolder)holder;

        viewHolder.tv_Title.setText(beanData.getName());

        ViewGroup.LayoutParams layoutParams = viewHolder.msd_Pic.getLayoutParams();
        // A fresh hierarchy with the portrait placeholder is built on every bind, so a recycled
        // card never shows the previous item's picture while the new one loads.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(viewHolder.msd_Pic.getResources());
        GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(R.drawable.placeholder_portrait).build();
        viewHolder.msd_Pic.setHierarchy(hierarchy);
        layoutParams.width = exWidth;
        // Poster height is 1.5 times the width, truncated to int: 300 gives 450.
        layoutParams.height = (int)(exWidth * 3.0 / 2.0);
        viewHolder.msd_Pic.setLayoutParams(layoutParams);
        viewHolder.msd_Pic.setImageURI(ImageUtil.selectImage(beanData.getPics(), true));

        // The label is hidden and turned white first, so it stays hidden when the program type is
        // empty; every switch branch makes it visible and sets empty text when its field is
        // missing.
        viewHolder.tv_Score.setVisibility(View.INVISIBLE);
        viewHolder.tv_Score.setTextColor(Color.WHITE);
        String programType = beanData.getProgramType();
        if (!TextUtils.isEmpty(programType)) {
            switch (programType) {
                case "OTHER": //热点
                case "GKE": //短视频
                    viewHolder.tv_Score.setVisibility(View.VISIBLE);
                    viewHolder.tv_Score.setText(!TextUtils.isEmpty(beanData.getDuration()) ? beanData.getDuration() : "");
                    break;
                case "TV_PLAY": //连续剧
                case "VARIETY_SHOW": //综艺
                    viewHolder.tv_Score.setVisibility(View.VISIBLE);
                    viewHolder.tv_Score.setText(!TextUtils.isEmpty(beanData.getUpdateEP()) ? beanData.getUpdateEP() : "");
                    break;
                // MOVIE and any unrecognised type share this branch, showing the score formatted
                // by NormalViewUtil.
                case "MOVIE":
                default:
                    viewHolder.tv_Score.setVisibility(View.VISIBLE);
                    viewHolder.tv_Score.setText(!TextUtils.isEmpty(beanData.getScore()) ? NormalViewUtil.setRightBtmScore(beanData.getScore()) : "");
                    break;
            }
        }

        //显示日期，无法解析时回退到副标题。
        String flag = TimeUtil.strToDateFormat(beanData.getSubTitle());
        // If the subtitle cannot be turned into a date string, the raw subtitle is shown instead,
        // and a null or empty subtitle becomes "".
        if (TextUtils.isEmpty(flag)) {
            if (!TextUtils.isEmpty(beanData.getSubTitle())) {
                flag = beanData.getSubTitle();
            } else {
                flag = "";
            }
        }
        // Exactly one of the two containers is visible: ll_Content when there is text to show,
        // ll_Nope otherwise.
        boolean isPlease = !TextUtils.isEmpty(flag);
        viewHolder.ll_Content.setVisibility(isPlease ? View.VISIBLE : View.GONE);
        viewHolder.ll_Nope.setVisibility(isPlease ? View.GONE : View.VISIBLE);
        viewHolder.tv_Date.setText(flag);

        // org.json's optString returns "" for a missing key, so a tip without a msg stays hidden;
        // the code value only selects the background through UiUtil.setTipBg.
        viewHolder.tv_Tip.setVisibility(View.INVISIBLE);
        JSONObject tips = beanData.getTip();
        if (tips != null && tips.optString("msg") != null && tips.optString("msg").length() != 0 && tips.optString("code") != null) {
            viewHolder.tv_Tip.setVisibility(View.VISIBLE);
            viewHolder.tv_Tip.setText(tips.optString("msg"));
            viewHolder.tv_Tip.setBackgroundDrawable(UiUtil.setTipBg(tips.optString("code")));
        }

    }

    class ShowWithDateViewHolder extends BaseViewHolder {

        public LinearLayout ll_Nope;
        public LinearLayout ll_Content;
        public TextView tv_Tip;
        public MGSimpleDraweeView msd_Pic;
        public TextView tv_Date;
        public TextView tv_Score;
        public TextView tv_Title;


        /**
         * All seven child views are looked up once per holder, so binding does not search the view
         * tree again.
         */
        public ShowWithDateViewHolder(View itemView) {
            super(itemView);
            ll_Nope = (LinearLayout) obtainView(R.id.ll_nope);
            ll_Content = obtainView(R.id.ll_show_date_content);
            tv_Tip = obtainView(R.id.tv_show_with_date_tip);
            msd_Pic = obtainView(R.id.msd_show_with_date_pic);
            tv_Date = obtainView(R.id.tv_show_with_date_date);
            tv_Score = obtainView(R.id.tv_show_with_date_score);
            tv_Title = obtainView(R.id.tv_show_with_date_title);
            bindChildClick(itemView);
        }

    }

}
