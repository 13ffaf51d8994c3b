/*
 * Binds a HotWordBean into one ranked row of the hot-search list: a rank number on a badge, the
 * word, an optional tip and an arrow for the rank change. The rank is the adapter position minus
 * otherCounts, the number of items placed ahead of the ranked words in the same list. Tapping a
 * row stores the current sid in SharedPreferences, records the search through Amber, and asks the
 * hosting SearchActivity to search for the word.
 */
package com.cmcc.valrerex.search.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.search.SearchActivity;
import com.cmcc.valrerex.search.bean.HotWordBean;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class HotSearchViewBinder extends ItemViewBinder<HotWordBean, HotSearchViewBinder.ViewHolder> {
    /**
     * Number of list items before the first ranked word. It is fixed in the constructor and
     * subtracted from each position to get the rank.
     */
    public int otherCounts;

    public HotSearchViewBinder(int searchcount) {
        this.otherCounts = searchcount;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_hot_search, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HotWordBean hotSearch) {
        // The rank is getPosition(holder) minus otherCounts. For example, with otherCounts 2 the
        // item at position 3 shows 1, so the first word must sit at position otherCounts + 1 for
        // ranks to start at 1.
        holder.hotSearchBean = hotSearch;
        //根据位置显示不通的结果
        holder.orderTv.setText(String.valueOf(getPosition(holder) - otherCounts));
        //不同位置显示不同文字颜色
        if (getPosition(holder) - otherCounts == 1) {
            // Ranks 1, 2 and 3 each get their own badge with white text.
            holder.orderTv.setBackgroundResource(R.drawable.bg_hotsearch_1);
            holder.orderTv.setTextColor(Color.parseColor("#ffffff"));
        } else if (getPosition(holder) - otherCounts == 2) {
            holder.orderTv.setBackgroundResource(R.drawable.bg_hotsearch_2);
            holder.orderTv.setTextColor(Color.parseColor("#ffffff"));
        } else if (getPosition(holder) - otherCounts == 3) {
            holder.orderTv.setBackgroundResource(R.drawable.bg_hotsearch_3);
            holder.orderTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Any other rank, including zero or below, gets the grey badge and dark grey text.
            holder.orderTv.setBackgroundResource(R.drawable.bg_hotsearch_gray);
            holder.orderTv.setTextColor(Color.parseColor("#FF6C6C6C"));
        }
        //设置热搜词
        holder.contentTv.setText(hotSearch.word);
        //根据模板热词tips设置字体
        if (!TextUtils.isEmpty(hotSearch.tip)) {
            holder.hotTipTv.setText(hotSearch.tip);
            holder.hotTipTv.setVisibility(View.VISIBLE);
        } else {
            // Hidden when tip is null or empty, so a recycled row does not show an earlier tip.
            holder.hotTipTv.setVisibility(View.GONE);
        }


        //热搜排行榜的上下箭头
        if (hotSearch.rankChange > 0) {
            // A rankChange above zero shows the up arrow, below zero the down arrow, and exactly
            // zero the steady icon.
            holder.upOrDown.setImageResource(R.drawable.search_rank_up);
        } else if (hotSearch.rankChange < 0) {
            holder.upOrDown.setImageResource(R.drawable.search_rank_down);
        } else {
            holder.upOrDown.setImageResource(R.drawable.search_rank_steady);
        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.orderTv)
        TextView orderTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.hotTipTv)
        TextView hotTipTv;
        @BindView(R.id.upOrDown)
        ImageView upOrDown;

        /**
         * Bean from the latest bind. The click listener reads its word, so onBindViewHolder must
         * set it before any tap.
         */
        HotWordBean hotSearchBean;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(v -> {
                // On a tap, the current sid is saved under the key "sid", then the search is
                // recorded through Amber before it is started.
                SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                Amber.getInstance().setSearchAmberData(hotSearchBean.word, "0", "", "", ViewHolder.this.itemView.getContext());
                HashMap<String, String> params = new HashMap<>();
                // searchScene "10" is sent with the search. The item view's context must be a
                // SearchActivity, or the cast on the next statement throws ClassCastException.
                params.put("searchScene", "10");
                ((SearchActivity) ViewHolder.this.itemView.getContext()).setSearchText(hotSearchBean.word, "1", "1", params);
            });
        }
    }
}
