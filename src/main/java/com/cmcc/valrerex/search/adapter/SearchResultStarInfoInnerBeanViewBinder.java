/*
 * Binds one work of a star into a three-column grid cell showing a cover, a title with the search
 * keyword highlighted, and an optional duration. The bind picks the cover from pics or h5pics
 * depending on mediaSource, colors the first case-insensitive match of the static keyWord, and
 * sets padding by column from paddings captured when the holder was created. The holder keeps the
 * bound item so its click listener, created once, reports the click and then routes through the
 * item's action.
 */
package com.cmcc.valrerex.search.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.ProbeUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索集合中二级分类 明星信息 作品模块
 */

public class SearchResultStarInfoInnerBeanViewBinder extends ItemViewBinder<StarInfoBean.DataInnerBean, SearchResultStarInfoInnerBeanViewBinder.ViewHolder> {
    /**
     * Static, so one value is shared by every instance of this binder and must be set before
     * binding for highlighting to apply; null or empty turns highlighting off.
     */
    public static String keyWord;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_result_star_info_inner_bean, parent, false);

        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StarInfoBean.DataInnerBean searchResultStarInfoInnerBean) {
        try {
            // Stored first so the click listener always acts on the item currently bound to this
            // recycled holder.
            holder.searchResultStarInfoInnerBean = searchResultStarInfoInnerBean;
            // For this mediaSource the cover prefers pics.highResolutionV, then
            // pics.lowResolutionV; other sources only try h5pics.highResolutionV. Clearing the
            // controller when nothing matches keeps a recycled cell from showing the previous
            // image.
            if ("9000000".equals(searchResultStarInfoInnerBean.mediaSource)) {
                if (searchResultStarInfoInnerBean.pics != null && !TextUtils.isEmpty(searchResultStarInfoInnerBean.pics.highResolutionV)) {
                    holder.imgMgSd.setImageURI(searchResultStarInfoInnerBean.pics.highResolutionV);
                } else if (searchResultStarInfoInnerBean.pics != null && !TextUtils.isEmpty(searchResultStarInfoInnerBean.pics.lowResolutionV)) {
                    holder.imgMgSd.setImageURI(searchResultStarInfoInnerBean.pics.lowResolutionV);
                } else {
                    holder.imgMgSd.setController(null);
                }

            } else {
                if (searchResultStarInfoInnerBean.h5pics != null && !TextUtils.isEmpty(searchResultStarInfoInnerBean.h5pics.highResolutionV)) {
                    holder.imgMgSd.setImageURI(searchResultStarInfoInnerBean.h5pics.highResolutionV);
                } else {
                    holder.imgMgSd.setController(null);
                }
            }


            // The match is case-insensitive and only the first occurrence is colored: for name
            // "Hello World" and keyWord "wor" the index is 6, so 0-6 gets normal, 6-9 gets focus
            // and 9-11 gets normal.
            if (!TextUtils.isEmpty(keyWord) && searchResultStarInfoInnerBean.name.toLowerCase().contains(keyWord.toLowerCase())) {
                SpannableStringBuilder style = new SpannableStringBuilder(searchResultStarInfoInnerBean.name);
                int oldTextStartIndex = searchResultStarInfoInnerBean.name.toLowerCase().indexOf(keyWord.toLowerCase());
                // normal is wrapped each time because setting one span object twice on a Spannable
                // moves it instead of adding a second range.
                style.setSpan(CharacterStyle.wrap(holder.normal), 0, oldTextStartIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(holder.focus, oldTextStartIndex, keyWord.length() + oldTextStartIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(CharacterStyle.wrap(holder.normal), oldTextStartIndex + keyWord.length(), searchResultStarInfoInnerBean.name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.titleTxt.setText(style);
            } else {
                holder.titleTxt.setText(searchResultStarInfoInnerBean.name);
            }
            // Adapter position modulo 3 picks the column. With a starting padding of 30, positions
            // 1, 4 and so on get left 30 and right 2, positions 2, 5 and so on get 16 on both
            // sides, and positions 0, 3 and so on get left 2 and right 30. NO_POSITION (-1) gives
            // -1 in Java and falls to the last branch.
            if (holder.getAdapterPosition() % 3 == 1) {
                holder.itemView.setPadding(holder.horizinalPadding, holder.verticalPadding, holder.horizinalPadding / 3 - 8, holder.verticalPadding);
            } else if (holder.getAdapterPosition() % 3 == 2) {
                holder.itemView.setPadding(holder.horizinalPadding * 2 / 3 - 4, holder.verticalPadding, holder.horizinalPadding * 2 / 3 - 4, holder.verticalPadding);
            } else {
                holder.itemView.setPadding(holder.horizinalPadding / 3 - 8, holder.verticalPadding, holder.horizinalPadding, holder.verticalPadding);
            }
            // An empty duration hides the length view and clears its text so no stale value
            // remains from a previous item.
            if (searchResultStarInfoInnerBean.duration == null || TextUtils.isEmpty(searchResultStarInfoInnerBean.duration)) {
                holder.lengthTxt.setText("");
                holder.lengthTxt.setVisibility(View.GONE);
            } else {
                holder.lengthTxt.setText(searchResultStarInfoInnerBean.duration);
                holder.lengthTxt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception, such as a null name with a non-empty keyword, is only logged, leaving
            // the cell as far as the bind had set it.
            LogUtil.e("明星作品三栏抛出异常");
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgMgSd)
        MGSimpleDraweeView imgMgSd;
        @BindView(R.id.titleTxt)
        TextView titleTxt;
        @BindView(R.id.lengthTxt)
        TextView lengthTxt;
        StarInfoBean.DataInnerBean searchResultStarInfoInnerBean;
        ForegroundColorSpan normal = new ForegroundColorSpan(Color.parseColor("#151515"));//原来的颜色
        ForegroundColorSpan focus = new ForegroundColorSpan(Color.parseColor("#00A1F2"));//设置颜色
        int horizinalPadding;
        int verticalPadding;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Paddings are read once from the inflated layout, so every bind computes column
            // padding from the original values rather than from padding set by an earlier bind.
            horizinalPadding = itemView.getPaddingStart();
            verticalPadding = itemView.getPaddingTop();

            itemView.setOnClickListener((View view) -> {


                // 点击上报
                Amber.getInstance().setSearchClickAmberData(
                        searchResultStarInfoInnerBean.pID,
                        searchResultStarInfoInnerBean.name,
                        searchResultStarInfoInnerBean.programType,
                        searchResultStarInfoInnerBean.mediaSource,
                        searchResultStarInfoInnerBean.recordIndex,
                        searchResultStarInfoInnerBean.pageNum,
                        ApplicationContext.application);

                // Reporting comes before routing. This step reads action.params, so an item with a
                // null action or params is not routed.
                if (searchResultStarInfoInnerBean.action == null || searchResultStarInfoInnerBean.action.params == null) {
                    return;
                }
                // Pictures are attached to the item first, then ProbeUtil receives
                // action.params.extra with the item, and only then does RouterRule handle the
                // action with the clicked view's context.
                RouterUtils.setActionPics(searchResultStarInfoInnerBean);
                ProbeUtil.proReasonData(searchResultStarInfoInnerBean.action.params.extra,
                        searchResultStarInfoInnerBean);
                RouterRule.getInstance().processAction(view.getContext(), searchResultStarInfoInnerBean.action);
            });
        }
    }
}
