/*
 * Shows one game list picked by the "B_ID" intent extra: type 1 is the newest games, fetched page
 * by page into newestAdapter, and type 2 is the upcoming games, fetched in one request into
 * commingAdapter. initData reads the type and creates the presenter, initView builds only the
 * matching adapter, and initListener sets the title and sends the first request. GameListPresenter
 * answers through the GameListView callbacks, which share pageIndex with the load-more and refresh
 * handlers. pageIndex starts at 1, rises after each non-empty newest page and is set to -1 once
 * the upcoming list arrives; pull-to-refresh and PaySuccessEvent both reset it to 1 and reload.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.presenter.vip.GameListPresenter;
import cn.telvebex.gamehall.event.pay.PaySuccessEvent;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyNameBeen;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.ClassifyBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.CommingGamesBean;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipChooseGameBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipHotGameBeen;
import cn.telvebex.gamehall.ui.adapter.vipfragmentadapter.VipCommingUpGamesAdapter;
import cn.telvebex.gamehall.ui.adapter.vipfragmentadapter.VipNewestUpGamesAdapter;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.widget.LoadMoreFooterView;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToloadLayoutForEnd;
import cn.telvebex.gamehall.widget.swipetoload.OnLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最新上架游戏、即将上架游戏的更多页面
 */

public class JVipFragmentMoreGameActivity extends BaseActivity implements GameListPresenter.GameListView {
    TextView titleView;
    SwipeRefreshLayout refreshLayout;
    SwipeToloadLayoutForEnd loadMoreLayout;
    RecyclerView recyclerView;
    private VipNewestUpGamesAdapter newestAdapter;
    /**
     * Stays -1 until initData reads the extra; only 1 and 2 produce a list, and any other value
     * leaves both adapters null.
     */
    private int listType = -1;
    /**
     * Next newest page to request; -1 tells the load-more handler that nothing more can be
     * fetched.
     */
    int pageIndex;
    private GameListPresenter presenter;
    private VipCommingUpGamesAdapter commingAdapter;

    @Override
    public void initData() {
        pageIndex = 1;
        Intent intent = getIntent();
        listType = intent.getIntExtra("B_ID", -1);
        // A missing type finishes the activity before the presenter is created, so later code that
        // switches on listType finds no matching case.
        if (listType == -1) {
            finish();
            return;
        }
        presenter = new GameListPresenter(this);
    }

    @Override
    public void onClassify(ClassifyBeen classifyBeen) {

    }

    @Override
    public void onClassifyNames(ClassifyNameBeen classifyNameBeen) {

    }

    @Override
    public void onMemberRights(UserVipInfoBeen.ResultDataBean.MemberRightsBean memberRights) {

    }

    @Override
    public void onUserVipInfo(UserVipInfoBeen userVipInfoBeen, int totalCount) {

    }

    @Override
    public void onHotGames(ArrayList<VipHotGameBeen.ResultDataBean> resultData) {

    }

    @Override
    public void onChooseGames(ArrayList<VipChooseGameBeen.ResultDataBean> listBeen) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_fragment_jmore_game;
    }

    @Override
    public void onCommingGames(ArrayList<CommingGamesBean.ResultDataBean> list) {
        // Results can arrive after the activity is destroyed; the views must not be touched then.
        if (destroyed) return;
        refreshLayout.setRefreshing(false);
        if (list != null && !list.isEmpty()) {
            // Each upcoming entry wraps its game in gameInfoResp, and the adapter takes plain
            // GameDetail items.
            List<GameDetail> arrayList = new ArrayList<>();
            for (CommingGamesBean.ResultDataBean temp : list) {
                arrayList.add(temp.gameInfoResp);
            }
            commingAdapter.setNewData(arrayList);
            // The whole upcoming list comes in one response, so the adapter's load-more is marked
            // ended at once.
            commingAdapter.loadMoreEnd(true);

            loadMoreLayout.setLoadMoreEnabled(true);
        } else {
            loadMoreLayout.setLoadMoreEnabled(false);
            commingAdapter.loadMoreEnd(true);

        }
        // The upcoming list has no pages, so pageIndex is parked at -1 until a refresh sets it
        // back to 1.
        pageIndex = -1;
    }


    @Override
    public void onNewestGames(List<GameDetail> games) {
        if (destroyed) return;
        refreshLayout.setRefreshing(false);

        if (games != null && !games.isEmpty()) {
            // Page 1 (first load, refresh or pay event) replaces the list and later pages append.
            // For example, page 1 arrives and pageIndex becomes 2, then the next load-more
            // requests page 2, appends it and moves to 3.
            if (pageIndex == 1) {
                newestAdapter.setNewData(games);
            } else {
                newestAdapter.addData(games);
            }
            newestAdapter.loadMoreComplete();

            pageIndex += 1;
        } else {
            // An empty page ends load-more and leaves pageIndex unchanged, so any later request
            // asks for the same page again.
            newestAdapter.loadMoreEnd(true);
            enableLoadMore();
        }
    }

    private void enableLoadMore() {
        loadMoreLayout.setLoadMoreEnabled(true);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        ImageView backView = (ImageView) findViewById(R.id.history_back);

        loadMoreLayout = (SwipeToloadLayoutForEnd) findViewById(R.id.swipeToLoadLayout);
        // The outer pull-up layout starts disabled; the result callbacks turn it on.
        loadMoreLayout.setLoadMoreEnabled(false);
        loadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The layout's own load-more callback just runs the layout's loadMore.
                loadMoreLayout.loadMore();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 触发刷新操作后，加载更多的功能暂时关闭，以免刷新时可以上拉加载更多
                loadMoreLayout.setLoadMoreEnabled(false);

                // Refresh restarts at the first page, so the next newest result replaces the list
                // instead of appending to it.
                pageIndex = 1;

                if (pageIndex == -1) {
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(JVipFragmentMoreGameActivity.this, "无更多", Toast.LENGTH_SHORT).show();
                }
                // Only the active list type is reloaded; the upcoming reload ignores pageIndex.
                switch (listType) {
                    case 1:
                        presenter.loadNewestGames(pageIndex, false);
                        break;
                    case 2:
                        presenter.loadCommingGames("");
                        break;
                }
            }
        });

        // Only the adapter for the current type is built and the other stays null, so every later
        // call on an adapter must match listType.
        switch (listType) {
            case 1:
                newestAdapter = new VipNewestUpGamesAdapter(this, 0);
                newestAdapter.setLoadMoreView(new LoadMoreFooterView());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(true);

                recyclerView.setLayoutManager(layoutManager);
                // A zero change duration keeps item updates from cross-fading when data is
                // refreshed.
                recyclerView.getItemAnimator().setChangeDuration(0);
                recyclerView.setAdapter(newestAdapter);
                newestAdapter.setTopMarginEnabled(false);
                // The adapter calls this when the list nears its end; a pageIndex of -1 ends
                // load-more instead of sending another request.
                newestAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        Logger.debug("JVipFragmentMoreGameActivity", "获取最新上架玩 加载更多" + pageIndex);
                        if (pageIndex == -1) {
                            newestAdapter.loadMoreEnd();
                        } else {
                            presenter.loadNewestGames(pageIndex, false);
                        }
                    }
                }, recyclerView);
                break;
            case 2:
                commingAdapter = new VipCommingUpGamesAdapter(this, 1);
                commingAdapter.showPutawayTime = true;
                commingAdapter.setFirstItemMarginEnabled(false);
                LinearLayoutManager commingLayoutManager = new LinearLayoutManager(this);
                commingLayoutManager.setSmoothScrollbarEnabled(true);
                commingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(true);

                recyclerView.setLayoutManager(commingLayoutManager);
                recyclerView.getItemAnimator().setChangeDuration(0);
                // No load-more listener here, because the upcoming list is loaded whole.
                recyclerView.setAdapter(commingAdapter);
                break;
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is passed to UEMAgent before the activity closes.
                UEMAgent.onClick(view);
                finish();
            }
        });
    }

    @Override
    public void onLoadFailed() {
        // A failed request stops the refresh spinner and marks the active adapter's load-more as
        // failed.
        refreshLayout.setRefreshing(false);
        switch (listType) {
            case 1:
                newestAdapter.loadMoreFail();
                break;
            case 2:
                commingAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void initListener() {
        // The first request uses pageIndex 1, which initData set.
        switch (listType) {
            case 1:
                //最新上架游戏
                titleView.setText(getString(R.string.game_library_home_page_new_release));
                presenter.loadNewestGames(pageIndex, false);
                break;
            case 2:
                //即将上架游戏
                titleView.setText(getString(R.string.coming_soon));
                presenter.loadCommingGames("");
                break;
        }
    }

    @Override
    public void onLoadStateChanged(int state) {
        refreshLayout.setRefreshing(false);
        // State 2 ends the newest list and state 4 ends the upcoming list; any other code only
        // stops the refresh spinner.
        switch (state) {
            case 2:
                newestAdapter.loadMoreEnd();
                break;
            case 4:
                commingAdapter.loadMoreEnd();
                break;
        }
    }

    /**
     * 处理 登录成功/退出成功 重新加载界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginChangedEvent(PaySuccessEvent paySuccessEvent) {
        // With no valid type there is no presenter, so the event is ignored.
        if (listType == -1) return;
        switch (listType) {
            case 1:
                pageIndex = 1;
                presenter.loadNewestGames(pageIndex, false);
                break;
            case 2:
                pageIndex = 1;
                presenter.loadCommingGames("");
                break;
        }
    }
}
