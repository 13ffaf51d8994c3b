/*
 * Shows one paged list (subjects, host games, classify games, classify-base games or floor games)
 * on a single RecyclerView, with pull-to-refresh and load-more. initData reads the launch extras
 * into static fields and builds the three presenters. initView creates the adapter and layout
 * manager for the chosen case and wires refresh and load-more. initListener sends the first
 * request. Each presenter callback stops the refresh spinner, then either replaces the data (page
 * 1) or appends it and advances page, or ends paging on an empty result; so page always holds the
 * next page number to request.
 */
package cn.telvebex.gamehall.ui.activity.game;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.presenter.vip.GameClassifyPresenter;
import cn.telvebex.gamehall.presenter.vip.VipFloorPresenter;
import cn.telvebex.gamehall.presenter.vip.GameListPresenter;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamelibrary.HostGameBean;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyNameBeen;
import cn.telvebex.gamehall.model.bean.rsp.game.SubjectListBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.ClassifyBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.CommingGamesBean;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipChooseGameBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipHotGameBeen;
import cn.telvebex.gamehall.ui.adapter.game.GameFloorSubjectListAdapter;
import cn.telvebex.gamehall.ui.adapter.gamelibrary.GameClassifyBaseAdapterForGameAttachFragment;
import cn.telvebex.gamehall.ui.adapter.gamelibrary.GameClassifyForGamesAdapter;
import cn.telvebex.gamehall.ui.adapter.gamelibrary.HostGameAdapter;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.widget.LoadMoreFooterView;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToloadLayoutForEnd;
import cn.telvebex.gamehall.widget.swipetoload.OnLoadMoreListener;
import cn.telvebex.gamehall.widget.title.TitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the paged game list of one floor; the kind of list is chosen by the "B_ID" extra.
 */
public class GameAttachFragmentMoreGameActivity extends BaseActivity implements GameClassifyPresenter.GameClassifyView, VipFloorPresenter.VipFloorView, GameListPresenter.GameListView {
    /**
     * Launch extras are stored in static fields, so every instance of this activity shares them;
     * initData overwrites them on each launch, and a missing "classiflyId" leaves -1.
     */
    static int classifyId = -1;
    /**
     * For B_ID 11 this picks the third argument of loadHostGames: 1 when type is 1, and 0 for any
     * other value, including the default -1.
     */
    static int type = -1;
    static String className;
    static String queryTime;
    /**
     * Sent as the floor id to loadFloorGames, used only by the B_ID 20 case.
     */
    static String floorId;
    /**
     * queryTime is cleared on each launch, is otherwise written only from a host-games response
     * and is sent back on later host-games requests; the pull-to-refresh request sends null instead.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    SwipeToloadLayoutForEnd loadMoreLayout;
    TitleView titleView;
    /**
     * Selects the case in every switch below; -1 means the "B_ID" extra was absent, and initData
     * then finishes the activity.
     */
    private int bId = -1;
    private HostGameAdapter hostGameAdapter;
    private GameClassifyForGamesAdapter classifyGamesAdapter;
    private GameClassifyForGamesAdapter freshGamesAdapter;
    private GameClassifyBaseAdapterForGameAttachFragment classifyBaseAdapter;
    private GameClassifyPresenter gameClassifyPresenter;
    private GameListPresenter gameListPresenter;
    private VipFloorPresenter vipFloorPresenter;
    private GameFloorSubjectListAdapter subjectAdapter;
    /**
     * Next page to request: starts at 1, is reset to 1 on refresh and is incremented only after a
     * non-empty response. In a callback, page == 1 means replace the adapter data rather than
     * append to it.
     */
    int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_attach_fragment_more_game;
    }

    @Override
    public void initData() {
        // Reset before the extras are read, so each launch starts from the first page with no
        // stored host-games query time.
        page = 1;
        queryTime = null;
        Intent intent = getIntent();
        bId = intent.getIntExtra("B_ID", -1);
        classifyId = intent.getIntExtra("classiflyId", -1);
        type = intent.getIntExtra("type", -1);
        className = intent.getExtras().getString("classiflyName");
        floorId = intent.getExtras().getString("floor_id");

        // Without a B_ID no adapter or request can be chosen, so the activity finishes and returns
        // before any presenter is created.
        if(bId ==-1){
            finish();
            return;
        }
        gameClassifyPresenter = new GameClassifyPresenter(this);
        gameListPresenter = new GameListPresenter(this);
        // Unlike the other two presenters, which receive the view in their constructors, this one
        // is given the view through attachView.
        vipFloorPresenter = new VipFloorPresenter();
        vipFloorPresenter.attachView(this);
    }

    @Override
    public void initView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        loadMoreLayout = (SwipeToloadLayoutForEnd) findViewById(R.id.swipeToLoadLayout);
        // The outer layout's load-more starts disabled, and its listener only finishes at once.
        // Real paging runs through each adapter's own load-more listener; enableLoadMore turns
        // this layout on only after a list reaches its end.
        loadMoreLayout.setLoadMoreEnabled(false);
        loadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreLayout.finishLoadMore();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtil.isConnected()) {
                    ToastUtil.show(R.string.net_disconnect_check);
                    loadMoreLayout.setLoadMoreEnabled(false);
                    return;
                } else {
                    loadMoreLayout.setLoadMoreEnabled(false);
                    // Restarting at page 1 makes the matching callback call setNewData, which
                    // replaces the old rows instead of appending to them.
                    page = 1;
                    if (page == -1) {
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(GameAttachFragmentMoreGameActivity.this, "无更多", Toast.LENGTH_SHORT).show();
                    }
                    // Sends the same first-page request as initListener. Host games pass null as
                    // the query time here, while initListener and load-more pass the stored
                    // queryTime.
                    switch (bId) {
                        case 11:
                            if (type == 1) {
                                gameClassifyPresenter.loadHostGames(classifyId, page, 1, null);
                            } else {
                                gameClassifyPresenter.loadHostGames(classifyId, page, 0, null);
                            }
                            break;
                        case 13:
                            gameListPresenter.loadClassifyBase(classifyId + "", page, false);
                            break;
                        case 12:
                            gameClassifyPresenter.loadClassifyGames(classifyId, page);
                            break;
                        case 10:
                            // Refresh and the first load pass 1 as the third argument; the
                            // load-more request for this case passes 0.
                            gameClassifyPresenter.loadSubjects(page, 14, 1);
                            break;
                        case 20:
                            // Floor games are requested 10 per page, with the page number and page
                            // size sent as strings.
                            vipFloorPresenter.loadFloorGames(false, floorId, page + "", "10");
                            break;
                    }
                }
            }
        });
        // Each case builds its adapter with a LoadMoreFooterView and a load-more listener that
        // does four things: shows a toast when offline, ends paging when page is -1, logs, and
        // otherwise requests the current value of page. A B_ID outside these five leaves the
        // RecyclerView without an adapter.
        switch (bId) {
            case 20:
                // Cases 20 and 12 share this adapter class and differ only in the constructor's
                // second argument (3 here, 2 for case 12).
                freshGamesAdapter = new GameClassifyForGamesAdapter(this, 3);
                freshGamesAdapter.setLoadMoreView(new LoadMoreFooterView());
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                linearLayoutManager2.setSmoothScrollbarEnabled(true);
                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setLayoutManager(linearLayoutManager2);
                // A change duration of 0 removes the cross-fade animation RecyclerView plays when
                // an item is rebound as changed.
                recyclerView.getItemAnimator().setChangeDuration(0);
                recyclerView.setAdapter(freshGamesAdapter);
                freshGamesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (!NetworkUtil.isConnected()) {
                            ToastUtil.show(R.string.net_disconnect_check);
                            loadMoreLayout.setLoadMoreEnabled(false);
                            return;
                        }
                        Logger.debug("GameAttachFragmentMoreGameActivity", "尝鲜 加载更多" + page);
                        if (page == -1) {
                            freshGamesAdapter.loadMoreEnd();
                            return;
                        }
                        // page advances only in onGameDetails, so each request asks for the page
                        // after the last one received, e.g. page 2 after the first response.
                        vipFloorPresenter.loadFloorGames(false, floorId, page + "", "10");
                    }
                }, recyclerView);
                break;
            case 11:
                hostGameAdapter = new HostGameAdapter(this, 1, null);
                hostGameAdapter.setLoadMoreView(new LoadMoreFooterView());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getItemAnimator().setChangeDuration(0);
                recyclerView.setAdapter(hostGameAdapter);
                hostGameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (!NetworkUtil.isConnected()) {
                            ToastUtil.show(R.string.net_disconnect_check);
                            loadMoreLayout.setLoadMoreEnabled(false);
                            return;
                        }
                        Logger.debug("GameAttachFragmentMoreGameActivity", "获主机游戏 加载更多" + page);
                        if (page == -1) {
                            hostGameAdapter.loadMoreEnd();
                            return;
                        }
                        if (type == 1) {
                            // Sends the query time saved from the previous host-games response
                            // together with the next page number.
                            gameClassifyPresenter.loadHostGames(classifyId, page, 1, queryTime);
                        } else {
                            gameClassifyPresenter.loadHostGames(classifyId, page, 0, queryTime);
                        }
                    }
                }, recyclerView);
                break;
            case 12:
                classifyGamesAdapter = new GameClassifyForGamesAdapter(this, 2);
                classifyGamesAdapter.setLoadMoreView(new LoadMoreFooterView());
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
                linearLayoutManager1.setSmoothScrollbarEnabled(true);
                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setLayoutManager(linearLayoutManager1);
                recyclerView.getItemAnimator().setChangeDuration(0);
                recyclerView.setAdapter(classifyGamesAdapter);
                classifyGamesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (!NetworkUtil.isConnected()) {
                            ToastUtil.show(R.string.net_disconnect_check);
                            loadMoreLayout.setLoadMoreEnabled(false);
                            return;
                        }
                        Logger.debug("GameAttachFragmentMoreGameActivity", "获主机游戏 加载更多" + page);
                        if (page == -1) {
                            classifyGamesAdapter.loadMoreEnd();
                            return;
                        }
                        gameClassifyPresenter.loadClassifyGames(classifyId, page);
                    }
                }, recyclerView);
                break;
            case 13:
                classifyBaseAdapter = new GameClassifyBaseAdapterForGameAttachFragment(this, 2);
                classifyBaseAdapter.setLoadMoreView(new LoadMoreFooterView());
                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
                linearLayoutManager3.setSmoothScrollbarEnabled(true);
                linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setLayoutManager(linearLayoutManager3);
                recyclerView.getItemAnimator().setChangeDuration(0);
                recyclerView.setAdapter(classifyBaseAdapter);
                classifyBaseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (!NetworkUtil.isConnected()) {
                            ToastUtil.show(R.string.net_disconnect_check);
                            loadMoreLayout.setLoadMoreEnabled(false);
                            return;
                        }
                        Logger.debug("GameAttachFragmentMoreGameActivity", "获取会员专区 加载更多" + page);
                        if (page == -1) {
                            classifyBaseAdapter.loadMoreEnd();
                            return;
                        }
                        gameListPresenter.loadClassifyBase(classifyId + "", page, true);
                    }
                }, recyclerView);
                break;
            case 10:
                subjectAdapter = new GameFloorSubjectListAdapter( this);
                subjectAdapter.setLoadMoreView(new LoadMoreFooterView());
                // A two-column grid. GridLayoutManager extends LinearLayoutManager, so the cast in
                // canChildScrollUp also holds for this case.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                // The adapter is bound first because disableLoadMoreIfNotFullPage inspects the
                // bound RecyclerView's layout manager to decide whether the loaded rows fill the
                // screen.
                subjectAdapter.bindToRecyclerView(recyclerView);
                subjectAdapter.disableLoadMoreIfNotFullPage();
                recyclerView.setAdapter(subjectAdapter);
                subjectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (!NetworkUtil.isConnected()) {
                            ToastUtil.show(R.string.net_disconnect_check);
                            loadMoreLayout.setLoadMoreEnabled(false);
                            return;
                        }
                        Logger.debug("GameAttachFragmentMoreGameActivity", "获取精彩专题 加载更多" + page);
                        // Unlike the other cases, this one returns without calling loadMoreEnd on
                        // the adapter.
                        if (page == -1) {
                            return;
                        }
                        // bId is always 10 in this case, so the third argument is always 0.
                        gameClassifyPresenter.loadSubjects(page, 14, 10 == bId ? 0 : 1);
                    }
                }, recyclerView);
                break;
        }
        titleView.setOnBackClickListener(new TitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The refresh gesture is delegated to canChildScrollUp below, so it starts only when the
        // list is scrolled to its top.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return GameAttachFragmentMoreGameActivity.this.canChildScrollUp(parent, child);
            }
        });
    }

    /**
     * Returns false before loadMoreLayout is set. Otherwise it returns true, which blocks refresh,
     * unless item 0 is completely visible. An empty list reports position -1, which is not 0, so
     * it also returns true.
     */
    private boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        if (loadMoreLayout == null) {
            return false;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0;
    }

    @Override
    public void initListener() {
        // Sends the first-page request for the chosen case. When offline, only a toast is shown,
        // and neither the title nor any data is loaded.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.show(R.string.net_disconnect_check);
            loadMoreLayout.setLoadMoreEnabled(false);
            return;
        } else {
            switch (bId) {
                case 11:
                    titleView.setTitle(className);
                    if (type == 1) {
                        gameClassifyPresenter.loadHostGames(classifyId, page, 1, queryTime);
                    } else {
                        gameClassifyPresenter.loadHostGames(classifyId, page, 0, queryTime);
                    }
                    break;
                case 13:
                    titleView.setTitle(className);
                    gameListPresenter.loadClassifyBase(classifyId + "", page, false);
                    break;
                case 12:
                    titleView.setTitle(className);
                    gameClassifyPresenter.loadClassifyGames(classifyId, page);
                    break;
                case 10:
                    // The subject list uses a fixed title; the other cases show the
                    // "classiflyName" extra.
                    titleView.setTitle("精选专题");
                    gameClassifyPresenter.loadSubjects(page, 14, 1);
                    break;
                case 20:
                    titleView.setTitle(className);
                    vipFloorPresenter.loadFloorGames(false, floorId, page + "", "10");
                    break;
            }
        }
    }

    /**
     * Stops the spinner and switches the current adapter's footer to its load-failed state. For
     * B_ID 20, only the spinner is stopped.
     */
    @Override
    public void onLoadError() {
        refreshLayout.setRefreshing(false);
        switch (bId) {
            case 11:
                hostGameAdapter.loadMoreFail();
                break;
            case 20:
                break;
            case 13:
                classifyBaseAdapter.loadMoreFail();
                break;
            case 12:
                classifyGamesAdapter.loadMoreFail();
                break;
            case 10:
                subjectAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * The switch runs on the type code passed in by the presenter, not on bId, and this parameter
     * shadows the static type field. Codes 13, 14 and 5 end paging on three of the adapters; 11
     * and any other code only stop the spinner.
     */
    @Override
    public void loadMoreEnd(int type) {
        refreshLayout.setRefreshing(false);
        switch (type) {
            case 11:
                break;
            case 13:
                hostGameAdapter.loadMoreEnd();
                break;
            case 14:
                classifyGamesAdapter.loadMoreEnd();
                break;
            case 5:
                classifyBaseAdapter.loadMoreEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubjects(List<SubjectListBean.Data> subject) {
        // destroyed is checked first, so a response arriving after the activity is destroyed
        // touches no views or adapters.
        if (destroyed) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if(subject==null||subject.isEmpty()){
            // A null or empty page ends paging; passing true hides the no-more-data footer. The
            // outer layout's load-more is then switched on.
            subjectAdapter.loadMoreEnd(true);
            enableLoadMore();
        }else {
            // Example: the first response arrives with page 1 and replaces the data, then page
            // becomes 2; the next load-more requests page 2 and its rows are appended.
            if (page == 1) {
                subjectAdapter.setNewData(subject);
            } else {
                subjectAdapter.addData(subject);
            }
            subjectAdapter.loadMoreComplete();
            page++;
        }
        // Checked again after every response, so a list too short to fill the screen does not keep
        // triggering load-more by itself.
        subjectAdapter.disableLoadMoreIfNotFullPage();
    }



    @Override
    public void onClassifyGames(ClassifyBeen classifyBeen) {
        if (destroyed) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // The list ends when the response, its resultData or its gameList is empty. Otherwise the
        // rows are stored the same way as in onSubjects.
        if (classifyBeen == null || classifyBeen.resultData == null || classifyBeen.resultData.gameList.isEmpty()) {
            classifyGamesAdapter.loadMoreEnd(true);
            enableLoadMore();
        } else {
            if (page == 1) {
                classifyGamesAdapter.setNewData(classifyBeen.resultData.gameList);
            } else {
                classifyGamesAdapter.addData(classifyBeen.resultData.gameList);
            }
            classifyGamesAdapter.loadMoreComplete();
            page++;
        }
    }

    /**
     * Turns on load-more for the outer layout, whose listener only finishes the load at once.
     */
    private void enableLoadMore() {
        loadMoreLayout.setLoadMoreEnabled(true);
    }

    @Override
    public void onHostGames(ClassifyBeen classifyBeen) {
        if (destroyed) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (classifyBeen == null || classifyBeen.resultData == null || classifyBeen.resultData.gameList.isEmpty()) {
            hostGameAdapter.loadMoreEnd(true);
            enableLoadMore();
        } else {
            // HostGameAdapter takes HostGameBean rows, so each GameDetail is wrapped with mould
            // type 1; a page of 10 games yields 10 wrappers in the same order.
            List<HostGameBean> hostGameBeanList = new ArrayList<>();
            for (int i = 0; i < classifyBeen.resultData.gameList.size(); i++) {
                HostGameBean hostGameBean = new HostGameBean();
                hostGameBean.setMouldType(1);
                hostGameBean.setGameDetail(classifyBeen.resultData.gameList.get(i));
                hostGameBeanList.add(hostGameBean);
            }
            if (page == 1) {
                hostGameAdapter.setNewData(hostGameBeanList);
            } else {
                hostGameAdapter.addData(hostGameBeanList);
            }
            hostGameAdapter.loadMoreComplete();
            page++;
            // Stored only after a non-empty page, so an empty final response keeps the query time
            // from the page before it.
            queryTime = classifyBeen.resultData.queryTime;
        }
    }

    /**
     * Not used by this screen; the list for B_ID 20 arrives through onGameDetails instead.
     */
    @Override
    public void onGameList(List<GameDetail> gameList) {
    }

    @Override
    public void onGameDetails(boolean success, List<GameDetail> gameList) {
        if (destroyed) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // Null, an empty list or a failed request ends paging.
        if (gameList == null || gameList.isEmpty() || !success) {
            freshGamesAdapter.loadMoreEnd(true);
            enableLoadMore();
        } else {
            if (page == 1) {
                freshGamesAdapter.setNewData(gameList);
            } else {
                freshGamesAdapter.addData(gameList);
            }
            freshGamesAdapter.loadMoreComplete();
            page++;
        }
    }

    /**
     * The VipFloorView callbacks for hot, chosen and upcoming games are left empty because this
     * screen shows none of them.
     */
    @Override
    public void onHotGames(ArrayList<VipHotGameBeen.ResultDataBean> hotGames) {

    }

    @Override
    public void onChooseGames(ArrayList<VipChooseGameBeen.ResultDataBean> chooseGames) {

    }

    @Override
    public void onCommingGames(ArrayList<CommingGamesBean.ResultDataBean> commingGames) {

    }

    /**
     * Serves the B_ID 13 list. Here a null gameList also ends paging, alongside a null response, a
     * null resultData or an empty list.
     */
    @Override
    public void onClassifyBase(ClassifyBeen classifyBase) {
        if (destroyed) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (classifyBase == null || classifyBase.resultData == null || classifyBase.resultData.gameList == null || classifyBase.resultData.gameList.isEmpty()) {
            classifyBaseAdapter.loadMoreEnd(true);
            enableLoadMore();
        } else {
            if (page == 1) {
                classifyBaseAdapter.setNewData(classifyBase.resultData.gameList);
            } else {
                classifyBaseAdapter.addData(classifyBase.resultData.gameList);
            }
            classifyBaseAdapter.loadMoreComplete();
            page++;
        }
    }

    /**
     * Classify-name, member-rights and VIP-info results are ignored here; these empty bodies exist
     * only to satisfy the implemented view interfaces.
     */
    @Override
    public void onClassifyName(ClassifyNameBeen classifyNameBeen) {
    }

    @Override
    public void onMemberRights(UserVipInfoBeen.ResultDataBean.MemberRightsBean memberRights) {
    }

    @Override
    public void onUserVipInfo(UserVipInfoBeen userVip, int type) {

    }
}
