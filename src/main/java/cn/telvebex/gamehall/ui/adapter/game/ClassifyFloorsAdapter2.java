/*
 * Keeps its own copy of the category list, filled through setItems, and renders each category as a
 * floor with a title, a two-row horizontal paged game grid and a "more" link. Each bind builds a
 * new inner adapter and layout manager, attaches the snap helper once per inner RecyclerView
 * (tracked by a view tag), and requests the category's games. The callbacks do nothing once the
 * row has been rebound to a newer adapter. The title is hidden when the load fails or returns no
 * games, and is shown again on the next bind.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.data.remote.game.GameDataLoader;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyBean;
import cn.telvebex.gamehall.ui.activity.game.GameAttachFragmentMoreGameActivity;
import cn.telvebex.gamehall.ui.adapter.gamelibrary.GameClassifyForGamesAdapter;
import cn.telvebex.gamehall.util.BitRateConverter;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.widget.bannern.OnSingleClickListener;
import cn.telvebex.gamehall.widget.recyclerview.grid.PagerSnapWithSpanCountHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFloorsAdapter2 extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 before the first setItems; setItems copies into it, so
     * later changes to the caller's list do not shift the bound rows.
     */
    List<ClassifyBean.Data> items = new ArrayList<>();
    BaseActivity activity;
    GameDataLoader loader;

    public ClassifyFloorsAdapter2(BaseActivity activity) {
        super();
        this.activity = activity;
        loader = new GameDataLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast holds because onCreateViewHolder only returns holders from createHolder.
        bindHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the parent's layout params
        // and leaves attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.migu_item_classify_floor_games, parent, false);
        return new BaseViewHolder(itemView);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        Logger.debug("ClassifyFloorsAdapter2---" + position);

        ClassifyBean.Data data = items.get(position);


        final ViewGroup moreLayout = holder.itemView.findViewById(R.id.list_more_ll);
        final ViewGroup titleLayout = holder.itemView.findViewById(R.id.title_rl);
        // Reset to visible on every bind, because a recycled row may still have a title hidden by
        // an earlier empty or failed load.
        titleLayout.setVisibility(View.VISIBLE);
        TextView title = holder.itemView.findViewById(R.id.title_tv);
        title.setText(data.classifyName);
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerview);

        // These locals are final so the click and load callbacks can capture them.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final GameClassifyForGamesAdapter mAdapter = new GameClassifyForGamesAdapter(activity, 3);
        recyclerView.setAdapter(mAdapter);
        if (recyclerView.getTag(R.id.recyclerview) == null) {
            PagerSnapWithSpanCountHelper pagerSnapWithSpanCountHelper = new PagerSnapWithSpanCountHelper(2, false);
            // SnapHelper.attachToRecyclerView throws if another OnFlingListener is already set, so
            // any existing listener is cleared first.
            recyclerView.setOnFlingListener(null);
            pagerSnapWithSpanCountHelper.attachToRecyclerView(recyclerView);
            recyclerView.setTag(R.id.recyclerview, pagerSnapWithSpanCountHelper);
        }
        moreLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, GameAttachFragmentMoreGameActivity.class);
                intent.putExtra("B_ID", 13);
                // The category id goes through BitRateConverter.convert before being sent;
                // concatenating with "" turns a null name into the text "null".
                intent.putExtra("classiflyId", BitRateConverter.convert(data.classifyId));
                intent.putExtra("classiflyName", data.classifyName + "");
                activity.startActivity(intent);
            }
        });

        loader.load(data.classifyId, new GameDataLoader.RecommendDataListener() {
            @Override
            public void onSuccess(Object ob) {
                // The row was rebound after this request started, so its results are dropped.
                if (recyclerView.getAdapter() != mAdapter) {
                    return;
                }
                ArrayList list = (ArrayList) ob;
                BaseQuickAdapter baseQuickAdapter = null;
                List arrayList = list;

                // An empty result hides the title, then falls through to the two-row branch below
                // with no games.
                if (list.size() == 0) {
                    titleLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                }
                // Traces: 1 game gives one row and hides "more"; 10 games show the first 6 in two
                // rows and show "more"; 2 to 6 games use two rows and hide "more".
                if (list.size() == 1) {
                    moreLayout.setVisibility(View.GONE);
                    layoutManager.setSpanCount(1);
                    mAdapter.onPositionChanged(1);
                    baseQuickAdapter = mAdapter;
                } else if (list.size() > 6) {
                    moreLayout.setVisibility(View.VISIBLE);
                    layoutManager.setSpanCount(2);
                    mAdapter.onPositionChanged(2);
                    arrayList = list.subList(0, 6);
                    baseQuickAdapter = mAdapter;
                } else {
                    moreLayout.setVisibility(View.GONE);
                    layoutManager.setSpanCount(2);
                    mAdapter.onPositionChanged(2);
                    baseQuickAdapter = mAdapter;
                }
                baseQuickAdapter.setNewData(arrayList);
            }

            @Override
            public void onFailure() {
                // A failure is guarded the same way, so it cannot hide the title of a row that now
                // shows another category.
                if (recyclerView.getAdapter() != mAdapter) {
                    return;
                }
                titleLayout.setVisibility(View.GONE);

            }
        });

    }

    /**
     * A null argument is ignored and the current rows stay; otherwise the contents are replaced
     * and the whole list is refreshed.
     */
    public void setItems(List<ClassifyBean.Data> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds no view references, so bindHolder looks up every view by id on each bind.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
