/*
 * Shows the saved search history as removable keyword chips inside a CustomViewGroup, with a
 * show-more control. Each bind rebuilds the chips from the bean's list; a plain tap re-runs that
 * keyword through the hosting SearchActivity, a long press reveals the chip's delete icon, and a
 * tap after that deletes the entry from the database and removes the chip. When the last chip
 * goes, the callback passed to the constructor asks the owner to refresh. After layout, the
 * group's flags decide its height and whether show-more is visible, and tapping show-more expands
 * the group to a fixed height.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.CustomViewGroup;
import com.cmcc.valrerex.search.SearchActivity;
import com.cmcc.valrerex.search.bean.SearchHistory;
import com.cmcc.valrerex.search.bean.SearchHistoryCanDelTextView;
import com.cmcc.valrerex.search.bean.SearchHistoryListBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @Description 搜索历史视图绑定器
 */
public class SearchHistoryItemViewBinder extends ItemViewBinder<SearchHistoryListBean, SearchHistoryItemViewBinder.HistoryGroupViewHolder> {
    /**
     * Invoked when deleting a chip leaves the group empty, so the owner can reload the list and
     * update this item.
     */
    private ViewGroupNullChildViewCallBack nullChildViewCallBack;
    private static boolean changeFlag = true;

    public SearchHistoryItemViewBinder(ViewGroupNullChildViewCallBack callBack) {
        this.nullChildViewCallBack = callBack;
    }

    @NonNull
    @Override
    protected HistoryGroupViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_history_view, parent, false);
        return new HistoryGroupViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final HistoryGroupViewHolder historyGroupViewHolder, @NonNull final SearchHistoryListBean searchHistoryListBean) {
        final Context context = historyGroupViewHolder.searchViewGroup.getContext();
        int histroyCount = searchHistoryListBean.getSearchHistoryList().size();
        // Clearing first keeps a recycled holder from showing chips of a previous bind alongside
        // the new ones.
        historyGroupViewHolder.searchViewGroup.removeAllViews();
        for (int i = 0; i < histroyCount; i++) {
            // The index i is kept in the chip and later used to find its entry in this bean's
            // list; this method never removes from that list, so each chip's index keeps pointing
            // at its own entry.
            final SearchHistoryCanDelTextView textView = new SearchHistoryCanDelTextView(context, i);
            textView.getDelTv().setText(searchHistoryListBean.getSearchHistoryList().get(i).getKeyWord());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UiUtil.dp2px(8);
            params.rightMargin = UiUtil.dp2px(4);
            params.topMargin = UiUtil.dp2px(11);
            textView.setLayoutParams(params);
            textView.setClickable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // An invisible delete icon means the chip is in search mode; once a long press
                    // has shown the icon, taps delete instead.
                    if (textView.getDelIv().getVisibility() == View.INVISIBLE) {
                        SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                        Amber.getInstance().setSearchAmberData(textView.getDelTv().getText().toString(), "1", "", "", historyGroupViewHolder.itemView.getContext());
                        HashMap<String, String> params = new HashMap<>();
                        params.put("searchScene", "11");
                        ((SearchActivity) historyGroupViewHolder.itemView.getContext()).setSearchText(textView.getDelTv().getText().toString(), "0", "1", params);
                    } else {
                        // Deletion removes the database row and the chip view, and calls the
                        // callback only when the group has no children left.
                        MGApplication.getInstance().getDaoSession().getSearchHistoryDao().delete(searchHistoryListBean.getSearchHistoryList().get(textView.getSearchHistoryID()));
                        v.setVisibility(View.GONE);
                        historyGroupViewHolder.searchViewGroup.removeView(v);
                        if (historyGroupViewHolder.searchViewGroup.getChildCount() == 0) {
                            nullChildViewCallBack.refreshDataAndUpdateItem();
                        }
                    }
                }
            });
            // Returning true consumes the long press, so the same gesture does not also fire the
            // click listener and delete the chip at once.
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    UEMAgent.onLongClick(v);
                    textView.getDelIv().setVisibility(View.VISIBLE);
                    return true;
                }
            });
            historyGroupViewHolder.searchViewGroup.addView(textView);
            // Reading the flags in a posted task defers it until after this bind, when the group
            // has had a chance to lay out the new chips; one task is posted per chip and each
            // applies the same rules, so the last to run sets the final state. For example, when
            // isFlag is false and isTwoFlag is true the group becomes 84dp tall.
            historyGroupViewHolder.searchViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    if (historyGroupViewHolder.searchViewGroup.isFlag()) {
                        ViewGroup.LayoutParams layoutParams = historyGroupViewHolder.searchViewGroup.getLayoutParams();
                        layoutParams.height = UiUtil.dp2px(130);
                        historyGroupViewHolder.searchViewGroup.setLayoutParams(layoutParams);
                    } else if (historyGroupViewHolder.searchViewGroup.isTwoFlag()) {
                        ViewGroup.LayoutParams layoutParams = historyGroupViewHolder.searchViewGroup.getLayoutParams();
                        layoutParams.height = UiUtil.dp2px(84);
                        historyGroupViewHolder.searchViewGroup.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = historyGroupViewHolder.searchViewGroup.getLayoutParams();
                        layoutParams.height = UiUtil.dp2px(42);
                        historyGroupViewHolder.searchViewGroup.setLayoutParams(layoutParams);
                    }
                    // In the posted task show-more follows moreFlag, overriding the isFlag-based
                    // choice made at the end of the bind.
                    if (historyGroupViewHolder.searchViewGroup.moreFlag) {
                        historyGroupViewHolder.showMoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        historyGroupViewHolder.showMoreLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        // This runs before any posted task, using the group's current flags; with an empty list no
        // task is posted, so this choice stands.
        if (historyGroupViewHolder.searchViewGroup.isFlag()) {
            historyGroupViewHolder.showMoreLayout.setVisibility(View.VISIBLE);
        } else {
            historyGroupViewHolder.showMoreLayout.setVisibility(View.GONE);
        }
    }

    static class HistoryGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_history_view_group)
        CustomViewGroup searchViewGroup;
        @BindView(R.id.search_history_show_more_layout)
        LinearLayout showMoreLayout;
        /**
         * 默认高度
         */
        private int viewGroupHeightOld = UiUtil.dp2px(75);
        /**
         * Height applied when show-more is tapped, replacing whatever height the posted layout
         * task set.
         */
        private int viewGroupHeightNew = UiUtil.dp2px(174);

        public HistoryGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder, not per bind, since it only touches the
            // holder's own views.
            showMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    btnClick();
                }
            });
        }


        private void btnClick() {
            // Exceptions while resizing are printed and logged instead of propagating out of the
            // click.
            try {
                ViewGroup.LayoutParams layoutParams = searchViewGroup.getLayoutParams();
                layoutParams.height = viewGroupHeightNew;
                searchViewGroup.setLayoutParams(layoutParams);
                showMoreLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("点击事件发生了异常");
            }
        }
    }

    /**
     * 回调
     */
    public interface ViewGroupNullChildViewCallBack {
        /**
         * Implemented by the owner of this binder and called from a chip's click handler when the
         * group becomes empty.
         */
        void refreshDataAndUpdateItem();
    }


}
