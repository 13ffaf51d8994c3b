/*
 * MultiType binder for plain autocomplete suggestions. Each row shows the suggestion with the
 * current keyword highlighted, plus optional info text. Tapping a row that carries a live program
 * with a content id opens that program's live detail page through the router. Any other row reruns
 * the search in the hosting SearchActivity, using the suggestion as the search text. Both paths
 * first save the current sid and record an analytics event with a fixed code.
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
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.SearchActivity;
import com.cmcc.valrerex.search.bean.AutoCompleteBean;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 联想提示
 */
public class AutoCompBeanViewBinder extends ItemViewBinder<AutoCompleteBean, AutoCompBeanViewBinder.AutoCompViewHolder> {

    /**
     * Shared by every instance. It must hold the typed query before rows bind, since each bind
     * highlights against it.
     */
    public static String keyWord;

    @NonNull
    @Override
    protected AutoCompViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_auto_comp_bean, parent, false);

        return new AutoCompViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AutoCompViewHolder holder, @NonNull final AutoCompleteBean item) {
        // The catch covers only the binding steps below. The click lambda runs later, outside this
        // block, so exceptions thrown there are not logged here.
        try {
            SearchUtils.searchResultKeyWordHighlight(keyWord, item.getSuggest(), holder.contentTv);
            if (!TextUtils.isEmpty(item.getInfo())) {
                holder.infoTv.setVisibility(View.VISIBLE);
                holder.infoTv.setText(item.getInfo());
            } else {
                holder.infoTv.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                ActionToProbeHelper.associtationWordPro(item.getSuggest());
                if (item.epgItem != null && !TextUtils.isEmpty(item.epgItem.contId)) {//直播。
                    SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                    Amber.getInstance().setSearchActiveClickAmberData(item.getSuggest(), "3", holder.itemView.getContext());
                    // The content id is liveId followed by the last 11 characters of sequenceId.
                    // For example, a 14-character sequenceId contributes substring(3, 14).
                    String contId = item.epgItem.liveId + item.epgItem.sequenceId.substring(item.epgItem.sequenceId.length() - 11, item.epgItem.sequenceId.length());
                    // The rebuilt id replaces contId on the item itself, so later taps on the same
                    // item reuse it.
                    if (null != item.epgItem.contId && !item.epgItem.contId.equals(contId)) {
                        item.epgItem.contId = contId;
                    }
                    // The detail-page action gets the live page id, the content id and a source
                    // location before the router processes it.
                    ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    action.params.pageID = VariableConstant.getInstance().getLivePageId();
                    action.params.contentID = item.epgItem.contId;
                    action.params.location = "HOME_SEARCH";
                    RouterRule.getInstance().processAction(holder.itemView.getContext(), action);
                } else {
                    SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                    Amber.getInstance().setSearchAmberData(item.getSuggest(), "2", String.valueOf(item.getOrdinal()),
                            "", v.getContext());
                    HashMap<String, String> map = new HashMap<>();
                    // The map carries searchScene=1. The cast on the next line requires the row's
                    // context to be a SearchActivity, otherwise it throws ClassCastException.
                    map.put("searchScene", "1");
                    ((SearchActivity) holder.itemView.getContext()).setSearchText(item.getSuggest(), "1", "1", map);
                }
            });

        } catch (Exception e) {
            LogUtil.e("联想提示viewbinder抛出异常");
        }
    }


    public static class AutoCompViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.content_info_tv)
        TextView infoTv;

        public AutoCompViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills contentTv and infoTv through
            // AutoCompBeanViewBinder$AutoCompViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

}
