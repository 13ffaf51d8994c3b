/*
 * Binds variety-type search results, one DataBean each, into a row with a poster, a highlighted
 * title, optional metadata lines and a strip of per-episode entries. ItemViewBinder calls
 * onCreateViewHolder to inflate the row and onBindViewHolder on each bind. The holder remembers
 * the bound item and its original contentID, so the whole-row click can route the item's own
 * action. An episode entry click rewrites the shared item.action with that episode's value for the
 * RouterRule call only. The static keyWord must be set before binding for highlighting to work,
 * and isExpand decides whether the strip stops at three episodes plus a more entry.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;

import me.drakeet.multitype.ItemViewBinder;

public class VarietyVertShowViewBinder extends ItemViewBinder<DataBean, VarietyVertShowViewBinder.VertShowViewHolder> {
    /**
     * Fixed at construction and read on each bind to decide whether the episode strip is cut
     * short.
     */
    private boolean isExpand = false;
    /**
     * Static, so every instance shares one keyword and reads it at bind time; changing it affects
     * only rows bound afterwards.
     */
    public static String keyWord;

    /**
     * expand selects expanded mode. When true, every episode gets an entry and no "more" entry is
     * added.
     */
    public VarietyVertShowViewBinder(boolean expand){
            isExpand = expand;
    }
    @NonNull
    @Override
    protected VertShowViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_variety_bean_vert_show, parent, false);
        return new VertShowViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull VertShowViewHolder holder, @NonNull DataBean item) {
        try {
            // The row at position 0 hides its top divider and every other row shows it. Both cases
            // are set explicitly because holders are reused.
            if (getPosition(holder) == 0)
                holder.underlineTop.setVisibility(View.GONE);
            else
                holder.underlineTop.setVisibility(View.VISIBLE);

            // Must run before any click can happen, since the row click listener set in the
            // holder's constructor reads the varietyBean and original captured here.
            holder.setVarietyBean(item);
            RouterUtils.setActionPics(holder.varietyBean);
            SearchUtils.searchResultKeyWordHighlight(keyWord, item.name, holder.titleTxt);

            // Each optional field follows the same pattern: a null or empty value hides the line,
            // otherwise the value is formatted through a string resource and shown, so a recycled
            // row never keeps the previous item's text.
            if (TextUtils.isEmpty(item.year)) {
                holder.publicYearTxt.setVisibility(View.GONE);
            } else {
                holder.publicYearTxt.setText(holder.context.
                        getString(R.string.search_result_publish_year, item.year));
                holder.publicYearTxt.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.programHost)) {
                holder.compereTxt.setVisibility(View.GONE);
            } else {
                holder.compereTxt.setText(holder.context.getString(R.string.search_result_compere, item.programHost));
                holder.compereTxt.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.updateDesc)) {
                holder.updateTimeTxt.setVisibility(View.GONE);
            } else {
                holder.updateTimeTxt.setText(holder.context.getString(R.string.search_result_update_time, item.updateDesc));
                holder.updateTimeTxt.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.contentStyle)) {
                holder.contTypeTxt.setVisibility(View.GONE);
            } else {
                holder.contTypeTxt.setText(holder.context.getString(R.string.search_result_cont_type, item.contentStyle));
                holder.contTypeTxt.setVisibility(View.VISIBLE);
            }
            // updateEP is shown as given, with no format resource.
            if (TextUtils.isEmpty(item.updateEP)) {
                holder.lengthTxt.setVisibility(View.GONE);
            } else {
                holder.lengthTxt.setText(item.updateEP);
                holder.lengthTxt.setVisibility(View.VISIBLE);
            }
            // The boolean result chooses which action param an episode value replaces below: url
            // when true, contentID when false.
            boolean setSearchResultImageUrl = SearchUtils.setSearchResultImageUrl(holder.imgMgSd, holder.ll_platform, holder.iv_platform_icon, holder.iv_platform_name, true, item);
            // If extraData, episodes or episodesNames is missing, or there are no episodes, the
            // strip is hidden and binding ends here.
            if (item.extraData == null || item.extraData.episodes == null || item.extraData.episodes.size() <= 0 || item.extraData.episodes == null || item.extraData.episodesNames == null) {
                holder.seriesLl.setVisibility(View.GONE);
                return;
            }
            holder.seriesLl.setVisibility(View.VISIBLE);
            // Cleared first because a reused holder still has the previous item's entries.
            holder.seriesLl.removeAllViews();
            // Example: five episodes with isExpand false give entries for indices 0, 1 and 2, then
            // a more entry, and the loop stops. Two episodes give two entries and no more entry.
            // Expanded mode gives one entry per episode.
            for (int i = 0; i < item.extraData.episodes.size(); i++) {
                View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_variety_item, null, false);
                TextView contentTv = view.findViewById(R.id.contentTv);
                TextView cornerTv = view.findViewById(R.id.variety_corner);


                // episodesTips and episodesNames are read at the same index as episodes. If either
                // list is shorter, get throws and the catch below ends the bind with the strip
                // only partly filled.
                if (item.extraData.episodesTips != null && !TextUtils.isEmpty(item.extraData.episodesTips.get(i))) {
                    cornerTv.setText(item.extraData.episodesTips.get(i));
                    cornerTv.setVisibility(View.VISIBLE);
                } else {
                    cornerTv.setVisibility(View.GONE);
                }
                String sonName = SearchUtils.filterVarietySonName(item.name, item.extraData.episodesNames.get(i));
                SearchUtils.searchResultKeyWordHighlight(keyWord, sonName, contentTv);

                // Copied to a final local so the lambda captures this iteration's index.
                final int index = i;
                view.setOnClickListener(v -> {
                    Amber.getInstance().setSearchClickAmberData(item.recordIndex,
                            item.pageNum, ApplicationContext.application);
                    // This mutates the shared item.action itself, not a copy, so the previous
                    // url and contentID are put back after the jump.
                    String oldUrl = item.action.params.url;
                    String oldContentID = item.action.params.contentID;
                    if (setSearchResultImageUrl){
                        item.action.params.url = item.extraData.episodes.get(index);
                    }else {
                        item.action.params.contentID = item.extraData.episodes.get(index);
                    }
                    RouterRule.getInstance().processAction(holder.itemView.getContext(), item.action);//综艺,每一期跳转
                    item.action.params.url = oldUrl;
                    item.action.params.contentID = oldContentID;
                });
                holder.seriesLl.addView(view);
                // The check runs after the third entry is added, so when not expanded the more
                // entry follows index 2 and break ends the strip there.
                if (i == 2 && !isExpand) {
                    View atomView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_more_label_item, null, false);
                    TextView contentTv1 = atomView.findViewById(R.id.contentTv);
                    ImageView iv=atomView.findViewById(R.id.item_underline_top);
                    iv.setVisibility(View.GONE);
                    contentTv1.setText(MGApplication.getInstance().getString(R.string.app_look_more));
                    contentTv1.setTextColor(Color.parseColor("#00A1F2"));
                    atomView.setPadding(0, 0, 0, 0);
                    // When the image call returned true, more routes to the first episode's url,
                    // setting and then restoring the url as an entry does. Otherwise it opens a
                    // search-more page through a JUMP_INNER_NEW_PAGE action, passing the item's
                    // name, a constant and the item itself as router params.
                    atomView.setOnClickListener(view2 -> {
                        if (setSearchResultImageUrl){
                            String oldUrl = item.action.params.url;
                            item.action.params.url = item.extraData.episodes.get(0);
                            RouterRule.getInstance().processAction(holder.itemView.getContext(), item.action);
                            item.action.params.url = oldUrl;
                        }else {
                            ActionBean actionByType2 = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                            actionByType2.params.pageID = "SEARCH_MORE";
                            RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, item.name);
                            RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 1);
                            RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 2, item);//综艺,其余期入口
                            RouterRule.getInstance().processAction(view2.getContext(), actionByType2);
                        }
                    });
                    holder.seriesLl.addView(atomView);
                    break;
                }

            }
        }catch (Exception e){
            LogUtil.e("综艺类型连载的长视频抛出异常");
        }
    }

    /**
     * Holds the row's views, bound by ButterKnife in the constructor, plus the item last passed to
     * setVarietyBean.
     */
    static class VertShowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgMgSd)
        MGSimpleDraweeView imgMgSd;
        @BindView(R.id.titleTxt)
        TextView titleTxt;
        @BindView(R.id.publicYearTxt)
        TextView publicYearTxt;
        @BindView(R.id.compereTxt)
        TextView compereTxt;
        @BindView(R.id.updateTimeTxt)
        TextView updateTimeTxt;
        @BindView(R.id.contTypeTxt)
        TextView contTypeTxt;
        @BindView(R.id.lengthTxt)
        TextView lengthTxt;
        @BindView(R.id.typeTxt)
        TextView typeTxt;
        @BindView(R.id.timesTxt)
        TextView timesTxt;
        @BindView(R.id.seriesLl)
        LinearLayout seriesLl;
        @BindView(R.id.iv_platform_icon)
        MGSimpleDraweeView iv_platform_icon;
        @BindView(R.id.iv_platform_name)
        TextView iv_platform_name;
        @BindView(R.id.ll_platform)
        LinearLayout ll_platform;
        @BindView(R.id.item_underline_top)
        ImageView underlineTop;
        @BindView(R.id.item_underline_bottom)
        ImageView underlineBottom;
        /**
         * The row's context, used to format the metadata strings.
         */
        Context context;
        private DataBean varietyBean;
        /**
         * The bound item's action contentID as it was at bind time; it stays empty until
         * setVarietyBean runs.
         */
        private String original = "";


        VertShowViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            // Assumes setVarietyBean has run. contentID is set back to the bound item's own.
            itemView.setOnClickListener(v -> {
                Amber.getInstance().setSearchClickAmberData(varietyBean.recordIndex,
                        varietyBean.pageNum, ApplicationContext.application);
                varietyBean.action.params.contentID = original;
                RouterUtils.setActionPics(varietyBean);
                RouterRule.getInstance().processAction(itemView.getContext(), varietyBean.action);//综艺,连载显示按钮
            });
        }

        /**
         * Called on every bind before any click. It captures contentID so the row click can
         * restore it even if it has changed since.
         */
        void setVarietyBean(DataBean varietyBean) {
            this.varietyBean = varietyBean;
            this.original = varietyBean.action.params.contentID;
        }
    }
}
