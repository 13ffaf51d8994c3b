/*
 * Builds the VIP page, with a membership header, an exclusive-games pager, newest and upcoming
 * game lists, a hot-games pager and a category list, each filled by GameListPresenter through the
 * show* callbacks. initData creates the adapters and presenter that initView then attaches, so
 * initData has to run first. Video playback in the two pagers is driven by shared AppState flags
 * and the chooseGamePosition and hotGamePosition fields. Those fields are updated by the pager
 * scroll listeners and onVideoComplete. A touch on the outer scroll view starts a 20 ms scroll
 * poll on scrollHandler; once scrolling stops, a debounced visibilityCheckTask pauses or starts
 * videos from each pager's on-screen Y position.
 */
package cn.telvebex.gamehall.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.VipRefreshEvent;
import cn.telvebex.gamehall.event.LoginStateEvent;
import cn.telvebex.gamehall.base.BaseFragment;
import cn.telvebex.gamehall.presenter.vip.GameListPresenter;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyNameBeen;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.ClassifyBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.CommingGamesBean;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipChooseGameBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipHotGameBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.vip.JVipFragmentMoreGameActivity;
import cn.telvebex.gamehall.ui.activity.vip.VipActivity;
import cn.telvebex.gamehall.ui.adapter.vipfragmentadapter.VipChooseGameAdapter;
import cn.telvebex.gamehall.ui.adapter.vipfragmentadapter.VipCommingUpGamesAdapter;
import cn.telvebex.gamehall.ui.adapter.vipfragmentadapter.VipFragmentClassifyAdapter;
import cn.telvebex.gamehall.ui.adapter.vipfragmentadapter.VipHotGameAdapter;
import cn.telvebex.gamehall.ui.adapter.vipfragmentadapter.VipNewestUpGamesAdapter;
import cn.telvebex.gamehall.util.vip.VipInfo;
import cn.telvebex.gamehall.util.vip.VipInfoConverter;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToloadLayoutForEnd;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the exclusive adapter's item listener and as the hot adapter's
 * video-complete callback, so presenter results and adapter events all land on the main-thread UI
 * state held here.
 */
public class VIPFragment extends BaseFragment implements GameListPresenter.GameListView, VipChooseGameAdapter.ItemListener, VipHotGameAdapter.VideoCompleteListener {

    SwipeToloadLayoutForEnd swipeLayout;

    NestedScrollView scrollView;

    RelativeLayout vipInfoLayout;

    RecyclerView exclusiveRecycler;
    RelativeLayout exclusiveLayout;
    TextView exclusiveTitle;

    TextView newestAllText;
    RelativeLayout newestLayout;
    RecyclerView newestRecycler;
    TextView newestName;

    RelativeLayout hotLayout;
    RecyclerView hotRecycler;
    TextView hotTitle;

    RelativeLayout upcomingLayout;
    RecyclerView upcomingRecycler;
    TextView upcomingAllText;
    TextView upcomingName;

    RelativeLayout classifyLayout;
    RecyclerView classifyRecycler;

    private GameListPresenter presenter;
    private VipNewestUpGamesAdapter newestAdapter;
    private VipCommingUpGamesAdapter upcomingAdapter;
    private VipChooseGameAdapter chooseGameAdapter;
    private VipHotGameAdapter hotGameAdapter;
    private VipFragmentClassifyAdapter classifyAdapter;
    GameNameHelper moreLinkHelper;
    /**
     * Set to -1 in initData and put back to -1 in onResume when the user is logged out.
     */
    private int lastVipState;
    /**
     * Index of the exclusive-pager item whose video the visibility check plays or pauses; written
     * by the exclusive pager's scroll listener.
     */
    private int chooseGamePosition;
    /**
     * Index of the hot-pager item the visibility check plays or pauses; written by the hot pager's
     * scroll listener and by onVideoComplete.
     */
    private int hotGamePosition;
    /**
     * Half-height, in pixels, of the band around mid-screen where a pager counts as centred for
     * auto-play; set once from 160 dp.
     */
    private int offset;
    /**
     * Screen height in pixels, used as the lower bound beyond which a pager counts as scrolled off
     * screen.
     */
    private int screenHeight;
    ImageView vipImage;
    TextView topNameText;
    TextView timeText;
    TextView buyText;
    /**
     * Raw screen Y of the last ACTION_DOWN on the scroll view, compared at ACTION_UP to tell a
     * drag from a tap.
     */
    private int touchStartY;
    /**
     * Scroll offset seen by the previous poll; polling stops when two polls 20 ms apart read the
     * same value. It keeps its value between gestures.
     */
    private int lastScrollY = 0;

    public static VIPFragment newInstance() {
        return new VIPFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_layout;
    }

    @Override
    public void initData() {
        // -1 marks no VIP state recorded yet; onResume only resets it to -1 and never sets any
        // other value.
        lastVipState = -1;
        new ArrayList<>();
        // Both values are cached once here, so the visibility check does no unit conversion on
        // each run except for its 70 dp lower bound.
        offset = DisplayUtil.dp2px(160.0f);
        screenHeight = DisplayUtil.getScreenHeight();
        chooseGamePosition = 0;
        hotGamePosition = 0;

        // The adapters and presenter are created before any view exists, because initView attaches
        // these same instances to the RecyclerViews and listeners.
        upcomingAdapter = new VipCommingUpGamesAdapter(getBaseActivity(), 1);
        upcomingAdapter.showPutawayTime = true;
        newestAdapter = new VipNewestUpGamesAdapter(getBaseActivity(), 0);
        chooseGameAdapter = new VipChooseGameAdapter(getBaseActivity());
        hotGameAdapter = new VipHotGameAdapter(getBaseActivity());
        classifyAdapter = new VipFragmentClassifyAdapter(getBaseActivity());
        presenter = new GameListPresenter(this);
        moreLinkHelper = new GameNameHelper(getBaseActivity());

    }

    /**
     * Looks up every view from rootView into the package-visible fields; it must run before any
     * other code in initView touches those fields.
     */
    private void bindViews() {
        swipeLayout = (SwipeToloadLayoutForEnd) rootView.findViewById(R.id.swipeToLoadLayout);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.swipe_target);
        vipInfoLayout = (RelativeLayout) rootView.findViewById(R.id.vip_info_rel);
        exclusiveRecycler = (RecyclerView) rootView.findViewById(R.id.vip_exclusive_recy);
        exclusiveLayout = (RelativeLayout) rootView.findViewById(R.id.vip_exclusive_rel);
        exclusiveTitle = (TextView) rootView.findViewById(R.id.title6);
        newestAllText = (TextView) rootView.findViewById(R.id.check_newest_all);
        newestLayout = (RelativeLayout) rootView.findViewById(R.id.newest_rel);
        newestRecycler = (RecyclerView) rootView.findViewById(R.id.newest_recy);
        newestName = (TextView) rootView.findViewById(R.id.newest_name);
        hotLayout = (RelativeLayout) rootView.findViewById(R.id.hot_rel);
        hotRecycler = (RecyclerView) rootView.findViewById(R.id.hot_recy);
        hotTitle = (TextView) rootView.findViewById(R.id.title8);
        upcomingLayout = (RelativeLayout) rootView.findViewById(R.id.upcoming_rel);
        upcomingRecycler = (RecyclerView) rootView.findViewById(R.id.upcoming_recy);
        upcomingAllText = (TextView) rootView.findViewById(R.id.upcoming_all);
        upcomingName = (TextView) rootView.findViewById(R.id.upcoming_name);
        classifyLayout = (RelativeLayout) rootView.findViewById(R.id.classify_rel);
        classifyRecycler = (RecyclerView) rootView.findViewById(R.id.classify_recy);
        vipImage = (ImageView) rootView.findViewById(R.id.vip_img);
        topNameText = (TextView) rootView.findViewById(R.id.tv_top_name);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        buyText = (TextView) rootView.findViewById(R.id.tv_buy);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // Views are bound first because every step below dereferences the view fields.
        bindViews();

        //会员专享游戏列表
        LinearLayoutManager upComProManager = new LinearLayoutManager(getActivity());
        upComProManager.setSmoothScrollbarEnabled(true);
        upComProManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        exclusiveRecycler.setNestedScrollingEnabled(true);
        exclusiveRecycler.setLayoutManager(upComProManager);

        // A zero change duration stops item change animations from flashing the pager when the
        // adapter refreshes a video item.
        exclusiveRecycler.getItemAnimator().setChangeDuration(0);
        // The snap helper settles each fling on exactly one page, so the scroll listener's first
        // completely visible position is the page on screen.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(exclusiveRecycler);
        exclusiveRecycler.setAdapter(chooseGameAdapter);

        //已经上架的游戏列表
        LinearLayoutManager managerNewest = new LinearLayoutManager(getActivity());
        managerNewest.setSmoothScrollbarEnabled(true);
        managerNewest.setAutoMeasureEnabled(true);
        managerNewest.setOrientation(LinearLayoutManager.VERTICAL);
        newestRecycler.setLayoutManager(managerNewest);
        newestRecycler.setHasFixedSize(true);
        // Nested scrolling is off so the vertical list scrolls as part of the outer
        // NestedScrollView instead of on its own.
        newestRecycler.setNestedScrollingEnabled(false);
        newestRecycler.setAdapter(newestAdapter);
        newestRecycler.getItemAnimator().setChangeDuration(0);

        //热门游戏推荐
        LinearLayoutManager managerHot = new LinearLayoutManager(getActivity());
        managerHot.setSmoothScrollbarEnabled(true);
        managerHot.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Horizontal pagers keep nested scrolling on, while the vertical lists turn it off.
        hotRecycler.setNestedScrollingEnabled(true);
        PagerSnapHelper pagerSnapHelperForHot = new PagerSnapHelper();
        pagerSnapHelperForHot.attachToRecyclerView(hotRecycler);

        hotRecycler.setLayoutManager(managerHot);
        hotRecycler.getItemAnimator().setChangeDuration(0);
        hotRecycler.setAdapter(hotGameAdapter);


        //即将上架的游戏
        LinearLayoutManager managerUpcoming = new LinearLayoutManager(getActivity());
        managerUpcoming.setSmoothScrollbarEnabled(true);
        managerUpcoming.setAutoMeasureEnabled(true);
        managerUpcoming.setOrientation(LinearLayoutManager.VERTICAL);
        upcomingRecycler.setLayoutManager(managerUpcoming);
        upcomingRecycler.setHasFixedSize(true);
        upcomingRecycler.setNestedScrollingEnabled(false);
        upcomingRecycler.setAdapter(upcomingAdapter);

        //分类游戏列表
        LinearLayoutManager managerCategory = new LinearLayoutManager(getActivity());
        managerCategory.setSmoothScrollbarEnabled(true);
        managerCategory.setAutoMeasureEnabled(true);
        managerCategory.setOrientation(LinearLayoutManager.VERTICAL);
        classifyRecycler.setLayoutManager(managerCategory);
        classifyRecycler.setHasFixedSize(true);
        classifyRecycler.setNestedScrollingEnabled(false);
        classifyRecycler.setAdapter(classifyAdapter);


        // Scroll listeners are added after the layout managers are set, because both listeners
        // cast getLayoutManager() to LinearLayoutManager.
        addScrollListeners();
        // The header starts visible only when no user name is stored; showVipInfo shows it again
        // once VIP data arrives for a logged-in user.
        if (TextUtils.isEmpty(LoginManager.getInstance().userName)) {
            vipInfoLayout.setVisibility(View.VISIBLE);
        } else {
            vipInfoLayout.setVisibility(View.GONE);
        }
        buyText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Logged-in users go to the VIP purchase screen; everyone else is sent to the
                // login flow with a null callback.
                if (LoginManager.getInstance().isLogin()) {
                    openActivity(VipActivity.class);
                } else {
                    //去登录页面
                    LoginManager.getInstance().login(getBaseActivity(), null);
                }
            }
        });
        moreLinkHelper.setLinkText(newestAllText, "查看更多");
        newestAllText.setOnClickListener(new NoDoubleNetClickListener(getBaseActivity()) {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intentAllGames = new Intent(getBaseActivity(),
                        JVipFragmentMoreGameActivity.class);
                // B_ID tells JVipFragmentMoreGameActivity which list to open: 1 here for the
                // newest section, 2 for the upcoming section below.
                intentAllGames.putExtra("B_ID", 1);
                getBaseActivity().startActivity(intentAllGames);
            }
        });


        moreLinkHelper.setLinkText(upcomingAllText, "查看更多");
        upcomingAllText.setOnClickListener(new NoDoubleNetClickListener(getBaseActivity()) {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intentRecom = new Intent(getBaseActivity(),
                        JVipFragmentMoreGameActivity.class);
                intentRecom.putExtra("B_ID", 2);
                getBaseActivity().startActivity(intentRecom);
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw Y is taken on the screen rather than in the view, so the comparison
                        // at ACTION_UP is not affected by the scroll the gesture itself causes.
                        touchStartY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Movement over 5 px counts as a scroll, for example down at 800 and up at
                        // 790. A smaller move is treated as a tap and starts no poll.
                        if (Math.abs(event.getRawY() - touchStartY) > 5f) {
                            Logger.debug("VIPFragment", "滑动");
                            // The view travels as msg.obj so the handler can read its scrollY; the
                            // first poll runs 20 ms after the finger lifts so a fling can still be
                            // moving.
                            Message mes = scrollHandler.obtainMessage(-1, v);
                            scrollHandler.sendMessageDelayed(mes, 20);
                        } else {
                            Logger.debug("VIPFragment", "不处理");
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the NestedScrollView still
                // scrolls and flings normally.
                return false;
            }
        });

        chooseGameAdapter.setItemListener(this);
        hotGameAdapter.setVideoCompleteListener(this);

        // Load-more stays off until showClassify enables it, and loadMore only ends the spinner at
        // once.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnLoadMoreListener(this::loadMore);

    }

    /**
     * Ends the load-more spinner immediately without requesting more data.
     */
    private void loadMore() {
        swipeLayout.finishLoadMore();
    }

    private void addScrollListeners() {
        exclusiveRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Per-listener record of the last settled exclusive page, so the same page settling
            // again does not restart its video.
            int lastPosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so the snap has finished before the settled page
                // is read.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layout = (LinearLayoutManager) exclusiveRecycler.getLayoutManager();
                    int position = layout.findFirstCompletelyVisibleItemPosition();
                    // A position of -1, meaning no item is completely visible, and the page
                    // already handled are both ignored.
                    if (lastPosition != position && position >= 0) {
                        Logger.debug("VIPFragment", "----滑动");
                        lastPosition = position;
                        // Sharing the settled page through chooseGamePosition lets the later
                        // visibility check pause or restart the right item.
                        chooseGamePosition = position;
                        chooseGameAdapter.notifyVideoPlay(position, true);
                    }
                }
            }
        });

        hotRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastPosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) hotRecycler.getLayoutManager();
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // This compares against the shared hotGamePosition rather than the local
                    // lastPosition, so a page already recorded by onVideoComplete does not start
                    // playback again here.
                    if (hotGamePosition != position && position >= 0) {
                        lastPosition = position;
                        hotGamePosition = position;
                        hotGameAdapter.updateVideoPlayState(position, true);
                    }
                }
            }
        });
    }


    @Override
    public void initListener() {
        // Initial data load; results return through the show* and hideLayout callbacks below.
        presenter.loadData();
    }


    // Polls the scroll position until fling scrolling stops, then checks video visibility
    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {
        // Message what -1 is the only case; each message re-posts itself every 20 ms while scrollY
        // keeps changing, and stops at the first unchanged reading.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View v = (View) msg.obj;
            switch (msg.what) {
                case -1:
                    // Equal readings mean the fling has ended. If the first poll of a gesture
                    // matches the value left by the previous gesture, it also counts as stopped.
                    if (lastScrollY == v.getScrollY()) {
                        Logger.debug("VIPFragment", "滑动停止");
                        scheduleVisibilityCheck();
                    } else {
                        Logger.debug("VIPFragment", "正在惯性滑动");
                        lastScrollY = v.getScrollY();
                        Message mes = scrollHandler.obtainMessage(-1, v);
                        scrollHandler.sendMessageDelayed(mes, 20);
                    }
                    break;
            }
        }
    };


    @Override
    public void showClassify(ClassifyNameBeen classifyNameBeen) {
        // Results can arrive after the view is torn down, so every callback returns early once
        // destroyed is set and touches no views.
        if (destroyed) {
            return;
        }
        // Load-more is enabled on any classify response, even an empty one, although loadMore
        // still only ends the spinner.
        swipeLayout.setLoadMoreEnabled(true);
        Logger.info("VIPFragment", "获取分类列表成功");

        // A null bean or a null resultData hides the category section. An empty list still shows
        // the section with no rows.
        if (classifyNameBeen == null || null == classifyNameBeen.resultData) {
            classifyLayout.setVisibility(View.GONE);
        } else {
            swipeLayout.setLoadMoreEnabled(true);
            classifyLayout.setVisibility(View.VISIBLE);
            classifyAdapter.setClassifyList((ArrayList) classifyNameBeen.resultData);
        }
    }


    @Override
    public void showVipInfo(UserVipInfoBeen vipInfoBeen, int vipState) {
        if (destroyed) {
            return;
        }
        // Nothing changes when the converter returns null, so the header keeps whatever visibility
        // initView gave it.
        VipInfo vipInfo = VipInfoConverter.convert(vipInfoBeen);
        if (vipInfo != null) {
            topNameText.setText(LoginManager.getInstance().userName);
            vipInfoLayout.setVisibility(View.VISIBLE);
            if (vipInfo.isVip) {
                vipImage.setVisibility(View.VISIBLE);
                buyText.setText("续费");
                // vipType 1 shows the stored expiry time. Any other VIP type shows a fixed
                // validity label instead of a date.
                if (vipInfo.vipType == 1) {
                    String time = vipInfo.expireTime;
                    timeText.setText("有效期：" + time);
                } else {
                    timeText.setText("有效期：连续包月");
                }
            } else {
                vipImage.setVisibility(View.GONE);
                buyText.setText("开通");
                timeText.setText("成为会员，畅享专属特权");
            }
        }
    }

    @Override
    public void showChooseGames(ArrayList<VipChooseGameBeen.ResultDataBean> data) {
        if (destroyed) {
            return;
        }
        Logger.info("VIPFragment", "获取会员专享成功");
        if (data == null || data.isEmpty()) {
            exclusiveLayout.setVisibility(View.GONE);
        } else {
            exclusiveLayout.setVisibility(View.VISIBLE);
            exclusiveTitle.setVisibility(View.VISIBLE);
            // The playing and paused flags are cleared so the next visibility check treats the
            // pager as idle and may auto-play the new data.
            AppState.getInstance().chooseVideoPlaying = false;
            AppState.getInstance().userPaused = false;
            // Only the first four games are kept, so a list of 7 shows items 0 to 3. Note that
            // subList is a view backed by the original list.
            if (data.size() > 4) {
                chooseGameAdapter.setData(data.subList(0, 4));
            } else {
                chooseGameAdapter.setData(data);
            }
            // Schedules a check 500 ms later, once the new pages have been laid out, so auto-play
            // can start without any user scroll.
            scheduleVisibilityCheck();
        }
    }

    @Override
    public void showClassifyBeen(ClassifyBeen classifyBeen) {

    }

    @Override
    public void showMemberRights(UserVipInfoBeen.ResultDataBean.MemberRightsBean memberRights) {
        if (destroyed) {
            return;
        }
    }

    @Override
    public void showHotGames(ArrayList<VipHotGameBeen.ResultDataBean> data) {
        if (destroyed) {
            return;
        }
        Logger.info("VIPFragment", "获取热门力作成功");
        if (data == null || data.isEmpty()) {
            hotLayout.setVisibility(View.GONE);
        } else {
            // Visibility is set only when the section is currently GONE, so an INVISIBLE section
            // stays INVISIBLE.
            if (hotLayout.getVisibility() == View.GONE) {
                hotLayout.setVisibility(View.VISIBLE);
            }
            hotTitle.setVisibility(View.VISIBLE);
            // The flags are reset as for the exclusive pager, but no check is scheduled here; hot
            // playback waits for a later visibility check or page settle.
            AppState.getInstance().hotVideoPlaying = false;
            AppState.getInstance().userPaused = false;
            if (data.size() > 4) {
                hotGameAdapter.replaceItems(data.subList(0, 4));
            } else {
                hotGameAdapter.replaceItems(data);
            }
        }
    }


    @Override
    public void showUpcomingGames(ArrayList<CommingGamesBean.ResultDataBean> data) {
        if (destroyed) {
            return;
        }
        // A null list leaves the section as it was, while an empty list shows the section with an
        // empty adapter and hides the more link.
        if (data != null) {
            Logger.debug("VIPFragment", "获取即将上架成功" + data.size());
            upcomingName.setVisibility(View.VISIBLE);
            upcomingLayout.setVisibility(View.VISIBLE);
            List submitList = new ArrayList<>();
            for (CommingGamesBean.ResultDataBean resultDataBean : data) {
                // Each row is unwrapped to its gameInfoResp, so the adapter receives game-info
                // objects rather than the response wrappers.
                submitList.add(resultDataBean.gameInfoResp);
            }
            // The more link appears only when there is more than can be shown: 5 games show the
            // first 3 plus the link, and exactly 3 show all three with no link.
            if (data.size() > 3) {
                upcomingAllText.setVisibility(View.VISIBLE);
                upcomingAdapter.setNewData(submitList.subList(0, 3));
            } else {
                upcomingAllText.setVisibility(View.GONE);
                upcomingAdapter.setNewData(submitList);
            }
        }
    }

    @Override
    public void showNewestGames(List<GameDetail> data) {
        if (destroyed) {
            return;
        }
        Logger.info("VIPFragment", "获取最新上架成功");
        if (data == null || data.isEmpty()) {
            newestAllText.setVisibility(View.GONE);
            newestLayout.setVisibility(View.GONE);
        } else {
            newestLayout.setVisibility(View.VISIBLE);
            newestName.setVisibility(View.VISIBLE);
            // Same capping rule with a limit of four: 6 games show 4 and the more link, and 4
            // games show all of them with no link.
            if (data.size() > 4) {
                newestAllText.setVisibility(View.VISIBLE);
                newestAdapter.setNewData(data.subList(0, 4));
            } else {
                newestAllText.setVisibility(View.GONE);
                newestAdapter.setNewData(data);
            }
        }
    }

    @Override
    public void onVideoComplete(int position) {
        // This callback can fire from the adapter without any view being bound, so a null
        // hotRecycler is skipped.
        if (hotRecycler != null) {
            // After a video finishes, the pager jumps to the position given by the adapter and
            // records it, so later checks and page settles treat it as the current hot item.
            hotRecycler.scrollToPosition(position);
            hotGamePosition = position;
        }
    }

    @Override
    public void onDataEmpty() {
        if (destroyed) {
            return;
        }
    }

    @Override
    public void hideLayout(int positionType) {
        if (destroyed) {
            return;
        }
        // Codes 0 to 5 map to the header, exclusive, newest, hot, upcoming and category sections
        // in that order. Any other code hides nothing but is still logged.
        switch (positionType) {
            case 0:
                vipInfoLayout.setVisibility(View.GONE);
                break;
            case 1:
                exclusiveLayout.setVisibility(View.GONE);
                break;
            case 2:
                newestLayout.setVisibility(View.GONE);
                break;
            case 3:
                hotLayout.setVisibility(View.GONE);
                break;
            case 4:
                upcomingLayout.setVisibility(View.GONE);
                break;
            case 5:
                classifyLayout.setVisibility(View.GONE);
                break;

        }
        Logger.info("VIPFragment", "需要会员的布局");
    }

    /**
     * Delivered on the main thread, so the refresh and its view updates start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(VipRefreshEvent event) {
        presenter.refresh();
    }

    /**
     * A login change also refreshes, because the header, buy button and member-only sections
     * depend on the login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(LoginStateEvent event) {
        presenter.refresh();
    }


    // Pauses videos scrolled off screen and auto-plays those near the screen center
    private Runnable visibilityCheckTask = new Runnable() {
        @Override
        public void run() {
            // Returns early while the adapters are missing or both are empty, so the
            // screen-position lookups below never run without data to play.
            if (chooseGameAdapter == null || hotGameAdapter == null) {
                return;
            }
            if (chooseGameAdapter.getItemCount() == 0 && hotGameAdapter.getItemCount() == 0) {
                return;
            }
            int locationChoose[] = new int[2];
            int locationHot[] = new int[2];
            exclusiveRecycler.getLocationOnScreen(locationChoose);
            hotRecycler.getLocationOnScreen(locationHot);
            // Index 1 of getLocationOnScreen is the top Y of each pager in screen pixels; a
            // negative value means the pager top is above the screen.
            int chooseY = locationChoose[1];
            int hotY = locationHot[1];
            if (chooseGameAdapter.getItemCount() != 0) {
                // Pausing happens only while the flags show a video playing and not paused by the
                // user, and only once the pager's top has left the 0 to screenHeight range.
                if (AppState.getInstance().chooseVideoPlaying && !AppState.getInstance().userPaused) {
                    if (chooseY < 0 || chooseY > screenHeight) {
                        Logger.debug("VIPFragment", "暂停会员游戏推荐");
                        chooseGameAdapter.notifyVideoPlay(chooseGamePosition, false);
                    }
                } else if (chooseY < (screenHeight / 2 + offset) && chooseY > DisplayUtil.dp2px(70f)) {
                    Logger.debug("VIPFragment", "自动播放会员游戏推荐");
                    chooseGameAdapter.notifyVideoPlay(chooseGamePosition, true);
                }
            }
            if (hotGameAdapter.getItemCount() != 0) {
                if (AppState.getInstance().hotVideoPlaying && !AppState.getInstance().userPaused) {
                    if (hotY < 0 || hotY > screenHeight) {
                        Logger.debug("VIPFragment", "暂停会员正在玩");
                        hotGameAdapter.updateVideoPlayState(hotGamePosition, false);
                    }
                } else if (hotY < (screenHeight / 2 + offset) && hotY > (screenHeight / 2 - offset)) {
                    Logger.debug("VIPFragment", "自动播放会员正在玩");
                    hotGameAdapter.updateVideoPlayState(hotGamePosition, true);
                }
            }
        }
    };

    /**
     * Debounces the check: removing any pending run before posting again means calls within 500 ms
     * of each other collapse into one run, 500 ms after the last call.
     */
    public void scheduleVisibilityCheck() {
        scrollHandler.removeCallbacks(visibilityCheckTask);
        scrollHandler.postDelayed(visibilityCheckTask, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null token clears both the scroll-poll messages and the pending visibility check, so
        // neither runs while the fragment is paused.
        scrollHandler.removeCallbacksAndMessages(null);
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        // Once all videos are released the flags are cleared, so a check after resume treats both
        // pagers as idle and can auto-play them.
        AppState.getInstance().chooseVideoPlaying = false;
        AppState.getInstance().hotVideoPlaying = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lastVipState != -1) {
            if (!LoginManager.getInstance().isLogin()) {
                lastVipState = -1;
            }
        }
        // Playback is re-checked on resume only over Wi-Fi; on other connections nothing
        // auto-plays until the user scrolls.
        if (NetworkUtil.isWifiConnected()) {
            scheduleVisibilityCheck();
        }
        // Data is refreshed on every resume, so membership changes made on other screens show up
        // here.
        presenter.refresh();
    }


}
