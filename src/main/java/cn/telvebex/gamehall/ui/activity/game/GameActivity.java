/*
 * Shows a game hall as a list of floors, using one of two lists: an ordinary list that refuses its
 * own vertical scrolling, or an extra list that scrolls itself and pages in more items for a
 * single recommend or paged floor. initData builds the data loader, both presenters and both
 * adapters. The presenters answer through the view callbacks, where showFloorList picks which list
 * is visible and fills its adapter. Pull-to-refresh and bus events rerun the loads. Video playback
 * is started or released on resume, pause, scroll rest and drag, based on where a video sits in
 * the window. onDestroy clears login, channel and loader state that is held outside this activity.
 */
package cn.telvebex.gamehall.ui.activity.game;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.event.FinishEvent;
import cn.telvebex.gamehall.event.LoginStateEvent;
import cn.telvebex.gamehall.event.VipRefreshEvent;
import cn.telvebex.gamehall.model.bean.gamelist.FloorTypeRspBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.module.game.floor.FloorPresenter;
import cn.telvebex.gamehall.module.game.floor.FloorView;
import cn.telvebex.gamehall.data.remote.game.GameDataLoader;
import cn.telvebex.gamehall.mvp.game.home.GamePresenter;
import cn.telvebex.gamehall.mvp.game.home.GameView;
import cn.telvebex.gamehall.presenter.report.ReportHelper;
import cn.telvebex.gamehall.sdk.ChannelConfig;
import cn.telvebex.gamehall.ui.adapter.game.FloorType;
import cn.telvebex.gamehall.ui.adapter.game.GameFloorListAdapter;
import cn.telvebex.gamehall.ui.adapter.game.GameFloorModule;
import cn.telvebex.gamehall.util.AppStarter;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.StatisticsUtil;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.LoadMoreFooterView;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToloadLayoutForEnd;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToloadLayoutForEndExtra;
import cn.telvebex.gamehall.widget.scrollview.ObservableNestedScrollView;
import cn.telvebex.gamehall.widget.video.AutoPlayShortVideo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendarel.uem.amberio.UEMAgent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends BaseActivity implements GameView, FloorView {

    /**
     * Last page requested for the paged floor. showFloorList resets it to 1 and each load-more
     * request increments it before asking, so the first load-more after a refresh asks for page 2.
     */
    int             page = 1;
    GamePresenter        presenter;        //游戏中心presenter
    GameDataLoader       dataModel;        //游戏中心model
    RecyclerView         recyclerView;
    RecyclerView         recyclerViewExtra;
    GameFloorListAdapter floorAdapter;
    GameFloorListAdapter floorAdapterExtra;
    FloorPresenter       floorPresenter;   //楼层presenter
    SwipeToloadLayoutForEnd swipeToLoadLayout;
    SwipeToloadLayoutForEndExtra swipeToLoadLayoutExtra;
    SwipeRefreshLayout refreshLayout;
    SwipeRefreshLayout refreshLayoutExtra;
    ObservableNestedScrollView scrollView;
    /**
     * Starts false and is set by the first showFloorList, then never set back. It is passed along
     * with every VIP update to both adapters.
     */
    boolean dataLoaded = false;

    View backView;

    /**
     * Puts the extra layout into its load-more state. initView wires this as that layout's
     * load-more listener.
     */
    private void loadMoreExtra() {
        swipeToLoadLayoutExtra.startLoadMore();
    }

    /**
     * Same as loadMoreExtra, but for the main layout.
     */
    private void loadMore() {
        swipeToLoadLayout.startLoadMore();
    }

    @Override
    public void initData() {
        //埋点
        StatisticsUtil.onEvent("launch", "启动 客户端");

        // The loader, presenters and adapters are all created here. The presenters take this
        // activity as their view, so their results come back through the callbacks below.
        dataModel = new GameDataLoader();
        presenter = new GamePresenter(this);
        floorPresenter = new FloorPresenter(this);

        floorAdapter = new GameFloorListAdapter(this);
        floorAdapterExtra = new GameFloorListAdapter(this);

        new AppStarter().start();
        // The host hands over its sign-in (sdkCode) before opening the hall; the hall logs in with it.
        if (!android.text.TextUtils.isEmpty(LoginManager.getInstance().sdkCode)) {
            LoginManager.getInstance().login(this, null);
        }
        // The helper reports its own reportData field.
        ReportHelper reportHelper = new ReportHelper();
        reportHelper.report(reportHelper.reportData);
    }

    @Override
    public void showVipInfo(UserVipInfoBeen model) {
        // Both adapters get the VIP info, because either list may be the visible one and a later
        // switch should not show stale data.
        floorAdapter.updateVip(model,dataLoaded);
        floorAdapterExtra.updateVip(model,dataLoaded);
    }

    @Override
    public void showFloorList(ArrayList<FloorTypeRspBean.Data> dataList) {
        // Both spinners are stopped because a refresh may have started from either layout.
        refreshLayout.setRefreshing(false);
        refreshLayoutExtra.setRefreshing(false);
        // Resetting here makes the next load-more on the paged floor continue from page 2.
        page = 1;
        if(dataList!=null && dataList.size()>0) {
            // Single-list mode needs either exactly one floor of the recommend type, or a first
            // floor of the paged type whatever the count. For example, [PAGED, X] shows only the
            // paged floor in the extra list, while [RECOMMEND, X] shows both floors in the
            // ordinary list.
            if((dataList.size()==1&&dataList.get(0).floorType== FloorType.TYPE_SINGLE_RECOMMEND)
                    ||dataList.get(0).floorType==FloorType.TYPE_SINGLE_PAGED){
                if(dataList.get(0).floorType==FloorType.TYPE_SINGLE_RECOMMEND) {
                    // A header plus one module titled with the floor's name. The list is final so
                    // the loader callbacks can hand it to the adapter once the answer arrives.
                    final ArrayList<GameFloorModule> modules = new ArrayList<>();
                    modules.add(new GameFloorModule(FloorType.TYPE_HEADER));
                    GameFloorModule module = new GameFloorModule(FloorType.TYPE_RECOMMEND_MODULE);
                    module.title = dataList.get(0).floorName;
                    modules.add(module);
                    // The recommend floor does not page, so load-more is ended at once with its
                    // footer hidden.
                    floorAdapterExtra.loadMoreComplete();
                    floorAdapterExtra.loadMoreEnd(true);
                    refreshLayout.setVisibility(View.GONE);
                    refreshLayoutExtra.setVisibility(View.VISIBLE);
                    // Either callback shows the header and module. setRecommendData comes before
                    // setNewData so the rows bind with the data in place. Only success re-enables
                    // the layout's load-more, which an extra-list refresh had switched off.
                    dataModel.loadRecommend(new GameDataLoader.RecommendDataListener() {
                        @Override
                        public void onEmpty() {
                            floorAdapterExtra.setNewData(modules);
                        }

                        @Override
                        public void onSuccess(Object entity) {
                            swipeToLoadLayoutExtra.setLoadMoreEnabled(true);
                            ArrayList list = (ArrayList) entity;
                            floorAdapterExtra.setRecommendData(list);
                            floorAdapterExtra.setNewData(modules);
                        }
                    });
                }else if(dataList.get(0).floorType==FloorType.TYPE_SINGLE_PAGED) {
                    final ArrayList<GameFloorModule> modules = new ArrayList<>();
                    modules.add(new GameFloorModule(FloorType.TYPE_HEADER));
                    GameFloorModule module = new GameFloorModule(FloorType.TYPE_PAGED_MODULE);
                    module.title = dataList.get(0).floorName;
                    modules.add(module);
                    // Page 1 is fetched here. Later pages come from the adapter's load-more
                    // listener in initView, which keeps using page.
                    dataModel.loadPage(1, true, new GameDataLoader.PageDataListener() {
                        @Override
                        public void onEmpty() {
                            swipeToLoadLayoutExtra.setLoadMoreEnabled(true);
                            floorAdapterExtra.setNewData(modules);
                        }

                        @Override
                        public void onSuccess(Object entity) {
                            swipeToLoadLayoutExtra.setLoadMoreEnabled(true);
                            ArrayList list = (ArrayList) entity;
                            floorAdapterExtra.setSubjectData(list);
                            floorAdapterExtra.setNewData(modules);
                        }

                        @Override
                        public void onError() {
                            // On error the modules are still shown, but the layout's load-more is
                            // left as it was, so it stays off after an extra-list refresh.
                            floorAdapterExtra.setNewData(modules);
                        }
                    });
                    // The lists are switched right after the request starts, before any callback
                    // has filled the extra adapter.
                    refreshLayout.setVisibility(View.GONE);
                    refreshLayoutExtra.setVisibility(View.VISIBLE);
                }
            }else{
                // General case: a header, then one module per floor in the order received, each
                // typed and titled from its entry.
                ArrayList<GameFloorModule> modules = new ArrayList<>();
                modules.add(new GameFloorModule(FloorType.TYPE_HEADER));
                for (FloorTypeRspBean.Data data : dataList) {
                    GameFloorModule module = new GameFloorModule(data.floorType);
                    module.title = data.floorName;
                    modules.add(module);
                }
                floorAdapter.setNewData(modules);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayoutExtra.setVisibility(View.GONE);
            }
        }
        // Set even when dataList is null or empty. In that case neither adapter nor the list
        // visibility changes.
        dataLoaded = true;
    }

    @Override
    public void showLoadError() {
        // Only the spinners and a toast change, so whatever list was shown stays on screen.
        refreshLayout.setRefreshing(false);
        refreshLayoutExtra.setRefreshing(false);
        showToast("获取数据失败");
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.migu_activity_game;
    }

    @Override
    public void initView() {
        scrollView = findViewById(R.id.swipe_target);
        refreshLayout = findViewById(R.id.refreshlayout);
        refreshLayoutExtra = findViewById(R.id.refreshlayoutextra);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayoutExtra = findViewById(R.id.swipeToLoadLayoutExtra);
        backView = findViewById(R.id.back_rl);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });

        // The main layout can load more from the start. The extra layout stays off until a
        // single-floor load succeeds.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(() -> loadMore());

        swipeToLoadLayoutExtra.setLoadMoreEnabled(false);
        swipeToLoadLayoutExtra.setOnLoadMoreListener(() -> loadMoreExtra());

        recyclerView = findViewById(R.id.recyclerview);
        recyclerViewExtra = findViewById(R.id.swipe_target_extra);
        // A refresh reruns both loads: initListener for the game presenter, then the floors.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initListener();
                floorPresenter.loadFloors();
            }
        });
        refreshLayoutExtra.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
				// Load-more is switched off first, so it stays off until the new floors turn it
				// back on.
				swipeToLoadLayoutExtra.setLoadMoreEnabled(false);
				initListener();
                floorPresenter.loadFloors();
            }
        });

        // The main list's manager refuses vertical scrolling; the extra list's manager allows it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(floorAdapter);

        LinearLayoutManager linearLayoutManagerExtra = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        linearLayoutManagerExtra.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewExtra.setLayoutManager(linearLayoutManagerExtra);
        recyclerViewExtra.setAdapter(floorAdapterExtra);

        // The footer and the binding to the recycler view are set before the load-more listener,
        // which is also given the same recycler view.
        floorAdapterExtra.setLoadMoreView(new LoadMoreFooterView());
        floorAdapterExtra.bindToRecyclerView(recyclerViewExtra);
        floorAdapterExtra.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
                public void onLoadMoreRequested() {
                    // page is increased before the request. For example, after a refresh it is 1,
                    // so this asks for page 2. Empty or error results end load-more with the
                    // footer hidden. Success appends the items and leaves load-more open for the
                    // next page.
                    page++;
                    dataModel.loadPage(page, false, new GameDataLoader.PageDataListener() {
                        @Override
                        public void onEmpty() {
                            floorAdapterExtra.loadMoreComplete();
                            floorAdapterExtra.loadMoreEnd(true);
                        }

                        @Override
                        public void onSuccess(Object entity) {
                            floorAdapterExtra.loadMoreComplete();
                            ArrayList list = (ArrayList) entity;
                            floorAdapterExtra.addSubjectData(list);
                        }

                        @Override
                        public void onError() {
                            floorAdapterExtra.loadMoreComplete();
                            floorAdapterExtra.loadMoreEnd(true);
                        }
                    });
                }
        }, recyclerViewExtra);


        // Only the idle callback does anything. Scroll changes are ignored.
        scrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableNestedScrollView scrollView, boolean isScroll, int x, int y, int oldX, int oldY) {
            }

            @Override
            public void onScrollIdle(ObservableNestedScrollView scrollView, int y) {
                // Only acts when the scroll view comes to rest at the very top. A video whose top
                // lies above the window edge (location[1] < 0) calls GSYVideoManager.releaseAllVideos(); otherwise the main
                // adapter's video is played.
                if (y == 0) {
                    // findViewById returns the first view with this id in the hierarchy, so only
                    // that one video is checked.
                    if (scrollView.findViewById(R.id.video) != null) {
                        int[] location = new int[2];
                        scrollView.findViewById(R.id.video).getLocationInWindow(location);
                        if (location[1] < 0) {
                            GSYVideoManager.releaseAllVideos();
                        } else {
                            floorAdapter.startVideos();
                        }
                    }
                }
            }
        });
        // Acts only when a drag begins, and only on the recommend layout manager the adapter
        // exposes, which may be null before a recommend floor is bound.
        recyclerViewExtra.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    if (floorAdapterExtra.getRecommendLayoutManager() != null) {
                        // Positions 0 to childCount-1 are looked up with findViewByPosition. Any
                        // position not currently laid out returns null and is skipped.
                        int childCount = floorAdapterExtra.getRecommendLayoutManager().getChildCount();
                        Logger.log("linearLayoutManagerExtra|"+childCount);
                        for (int i = 0; i < childCount; i++) {
                            View child = floorAdapterExtra.getRecommendLayoutManager().findViewByPosition(i);
                            if(child!=null) {
                                int itemViewType = floorAdapterExtra.getRecommendLayoutManager().getItemViewType(child);
                                View videoView = child.findViewById(R.id.video);
                                if (videoView != null) {
                                    int[] location = new int[2];
                                    videoView.getLocationInWindow(location);
                                    Logger.log("child|" + itemViewType + "|" + location[1]);
                                    // only videos inside the band between 64dp and 364dp from the top
                                    if (location[1] > DensityUtil.dpToPx(64.0F) && location[1] < DensityUtil.dpToPx(364.0F)) {
                                        // Type 1 rows are cast to AutoPlayShortVideo. Videos in
                                        // other row types in the band call GSYVideoManager.releaseAllVideos() instead.
                                        if (itemViewType == 1) {
                                            AutoPlayShortVideo video = (AutoPlayShortVideo) videoView;
                                            if (video.getCurrentState() != 2) {
                                                video.hideAdLayout(false);
                                            }
                                        } else {
                                            GSYVideoManager.releaseAllVideos();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });
    }


    @Override
    public void initListener() {
        // Reruns the game presenter's load. The refresh listeners and the login event reuse this
        // method for that purpose.
        presenter.loadData();
    }

    @Override
    public void loadData() {
        // Requests the floors; the result comes back through the view callbacks, mainly
        // showFloorList.
        floorPresenter.loadFloors();
    }

    /**
     * Finish, VIP refresh and login-state events all rebuild the floors on the main thread; a
     * login also asks again for the user's VIP info, which was skipped while signed out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(FinishEvent event) {
        floorPresenter.loadFloors();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(VipRefreshEvent event) {
        floorPresenter.loadFloors();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(LoginStateEvent event) {
        initListener();
        floorPresenter.loadFloors();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears login fields, the channel flag and the loader's static cache and instance. The
        // next time the hall opens, it starts from a blank state and sets these up again in
        // initData.
        LoginManager.getInstance().userInfo = null;
        LoginManager.getInstance().userId = 0L;
        LoginManager.getInstance().token = "";
        ChannelConfig.initialized = false;
        GameDataLoader.cacheList.clear();
        GameDataLoader.instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GSYVideoManager.releaseAllVideos() is called whenever the screen leaves the foreground.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        // The page view is reported every time the screen comes back to the foreground, not only
        // on first open.
        super.onResume();
        //bi埋点
        new SimpleBIInfo.Creator("prosdk_0", "分省SDK首页")
                .rese8("进入 分省SDK首页").submit();

        // This is guarded so nothing runs before the views and adapter exist. The same top-edge
        // rule as the idle handler decides between GSYVideoManager.releaseAllVideos() and playback.
        if(scrollView!=null&&floorAdapter!=null) {
            View videoView = scrollView.findViewById(R.id.video);
            if(videoView!=null) {
                int[] location = new int[2];
                videoView.getLocationInWindow(location);
                if (location[1] < 0) {
                    GSYVideoManager.releaseAllVideos();
                }else{
                    floorAdapter.startVideos();
                }
            }
        }
    }
}
