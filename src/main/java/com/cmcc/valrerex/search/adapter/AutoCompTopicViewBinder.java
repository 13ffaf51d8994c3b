/*
 * MultiType binder for special-topic suggestions. It shows an optional image, an optional button
 * tip and the topic name with the current keyword highlighted. A tap saves the sid, records an
 * analytics event, and hands the topic's own action to the router. Before that, it turns actions
 * that carry only a page id into inner page jumps.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.bean.SpecialTopic;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 联想提示：专题内容
 */
public class AutoCompTopicViewBinder extends ItemViewBinder<SpecialTopic, AutoCompTopicViewBinder.ViewHolder> {

    /**
     * Separate from AutoCompBeanViewBinder.keyWord, so both must be set for the highlighting in
     * every row to match the query.
     */
    public static String keyWord;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_auto_comp_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SpecialTopic item) {
        try {
            // Image and tip are hidden when empty, so a recycled holder never shows the previous
            // item's image or tip.
            if (!TextUtils.isEmpty(item.imgUrl)) {
                holder.topicImg.setVisibility(View.VISIBLE);
                holder.topicImg.setImageURI(item.imgUrl);
            } else {
                holder.topicImg.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.buttonTip)) {
                holder.infoTv.setText(item.buttonTip);
                holder.infoTv.setVisibility(View.VISIBLE);
            } else {
                holder.infoTv.setVisibility(View.GONE);
            }

            SearchUtils.searchResultKeyWordHighlight(keyWord, item.name, holder.contentTv);

            holder.itemView.setOnClickListener(v -> {
                SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                Amber.getInstance().setSearchActiveClickAmberData(item.name, "2", holder.itemView.getContext());
                // An action with params, an empty url and a non-empty pageID is switched to
                // JUMP_INNER_NEW_PAGE. Example: url empty, pageID set, type something else, so the
                // type is rewritten on the item and later taps skip this step. An action with a
                // url keeps its type.
                if (item.action != null && item.action.params != null && TextUtils.isEmpty(item.action.params.url)
                        && !TextUtils.isEmpty(item.action.params.pageID) &&
                        !"JUMP_INNER_NEW_PAGE".equals(item.action.type)) {
                    item.action.type = "JUMP_INNER_NEW_PAGE";
                }
                RouterRule.getInstance().processAction(holder.itemView.getContext(), item.action);

            });

        } catch (Exception e) {
            LogUtil.e("专题ViewBinder抛出异常");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.special_topic_img)
        MGSimpleDraweeView topicImg;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.content_info_tv)
        TextView infoTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding itself lives in AutoCompTopicViewBinder$ViewHolder_ViewBinding, which
            // ButterKnife finds by name.
            ButterKnife.bind(this, itemView);
        }
    }

}
