/*
 * Shows one of three game lists in one RecyclerView with a BaseAdapterForVipFragment: newest
 * (gameType 0), upcoming (1) or category games (2). The type comes from the "gameType" extra, or,
 * when that extra is absent, defaults to 2, with className and classId taken from the intent.
 * initData must build the adapter and presenter before initView attaches them, and initListener
 * sets the title and sends the first request. Results return through the GameListView callbacks;
 * the paged lists share pageIndex, which starts at 1 and rises by one after each non-empty page,
 * so the next load-more asks for the following page.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.presenter.vip.GameListPresenter;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyNameBeen;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.ClassifyBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.CommingGamesBean;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipChooseGameBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipHotGameBeen;
import cn.telvebex.gamehall.ui.adapter.vipfragmentadapter.BaseAdapterForVipFragment;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.widget.LoadMoreFooterView;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToLoadLayout;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToloadLayoutForEnd;
import cn.telvebex.gamehall.widget.swipetoload.OnLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新上架游戏、即将上架游戏、分类游戏 界面
 */
public class VipFragmentMoreGameActivity extends BaseActivity implements GameListPresenter.GameListView {
    private GameListPresenter presenter;
    private BaseAdapterForVipFragment gameAdapter;
    private int gameType;//0：最新上架游戏   1：即将上架游戏   2：分类游戏
    private TextView titleView;
    private int pageIndex;
    private String classId;//根据gameType为2时,分页查询使用
    /**
     * Shown as the title and handed to the adapter as its label for category lists.
     */
    private String className;
    /**
     * Outer pull-up layout, disabled in initView and switched by the result callbacks.
     */
    private SwipeToloadLayoutForEnd loadMoreLayout;

    @Override // BaseActivity
    public void initData() {
        pageIndex = 1;

        Intent intent = getIntent();
        if (intent.hasExtra("gameType")) {
            gameType = intent.getIntExtra("gameType", 0);
        } else {
            gameType = 2;
            className = intent.getStringExtra("className");
            classId = intent.getStringExtra("classId");
        }
        // Created here, not in initView, because initView attaches it straight to the
        // RecyclerView.
        gameAdapter = new BaseAdapterForVipFragment(this, gameType);
        presenter = new GameListPresenter(this);
    }

    @Override // BaseActivity
    public int getLayoutId() {
        return R.layout.activity_vip_fragment_more_game;
    }

    @Override // GameListPresenter.GameListView
    public void onCommingGames(ArrayList<CommingGamesBean.ResultDataBean> game) {
        if (destroyed) return;
        // A null list leaves the adapter as it was; otherwise the whole upcoming list replaces its
        // content in one call, with no paging.
        if (game != null) {
            List<GameDetail> arrayList = new ArrayList<>();
            for (CommingGamesBean.ResultDataBean temp : game) {
                arrayList.add(temp.gameInfoResp);
            }
            gameAdapter.setNewData(arrayList);
        }
    }
    @Override // GameListPresenter.GameListView
    public void onClassifyNames(ClassifyNameBeen classifyNameBeen) {

    }

    /**
     * 用户信息 权益信息 查询成功
     * @param userVipInfoBeen
     * @param totalCount
     */
    @Override // GameListPresenter.GameListView
    public void onUserVipInfo(UserVipInfoBeen userVipInfoBeen, int totalCount) {

    }
    @Override // GameListPresenter.GameListView
    public void onMemberRights(UserVipInfoBeen.ResultDataBean.MemberRightsBean memberRights) {

    }

    @Override // GameListPresenter.GameListView
    public void onLoadStateChanged(int state) {
    }

    @Override // GameListPresenter.GameListView
    public void onNewestGames(List<GameDetail> game) {
        if (destroyed) return;
        SwipeToLoadLayout layout ;
        // A null or empty page ends the adapter's load-more. A filled page replaces the list on
        // page 1 and is appended after that, then pageIndex moves on.
        if (game == null || game.isEmpty()) {
            gameAdapter.loadMoreEnd(true);
            layout = loadMoreLayout;
        } else {
            if (pageIndex == 1) {
                gameAdapter.setNewData(game);
            } else {
                gameAdapter.addData(game);
            }

            pageIndex += 1;
            gameAdapter.loadMoreComplete();
            layout = loadMoreLayout;
        }
        // The outer layout's load-more ends up enabled after an empty or null page and disabled
        // after a page with games.
        layout.setLoadMoreEnabled(game == null || game.isEmpty());
    }
    @Override // GameListPresenter.GameListView
    public void onClassify(ClassifyBeen game) {
        if (destroyed) return;
        SwipeToLoadLayout layout ;
        // A missing response, result, game list or an empty list all count as the end of the
        // category.
        if (game == null || game.resultData == null || game.resultData.gameList == null || game.resultData.gameList.isEmpty()) {
            gameAdapter.loadMoreEnd(true);
            layout = loadMoreLayout;
        } else {
            if (pageIndex == 1) {
                gameAdapter.setNewData(game.resultData.gameList);
            } else {
                gameAdapter.addData(game.resultData.gameList);
            }

            pageIndex += 1;
            gameAdapter.loadMoreComplete();
            // Returning here leaves the outer layout as it was after a filled page; only an empty
            // page reaches the line below and enables it.
            return;
        }
        layout.setLoadMoreEnabled(true);
    }

    @Override // BaseActivity
    public void initView() {
        titleView = (TextView) findViewById(R.id.title);
        loadMoreLayout = (SwipeToloadLayoutForEnd) findViewById(R.id.swipeToLoadLayout);
        loadMoreLayout.setLoadMoreEnabled(false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(gameAdapter);

        ImageView backView = (ImageView) findViewById(R.id.history_back);
        // Types 1 and 3 have no adapter load-more. Other types bind the adapter so it can ask for
        // the next page; for example, a category's first load brings page 1, pageIndex becomes 2,
        // and scrolling to the end calls loadClassGames(classId, 2, false).
        if (gameType == 1 || gameType == 3) {
            gameAdapter.setEnableLoadMore(false);
        } else {
            gameAdapter.setEnableLoadMore(true);
            gameAdapter.bindToRecyclerView(recyclerView);
            gameAdapter.setLoadMoreView(new LoadMoreFooterView());
            gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.debug("VipFragmentMoreGameActi", "加载更多" + pageIndex);
                    // Only types 0 and 2 send a request; any other type gets no next page.
                    if (gameType == 0) {
                        presenter.loadNewestGames(pageIndex, false);
                    }else if( gameType == 2) {
                        presenter.loadClassGames(classId,pageIndex, false);
                    }
                }
            }, recyclerView);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                finish();
            }
        });
        loadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreLayout.loadMore();
            }
        });
    }

    @Override
    public void onChooseGames(ArrayList<VipChooseGameBeen.ResultDataBean> listBeen) {

    }

    @Override
    public void onHotGames(ArrayList<VipHotGameBeen.ResultDataBean> resultData) {

    }

    @Override // BaseActivity
    public void initListener() {
        switch (gameType) {
            case 0:
                //最新上架游戏
                titleView.setText(getString(R.string.game_library_home_page_new_release));

                presenter.loadNewestGames(pageIndex, false);
                break;
            case 1:
                //即将上架游戏
                gameAdapter.putAwayEnabled = true;

                titleView.setText(getString(R.string.coming_soon));
                presenter.loadCommingGames("");
                break;
            case 2:
                //分类游戏
                titleView.setText(className);
                gameAdapter.labelName=className;
                // The first category request passes true, while load-more requests pass false.
                presenter.loadClassGames(classId,pageIndex, true);
                break;
        }
    }

    /**
     * 加载失败时结束加载更多
     */
    @Override // GameListPresenter.GameListView
    public void onLoadFailed() {
        // Guards a failure callback that arrives before initData has built the adapter.
        if (gameAdapter == null) return;
        if (gameType != 1) { // 即将上架游戏 不需要 加载更多，因此不要在失败的时候调用这个
            gameAdapter.loadMoreFail();
        }
    }
}
