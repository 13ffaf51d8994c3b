/*
 * Builds one floor per category: a title, a horizontally paged two-row grid of games and a "more"
 * link. Every bind creates a new inner adapter and layout manager and attaches the paging snap
 * helper only once per inner RecyclerView. It then starts an asynchronous load of the category's
 * games. The callback fills the grid only if the inner RecyclerView still holds the adapter from
 * that bind, so late results from an earlier bind of a recycled row are dropped. The "more" link
 * opens the full game list activity with the category id and name.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.data.remote.game.GameDataLoader;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyBean;
import cn.telvebex.gamehall.ui.activity.game.GameAttachFragmentMoreGameActivity;
import cn.telvebex.gamehall.ui.adapter.gamelibrary.GameClassifyForGamesAdapter;
import cn.telvebex.gamehall.util.BitRateConverter;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.widget.bannern.OnSingleClickListener;
import cn.telvebex.gamehall.widget.recyclerview.grid.PagerSnapWithSpanCountHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFloorsAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * A single loader is shared by all floors; each bind issues its own load call on it.
     */
    GameDataLoader loader;

    public ClassifyFloorsAdapter(Context context) {
        super(R.layout.migu_item_classify_floor_games);
        this.context = context;
        new GameNameHelper(context);
        loader = new GameDataLoader();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // Every item in this adapter's data must be a ClassifyBean.Data, or this cast throws.
        bindFloor(baseViewHolder, (ClassifyBean.Data) item);
    }

    /**
     * The extra key under which the value 13 is passed to the more-games activity.
     */
    String itemTypeKey = "B_ID";

    protected void bindFloor(BaseViewHolder holder, ClassifyBean.Data data) {
        final ViewGroup moreLayout = holder.getView(R.id.list_more_ll);
        ViewGroup titleLayout = holder.getView(R.id.title_rl);
        titleLayout.setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title_tv);
        title.setText(data.classifyName);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // Two spans in HORIZONTAL orientation give two rows that scroll sideways; the load
        // callback may reduce this to one.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A fresh inner adapter on every bind; its identity is what the load callback compares
        // against to detect that the row has been rebound.
        GameClassifyForGamesAdapter mAdapter = new GameClassifyForGamesAdapter(context, 3);
        recyclerView.setAdapter(mAdapter);
        // The view tag records that a snap helper is already attached, so rebinding a recycled row
        // does not attach a second one.
        if (recyclerView.getTag(R.id.recyclerview) == null) {
            //先清除已有的OnFlingListener，否则SnapHelper无法绑定
            recyclerView.setOnFlingListener(null);
            PagerSnapWithSpanCountHelper snapHelper = new PagerSnapWithSpanCountHelper(2, false);
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.setTag(R.id.recyclerview, snapHelper);
        }
        // Disabling nested scrolling keeps the inner sideways list from taking part in the outer
        // list's scrolling, and a zero change duration stops item updates from animating.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        moreLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, GameAttachFragmentMoreGameActivity.class);
                intent.putExtra(itemTypeKey, 13);
                // The category id goes through BitRateConverter.convert before being sent; the
                // name is concatenated with "", so a null name is sent as the text "null".
                intent.putExtra("classiflyId", BitRateConverter.convert(data.classifyId));
                intent.putExtra("classiflyName", data.classifyName + "");
                context.startActivity(intent);
            }
        });

        loader.load(data.classifyId, new GameDataLoader.RecommendDataListener() {
            @Override
            public void onSuccess(Object ob) {
                // The row was rebound after this request started, so these results belong to
                // another category and are ignored.
                if (recyclerView.getAdapter() != mAdapter) {
                    return;
                }
                ArrayList list = (ArrayList) ob;
                BaseQuickAdapter baseQuickAdapter = null;
                List arrayList = list;
                // Traces: 1 game gives one row and hides "more"; 9 games show the first 6 in two
                // rows and show "more"; 4 games or 0 games use two rows and hide "more".
                // onPositionChanged always receives the same value as the span count.
                if (list.size() == 1) {
                    moreLayout.setVisibility(View.GONE);
                    layoutManager.setSpanCount(1);
                    mAdapter.onPositionChanged(1);
                    baseQuickAdapter = mAdapter;
                } else if (list.size() > 6) {
                    moreLayout.setVisibility(View.VISIBLE);
                    layoutManager.setSpanCount(2);
                    mAdapter.onPositionChanged(2);
                    // subList returns a view of the loaded list limited to its first six entries,
                    // not a copy.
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

            }
        });
    }
}
