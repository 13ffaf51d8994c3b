/*
 * Binds variety-show search results into list rows. Each row gets a highlighted title, an update
 * label, a cover picture chosen by media source, and a strip of episode entries that route to
 * their episode. With isExpand false, the strip stops after the third episode and appends a
 * look-more entry. All rows read the static keyWord for highlighting. A tap on the row itself
 * routes through the item's action after putting back the contentID captured at bind time.
 */
package com.cmcc.valrerex.search.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class VarietyBeanViewBinder extends ItemViewBinder<DataBean, VarietyBeanViewBinder.ViewHolder> {

    /**
     * When false, each row lists at most three episode entries plus a look-more entry. When true,
     * it lists every episode.
     */
    private boolean isExpand = false;

    public VarietyBeanViewBinder(boolean isExpand) {
        this.isExpand = isExpand;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_variety_bean, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Static, so every binder instance and row shares it; the value read at bind time drives both
     * title and episode highlighting.
     */
    public static String keyWord;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DataBean item) {
        try {
            // Only the first row hides its top divider.
            if (getPosition(holder) == 0) {
                holder.underlineTop.setVisibility(View.GONE);
            } else {
                holder.underlineTop.setVisibility(View.VISIBLE);
            }
            // Stores the item and its current contentID on the holder before any episode tap can
            // change the action, so the row click can put that ID back.
            holder.setVarietyBean(item);
            RouterUtils.setActionPics(holder.varietyBean);
            SearchUtils.searchResultKeyWordHighlight(keyWord, item.name, holder.titleTxt);

            if (!TextUtils.isEmpty(item.updateEP)) {
                holder.lengthTxt.setText(item.updateEP);
                holder.lengthTxt.setVisibility(View.VISIBLE);
            } else {
                holder.lengthTxt.setVisibility(View.GONE);
            }


            // Content form type "7" hides the watch-now label with INVISIBLE, so the label still
            // keeps its space in the layout.
            if (!TextUtils.isEmpty(item.contFormType) && "7".equals(item.contFormType)) {
                holder.lookNowTv.setVisibility(View.INVISIBLE);
            } else {
                holder.lookNowTv.setVisibility(View.VISIBLE);
            }

            try {
                // Source "9000000" uses the low-resolution horizontal picture. Any other source
                // counts as platform and uses the h5 high-resolution vertical picture. With no
                // matching picture, the image is cleared.
                holder.imgMgSd.setController(null);
                if ("9000000".equals(item.mediaSource)) {
                    if (item.pics != null && !TextUtils.isEmpty(item.pics.lowResolutionH)) {
                        holder.imgMgSd.setImageURI(item.pics.lowResolutionH);
                    }
                } else {//平台
                    if (item.h5pics != null && !TextUtils.isEmpty(item.h5pics.highResolutionV)) {
                        holder.imgMgSd.setImageURI(item.h5pics.highResolutionV);
                    }
                }
            } catch (Exception e) {
                // A failure while setting the picture is only logged, and binding carries on with
                // the episode strip.
                LogUtil.e("综艺 - 设置图片资源时程序崩溃");
            }
            // Captured once per bind for the click lambdas below, using the same source test as
            // the picture branch.
            final boolean rowIsPlatform = !"9000000".equals(item.mediaSource);
            // No extra data, a null episode list or an empty one hides the strip.
            if (item.extraData == null || item.extraData.episodes == null || item.extraData.episodes.size() <= 0) {
                holder.seriesLl.setVisibility(View.GONE);
            } else {
                // A null names list also hides the strip. Otherwise episodesNames needs at least
                // as many entries as episodes, or get(i) throws and the outer catch leaves the
                // strip partly built.
                if (item.extraData.episodes != null && item.extraData.episodesNames != null) {
                    holder.seriesLl.setVisibility(View.VISIBLE);
                    // Holders are recycled, so entries from the previous bind are removed before
                    // new ones are added.
                    holder.seriesLl.removeAllViews();
                    for (int i = 0; i < item.extraData.episodes.size(); i++) {
                        View itemView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_variety_item, null, false);
                        TextView contentTv = itemView.findViewById(R.id.contentTv);
                        // The episode's display name is passed through filterVarietySonName
                        // together with the show name, and the result is highlighted with keyWord.
                        String sonName = SearchUtils.filterVarietySonName(item.name, item.extraData.episodesNames.get(i));
                        SearchUtils.searchResultKeyWordHighlight(keyWord, sonName, contentTv);
                        int finalI = i;
                        itemView.setOnClickListener(view -> {
                            // Logs the click with the parent item's record index and page number,
                            // the same values the row click uses.
                            Amber.getInstance().setSearchClickAmberData(item.recordIndex, item.pageNum, ApplicationContext.application);
                            String oldUrl = item.action.params.url;
                            String oldContentID = item.action.params.contentID;
                            if (rowIsPlatform) {
                                // Platform items route by URL, others by content ID. Both write
                                // into the item's own action object; the url and contentID are
                                // put back after the jump.
                                item.action.params.url = item.extraData.episodes.get(finalI);
                            } else {
                                item.action.params.contentID = item.extraData.episodes.get(finalI);
                            }
                            // Routing runs with the episode's value in place, and both saved
                            // fields are written back only after processAction returns.
                            RouterRule.getInstance().processAction(holder.itemView.getContext(), item.action);
                            item.action.params.url = oldUrl;
                            item.action.params.contentID = oldContentID;
                        });
                        holder.seriesLl.addView(itemView);
                        // For example, with five episodes and isExpand false, entries 0, 1 and 2
                        // are added, then look-more, then the loop breaks, leaving four children.
                        // With two episodes the check is never reached and no look-more appears.
                        if (i == 2 && !isExpand) {
                            View moreLabelItemView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_more_label_item, null, false);
                            TextView contentTvMore = moreLabelItemView.findViewById(R.id.contentTv);
                            ImageView underlineView = moreLabelItemView.findViewById(R.id.item_underline_top);
                            underlineView.setVisibility(View.GONE);
                            contentTvMore.setText(MGApplication.getInstance().getString(R.string.app_look_more));
                            contentTvMore.setTextColor(Color.parseColor("#00A1F2"));
                            moreLabelItemView.setPadding(0, 0, 0, 0);
                            moreLabelItemView.setOnClickListener(view -> {
                                // Platform rows reuse the item's action with the first episode's
                                // URL and restore the URL afterwards. Other rows open the
                                // SEARCH_MORE page, putting the item's name, the value 1 and the
                                // item itself under keys 4, 3 and 2 for SearchMoreActivity.
                                if (rowIsPlatform) {
                                    String oldUrl = item.action.params.url;
                                    item.action.params.url = item.extraData.episodes.get(0);
                                    RouterRule.getInstance().processAction(holder.itemView.getContext(), item.action);
                                    item.action.params.url = oldUrl;
                                } else {
                                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                    actionBean.params.pageID = "SEARCH_MORE";
                                    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, item.name);
                                    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 1);
                                    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 2, item);
                                    RouterRule.getInstance().processAction(view.getContext(), actionBean);
                                }
                            });
                            holder.seriesLl.addView(moreLabelItemView);
                            break;
                        }
                    }
                } else {
                    holder.seriesLl.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Text colour spans built in the constructor, dark grey #151515 and blue #00A1F2.
         */
        ForegroundColorSpan normal, focus;
        /**
         * The contentID captured by setVarietyBean, empty until the first bind.
         */
        private String original = "";
        @BindView(R.id.imgMgSd)
        MGSimpleDraweeView imgMgSd;
        @BindView(R.id.titleTxt)
        TextView titleTxt;
        @BindView(R.id.lengthTxt)
        TextView lengthTxt;
        @BindView(R.id.timesTxt)
        TextView timesTxt;
        @BindView(R.id.seriesLl)
        LinearLayout seriesLl;
        @BindView(R.id.look_now_Txt)
        TextView lookNowTv;
        @BindView(R.id.item_underline_top)
        ImageView underlineTop;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            normal = new ForegroundColorSpan(Color.parseColor("#151515"));
            focus = new ForegroundColorSpan(Color.parseColor("#00A1F2"));
            // The listener is set once per holder and reads varietyBean at tap time, so it acts on
            // the item bound most recently.
            itemView.setOnClickListener(view -> {
                Amber.getInstance().setSearchClickAmberData(varietyBean.recordIndex, varietyBean.pageNum, ApplicationContext.application);
                // Restores the contentID recorded at bind time.
                varietyBean.action.params.contentID = original;
                // Pictures are copied onto the action again right before routing, as they were at
                // bind time.
                RouterUtils.setActionPics(varietyBean);
                RouterRule.getInstance().processAction(view.getContext(), varietyBean.action);
            });
        }

        private DataBean varietyBean;

        /**
         * Must run before the row click can fire. bean.action and its params must be non-null,
         * otherwise this throws inside the bind's try block.
         */
        void setVarietyBean(DataBean bean) {
            this.varietyBean = bean;
            original = bean.action.params.contentID;
        }
    }
}
