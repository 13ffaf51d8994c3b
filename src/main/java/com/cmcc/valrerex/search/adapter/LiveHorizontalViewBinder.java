/*
 * Binds an EpgResultBean to a row holding one horizontally scrolling grid, with one column per
 * item. onCreateViewHolder inflates the row and ButterKnife wires its views. onBindViewHolder
 * sizes the grid to fit every column and hands the items to a LiveGridViewAdapter. It then scrolls
 * so that the first column after the played ones sits at the left edge.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.bean.EpgResultBean;

import me.drakeet.multitype.ItemViewBinder;

public class LiveHorizontalViewBinder  extends ItemViewBinder<EpgResultBean, LiveHorizontalViewBinder.LiveHoriViewHolder> {

    @Override
    @NonNull
    protected LiveHoriViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_result_live_gridview, parent, false);
        return new LiveHoriViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final LiveHoriViewHolder tvLiveHoriViewHolder, @NonNull final EpgResultBean epgResultBeans) {
        try {
                int live_totalSize = epgResultBeans.items.size();
                // Each column takes 265dp (a 253dp column plus 12dp spacing), and 12dp more is
                // added. For 3 items that is 3*265+12 = 807dp, converted to pixels. The grid gets
                // this full width so the scroll view can pan across it.
                int ll_width_total = UiUtil.dp2px(265.0F)*live_totalSize + UiUtil.dp2px(12.0F);
                int ll_height_total = UiUtil.dp2px(200.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ll_width_total,ll_height_total);
                tvLiveHoriViewHolder.tvLiveGridView.setLayoutParams(params);
                tvLiveHoriViewHolder.tvLiveGridView.setColumnWidth(UiUtil.dp2px(253.0F));
                tvLiveHoriViewHolder.tvLiveGridView.setHorizontalSpacing(UiUtil.dp2px(12.0F));
                tvLiveHoriViewHolder.tvLiveGridView.setStretchMode(GridView.NO_STRETCH);
                // The column count equals the item count, so all items sit in a single row.
                tvLiveHoriViewHolder.tvLiveGridView.setNumColumns(live_totalSize);
                LiveGridViewAdapter evGridViewAdapter = new LiveGridViewAdapter(tvLiveHoriViewHolder.tvLiveGridView.getContext(),
                        epgResultBeans.items);
                tvLiveHoriViewHolder.tvLiveGridView.setAdapter(evGridViewAdapter);
                // When every result is played and none is playing or upcoming, the row stays at
                // the start rather than scrolling past every column.
                if(epgResultBeans.playedNum == epgResultBeans.resultNum && epgResultBeans.playingNum == 0 && epgResultBeans.toPlayNum == 0){

                    LogUtil.i("全部为回放，没有预约和立即播放");
                    tvLiveHoriViewHolder.scrollView.scrollTo(0, 0);
                    tvLiveHoriViewHolder.scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            tvLiveHoriViewHolder.scrollView.scrollTo(0, 0);
                        }
                    });
                }else{
                    // Scrolling by playedNum columns puts the first unplayed item at the left; for
                    // example, playedNum 2 moves 530dp. The posted repeat applies the scroll again
                    // after layout, because HorizontalScrollView clamps a scroll to the child
                    // width measured so far.
                    tvLiveHoriViewHolder.scrollView.scrollTo(epgResultBeans.playedNum * UiUtil.dp2px(265.0F), 0);
                    tvLiveHoriViewHolder.scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            tvLiveHoriViewHolder.scrollView.scrollTo(epgResultBeans.playedNum * UiUtil.dp2px(265.0F), 0);
                        }
                    });
                }
        }catch (Exception e){
        }
    }

    static class LiveHoriViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_live_grid_view)
        GridView tvLiveGridView;
        @BindView(R.id.search_live_scroll_view)
        HorizontalScrollView scrollView;

        /**
         * ButterKnife.bind fills tvLiveGridView and scrollView from itemView; binding throws if
         * either id is missing from the layout.
         */
        public LiveHoriViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
