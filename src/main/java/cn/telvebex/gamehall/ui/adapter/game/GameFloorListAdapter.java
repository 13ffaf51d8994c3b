/*
 * Renders a game home page as a vertical list of floors; each floor's item type picks a layout in
 * the constructor and a bind method in bindFloor. Most floors build a fresh inner adapter on each
 * bind, show any list already cached in a field of this class, then ask GameDataLoader for fresh
 * data and cache the result. loadedMap records which floors have fetched since the last
 * setNewData, so a rebind with both a cache and an entry reuses the cache without fetching. The
 * header shows login or membership state; updateVip refreshes it through a partial bind carrying
 * the vip bean. startVideos sends a "startVideo" payload to recommend floors so their first fully
 * visible video item is handled without a full rebind.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.data.remote.game.GameDataLoader;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyBean;
import cn.telvebex.gamehall.model.bean.rsp.game.GameActiveRspBean;
import cn.telvebex.gamehall.model.bean.rsp.game.SubjectListBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.sdk.ChannelConfig;
import cn.telvebex.gamehall.ui.activity.game.GameAttachFragmentMoreGameActivity;
import cn.telvebex.gamehall.ui.activity.game.RecommendListActivity;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.ui.activity.vip.VipActivity;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.TimeUtils;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.vip.VipInfo;
import cn.telvebex.gamehall.util.vip.VipInfoConverter;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.bannern.OnViewClickListener;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;
import cn.telvebex.gamehall.widget.recyclerview.SpaceItemDecoration;
import cn.telvebex.gamehall.widget.video.AutoPlayShortVideo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Items are GameFloorModule; their item type is matched against FloorType constants. The shown
 * binds read only the title and type from a module, and all floor data lives in this adapter's
 * fields, so it survives rebinding and setNewData.
 */
public class GameFloorListAdapter extends BaseMultiItemQuickAdapter<GameFloorModule, BaseViewHolder> {

    /**
     * Host used as the Context for inner adapters, Glide and layout managers, and to open
     * activities and start login.
     */
    BaseActivity activity;
    /**
     * One loader shared by all floors. Every request reports through a RecommendDataListener whose
     * onSuccess receives an Object, which each bind casts to the list type it caches.
     */
    GameDataLoader dataLoader;

    /**
     * Passes null to the base adapter, so it starts with no floors until setNewData supplies them.
     * The helpers are built once here and reused by every bind.
     */
    public GameFloorListAdapter(BaseActivity activity) {
        super(null);
        this.activity = activity;
        gameNameHelper= new GameNameHelper(activity);
        gameActionHelper= new GameActionHelper(activity);
        dataLoader = new GameDataLoader();
        //每个item的类型和布局都需要在此添加
        if (ChannelConfig.currentChannel.equals(ChannelConfig.SDK_CHANNEL)) {
            addItemType(FloorType.HEAD, R.layout.miguc_item_head);
        } else {
            addItemType(FloorType.HEAD, R.layout.migu_item_head);
        }
        addItemType(FloorType.RECOMMEND, R.layout.migu_item_list_recommend);
        addItemType(FloorType.NEW_ARRIVAL, R.layout.migu_item_new_arrival);
        addItemType(FloorType.ACTIVE, R.layout.migu_item_list_active);
        addItemType(FloorType.FREE, R.layout.migu_item_list_free);
        addItemType(FloorType.SUBJECT, R.layout.migu_item_list_subject);
        addItemType(FloorType.CLASSIFY, R.layout.migu_item_list_classify);
        // Both list floors share one layout with a single inner RecyclerView; only the item type,
        // through bindFloor, decides which adapter fills it.
        addItemType(FloorType.RECOMMEND_LIST, R.layout.migu_item_list);
        addItemType(FloorType.SUBJECT_LIST, R.layout.migu_item_list);
    }


    /**
     * Both helpers are created in the constructor. gameNameHelper writes the name into the free
     * floor's card, and gameActionHelper starts play from that card's play button.
     */
    private GameNameHelper gameNameHelper;
    private GameActionHelper gameActionHelper;


    /**
     * Handler for the "startVideo" payload on a recommend floor. It reads the inner list that
     * bindRecommendFloor installed and finds the first fully visible page. If that page is a video
     * item whose player is not in state 2, it calls hideAdLayout(false) on it. The casts assume
     * the holder was last bound as a RECOMMEND floor.
     */
    private void startVideo(BaseViewHolder holder) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        GameRecommendChoiceAdapter adapter = (GameRecommendChoiceAdapter) recyclerView.getAdapter();
        // -1 is what the layout manager reports when no child is fully visible, for example
        // mid-scroll or with an empty strip; nothing is done then.
        if (firstCompletelyVisibleItemPosition < 0) {
            return;
        }
        if (adapter.getItemViewType(firstCompletelyVisibleItemPosition)
                == adapter.itemTypeVideo) {
            // A position returned by findFirstCompletelyVisibleItemPosition belongs to a laid-out
            // child, so findViewByPosition finds its view here.
            View topView = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
            AutoPlayShortVideo gsyVideoPlayer = topView.findViewById(R.id.video);
            //2为播放中状态
            if (gsyVideoPlayer.getCurrentState() != 2) {
                gsyVideoPlayer.hideAdLayout(false);
            }
        }
    }

    /**
     * Same handling as startVideo, for the "startListVideo" payload. It casts to
     * GameRecommendListAdapter, which only bindRecommendListFloor installs, so it applies to a
     * RECOMMEND_LIST floor.
     */
    private void startListVideo(BaseViewHolder holder) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        GameRecommendListAdapter adapter = (GameRecommendListAdapter) recyclerView.getAdapter();
        if (adapter.getItemViewType(firstCompletelyVisibleItemPosition)
                == adapter.itemTypeVideo) {
            View topView = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
            AutoPlayShortVideo gsyVideoPlayer = topView.findViewById(R.id.video);
            if (gsyVideoPlayer.getCurrentState() != 2) {
                gsyVideoPlayer.hideAdLayout(false);
            }
        }
    }

    /**
     * Used by floors that have a title row; the classify, recommend-list and subject-list floors
     * do not call it.
     */
    private void bindTitle(BaseViewHolder holder, GameFloorModule floorModule) {
        ((TextView) holder.getView(R.id.title_tv)).setText(floorModule.title);
    }

    //渠道栏
    private void bindTopBar(BaseViewHolder holder) {
        TextView tvTopName = ((TextView) holder.getView(R.id.tv_top_name));
        TextView tvBuy = ((TextView) holder.getView(R.id.tv_buy));
        boolean logined = LoginManager.getInstance().isLogin();
        if (logined) {
            tvTopName.setText(LoginManager.getInstance().nickName);
            tvBuy.setVisibility(View.GONE);
        } else {
            tvTopName.setText("游客");
            tvBuy.setVisibility(View.VISIBLE);
        }
        tvBuy.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //未登录的时候才让登录
                if (!LoginManager.getInstance().isLogin()) {
                    LoginManager.getInstance().login(activity, null);
                }
            }
        });
    }

    //精选推荐
    ArrayList<GameDetail> recommendList;
    /**
     * recommendAdapter and recommendLayoutManager belong to the RECOMMEND_LIST floor and are
     * replaced on each of its binds. This lets setRecommendData and getRecommendLayoutManager
     * reach the most recently bound instances; both stay null until that floor is first bound.
     */
    GameRecommendListAdapter recommendAdapter;
    LinearLayoutManager recommendLayoutManager;

    /**
     * Builds a horizontal, one-page-at-a-time strip with a new GameRecommendChoiceAdapter on each
     * bind. It shows at most three items from recommendList and adds a scroll listener that
     * handles video items when paging stops. recommendList is also what the RECOMMEND_LIST floor
     * shows, so a fetch here changes that floor's data on its next bind. This floor keys loadedMap
     * by floorModule.getItemType().
     */
    private void bindRecommendFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        bindTitle(holder, floorModule);
        final int viewType = floorModule.getItemType();
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        final ViewGroup moreLayout = holder.getView(R.id.list_more_ll);
        final ViewGroup titleRl = holder.getView(R.id.title_rl);
        final GameRecommendChoiceAdapter adapter = new GameRecommendChoiceAdapter(activity);
        // Clearing also drops the scroll listener that the previous bind's snap helper registered,
        // so only the helper attached below drives paging.
        recyclerView.clearOnScrollListeners();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //重置onFling监听
        recyclerView.setOnFlingListener(null);
        // attachToRecyclerView throws IllegalStateException if the RecyclerView already has an
        // OnFlingListener, and a snap helper from an earlier bind leaves one behind. The null
        // reset just above is what lets a fresh helper attach on every rebind.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Opens the full recommend list. The button is visible only when there are more than three
        // items.
        moreLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                activity.openActivity(RecommendListActivity.class);
            }
        });
        // With a cached list the strip is filled at once, and a fetch still runs if this floor has
        // not loaded since the last setNewData. Both paths apply the same cut. For 5 items, the
        // more button shows and items 0 to 2 are displayed. For 3 or fewer, the button hides and
        // the whole list is shown.
        if (recommendList != null) {
            titleRl.setVisibility(View.VISIBLE);
            if (recommendList != null && recommendList.size() > 3) {
                moreLayout.setVisibility(View.VISIBLE);
                // subList returns a view, so it is taken from a fresh copy rather than from
                // recommendList, which setRecommendData and the RECOMMEND_LIST floor share.
                List<GameDetail> list = new ArrayList<>();
                list.addAll(recommendList);
                adapter.setNewData(list.subList(0, 3));
            } else {
                moreLayout.setVisibility(View.GONE);
                adapter.setNewData(recommendList);
            }
            if (!loadedMap.containsKey(viewType)) {
                dataLoader.loadRecommendGames(new GameDataLoader.RecommendDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The floor is marked as loaded before the views change, so a rebind after
                        // this success skips fetching as long as recommendList is non-null.
                        loadedMap.put(viewType, true);
                        recommendList = (ArrayList<GameDetail>) object;
                        titleRl.setVisibility(View.VISIBLE);
                        if (recommendList != null && recommendList.size() > 3) {
                            moreLayout.setVisibility(View.VISIBLE);
                            List<GameDetail> list = new ArrayList<>();
                            list.addAll(recommendList);
                            adapter.setNewData(list.subList(0, 3));
                        } else {
                            moreLayout.setVisibility(View.GONE);
                            adapter.setNewData(recommendList);
                        }
                    }

                    // Failure is ignored: the cache, loadedMap and views stay as they were, so the
                    // next bind of this floor requests again.
                    @Override
                    public void onFail() {

                    }
                });
            }
        } else {
            // No cache: the fetch runs without consulting loadedMap, so each bind while
            // recommendList is null starts another request.
            dataLoader.loadRecommendGames(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    recommendList = (ArrayList<GameDetail>) object;
                    titleRl.setVisibility(View.VISIBLE);
                    if (recommendList != null && recommendList.size() > 3) {
                        moreLayout.setVisibility(View.VISIBLE);
                        List<GameDetail> list = new ArrayList<>();
                        list.addAll(recommendList);
                        adapter.setNewData(list.subList(0, 3));
                    } else {
                        moreLayout.setVisibility(View.GONE);
                        adapter.setNewData(recommendList);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
        // A new listener is added on every bind of this holder; earlier ones were cleared above,
        // before the snap helper was attached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only once scrolling settles, so with the snap helper this runs once per
                // page. A video item gets the same handling as in startVideo; any other item calls
                // GSYVideoManager.releaseAllVideos().
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // When no page is fully visible, nothing is started or released.
                    if (firstCompletelyVisibleItemPosition >= 0) {
                        if (adapter.getItemViewType(firstCompletelyVisibleItemPosition)
                                == adapter.itemTypeVideo) {
                            View topView = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
                            AutoPlayShortVideo gsyVideoPlayer = topView.findViewById(R.id.video);
                            if (gsyVideoPlayer.getCurrentState() != 2) {
                                gsyVideoPlayer.hideAdLayout(false);
                            }
                        } else {
                            GSYVideoManager.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }


    /**
     * The last bean passed to updateVip. bindVipBar reads it on full binds, while the payload path
     * in onBindViewHolder uses the bean carried by the notification.
     */
    UserVipInfoBeen userVipInfo;
    //会员栏
    private void bindVipBar(BaseViewHolder holder) {
        // Header for non-SDK channels. The click listener is set on every bind. The texts change
        // only when userVipInfo is set and VipInfoConverter returns non-null; otherwise the views
        // keep what the layout or an earlier bind left there.
        ImageView imgIcon = holder.getView(R.id.vip_img);
        TextView tvTopName = ((TextView) holder.getView(R.id.tv_top_name));
        TextView tvVipTime = ((TextView) holder.getView(R.id.tv_time));
        TextView tvBuy = ((TextView) holder.getView(R.id.tv_buy));
        tvBuy.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //未登录的时候才让登录，如果已经登录就去购买。
                if (LoginManager.getInstance().isLogin()) {
                    // A logged-in user goes to the VIP page to buy or renew; anyone else is sent
                    // to login first.
                    activity.openActivity(VipActivity.class);
                } else {
                    LoginManager.getInstance().login(activity, null);
                }
            }
        });
        if (userVipInfo != null) {
            VipInfo vipInfo = VipInfoConverter.convert(userVipInfo);
            if (vipInfo != null) {
                // This shows userName, whereas the SDK top bar shows nickName.
                tvTopName.setText(LoginManager.getInstance().userName);
                if (vipInfo.isVip) {
                    imgIcon.setVisibility(View.VISIBLE);
                    tvBuy.setText("续费");
                    String timeDesc = "有效期：";
                    // vipType 1 shows a fixed end date, giving "有效期：" followed by expireDate. Any
                    // other type shows "有效期：连续包月" with no date.
                    if (vipInfo.vipType == 1) {
                        timeDesc += vipInfo.expireDate;
                    } else {
                        timeDesc = timeDesc + "连续包月";
                    }
                    tvVipTime.setText(timeDesc);
                } else {
                    imgIcon.setVisibility(View.GONE);
                    tvBuy.setText("开通");
                    tvVipTime.setText("成为会员，畅享专属特权");
                }
            }
        }
    }

    //新品上架
    ArrayList<GameDetail> newestList;

    /**
     * NEW_ARRIVAL floor: a three-column grid that does not scroll by itself, so all its rows take
     * their full height inside the outer list. newestList caches the last fetched list and follows
     * the same cache-then-refresh order as the other floors.
     */
    private void bindNewestFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        bindTitle(holder, floorModule);
        final int viewType = floorModule.getItemType();
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        final ViewGroup moreLayout = holder.getView(R.id.list_more_ll);
        final ViewGroup titleRl = holder.getView(R.id.title_rl);
        final NewestUpperGamesAdapter adapter = new NewestUpperGamesAdapter(activity, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Item decorations stay on a recycled RecyclerView and stack. The spacing decoration is
        // therefore added only when none is present; adding one per bind would widen the gaps on
        // each rebind.
        if (recyclerView.getItemDecorationCount() == 0) {
            SpaceItemDecoration gridItemDecoration = new SpaceItemDecoration(DisplayUtil.dp2px(12.0F), 0, true, 1);
            recyclerView.addItemDecoration(gridItemDecoration);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        if (newestList != null) {
            titleRl.setVisibility(View.VISIBLE);
            adapter.setNewData(newestList);
            // The cache is already shown and this floor has fetched since the last setNewData, so
            // no request is made.
            if (loadedMap.containsKey(viewType)) {
                return;
            }
            dataLoader.loadNewestGames(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    titleRl.setVisibility(View.VISIBLE);
                    newestList = (ArrayList<GameDetail>) object;
                    adapter.setNewData(newestList);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // No cache: the fetch runs on every bind until a success stores newestList.
            dataLoader.loadNewestGames(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    titleRl.setVisibility(View.VISIBLE);
                    newestList = (ArrayList<GameDetail>) object;
                    adapter.setNewData(newestList);
                }

                @Override
                public void onFail() {

                }
            });
        }

    }


    //玩法活动
    ArrayList<GameActiveRspBean.Data> activeList;

    /**
     * ACTIVE floor: a horizontal paged strip like the recommend floor, but without a more button
     * or scroll listener. Fetched lists are cached in activeList, and loadedMap is keyed by the
     * holder's item type.
     */
    private void bindActiveFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        bindTitle(holder, floorModule);
        final int viewType = holder.getItemViewType();
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        final ViewGroup titleRl = holder.getView(R.id.title_rl);
        final GameActiveAdapter adapter = new GameActiveAdapter(activity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //重置onFling监听
        recyclerView.setOnFlingListener(null);
        // Same fling reset as the recommend floor: without it, attaching this new snap helper on a
        // rebind would throw.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        if (activeList != null) {
            titleRl.setVisibility(View.VISIBLE);
            adapter.setNewData(activeList);
            if (loadedMap.containsKey(viewType)) {
                return;
            }
            dataLoader.loadActiveList(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    titleRl.setVisibility(View.VISIBLE);
                    activeList = (ArrayList<GameActiveRspBean.Data>) object;
                    adapter.setNewData(activeList);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            dataLoader.loadActiveList(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    titleRl.setVisibility(View.VISIBLE);
                    activeList = (ArrayList<GameActiveRspBean.Data>) object;
                    adapter.setNewData(activeList);
                }

                @Override
                public void onFail() {

                }
            });
        }

    }


    //免费游玩
    ArrayList<GameDetail> freeList;

    /**
     * FREE floor: shows only the first game of freeList as one card with icon, name, description,
     * play button and free end time. The card-filling steps appear three times, once for the cache
     * and once in each loader callback, so a change to one must be repeated in all three.
     */
    private void bindGameFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        bindTitle(holder, floorModule);
        final int viewType = holder.getItemViewType();
        final ViewGroup titleRl = holder.getView(R.id.title_rl);
        final ViewGroup contentRl = holder.getView(R.id.content);
        final RoundGameImageView gameIconIv = holder.getView(R.id.game_icon_iv);
        final ImageView iconPlayIv = holder.getView(R.id.play_game_iv);
        final TextView nameTv = holder.getView(R.id.game_name_tv);
        final TextView descTv = holder.getView(R.id.game_desc_tv);
        final TextView timeTv = holder.getView(R.id.game_time_tv);
        // A non-null but empty list makes the title and content visible but leaves the card's
        // views unfilled.
        if (freeList != null) {
            contentRl.setVisibility(View.VISIBLE);
            titleRl.setVisibility(View.VISIBLE);
            if (freeList != null && freeList.size() > 0) {
                final GameDetail gameDetail = freeList.get(0);
                Glide.with(activity).load(gameDetail.gameIcon).into(gameIconIv.getImageView());
                // Falls back to tags when shortGameDesc is null or empty.
                descTv.setText(!TextUtils.isEmpty(gameDetail.shortGameDesc) ? gameDetail.shortGameDesc : gameDetail.tags);
                gameNameHelper.setGameName(nameTv, gameDetail);
                // Game type "4" gets the list_play icon and a click that starts play. Any other
                // type gets playicon_nobody and a click that only records the BI event.
                iconPlayIv.setImageResource(GameTypeUtil.getGameType(gameDetail).equals("4") ? R.drawable.list_play : R.drawable.playicon_nobody);
                iconPlayIv.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The event is submitted before the type check, so every tap is recorded
                        // whether or not it starts play.
                        new SimpleBIInfo.Creator("prosdk_2", "分省SDK首页")
                                .rese8("点击 分省SDK首页-秒玩").gameId(gameDetail.gameId).submit();
                        if (GameTypeUtil.getGameType(gameDetail).equals("4")) {
                            gameActionHelper.playGame(gameDetail);
                        }
                    }
                });
                contentRl.setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new SimpleBIInfo.Creator("prosdk_1", "分省SDK首页")
                                .rese8("点击 分省SDK首页-游戏名称").gameId(gameDetail.gameId).submit();
                        // The detail page opens only when NetworkUtil reports a connection;
                        // otherwise a toast asks the user to check the network.
                        if (NetworkUtil.isConnected()) {
                            new GameDetailActivity().startGameDetail(activity, gameDetail);
                        } else {
                            ToastUtil.show((CharSequence) activity.getString(R.string.net_disconnect_check));
                        }
                    }
                });
                // With no freeEndTime the time text is not set, so a recycled card keeps whatever
                // text it had.
                if (!TextUtils.isEmpty(gameDetail.freeEndTime)) {
                    String time = TimeUtils.formatDate(gameDetail.freeEndTime);
                    timeTv.setText("免费期至" + time);
                }
            }
            // The cached card is already filled and this floor has fetched since the last
            // setNewData, so no request is made.
            if (loadedMap.containsKey(viewType)) {
                return;
            }
            dataLoader.loadFreeGames(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    contentRl.setVisibility(View.VISIBLE);
                    titleRl.setVisibility(View.VISIBLE);
                    freeList = (ArrayList<GameDetail>) object;
                    if (freeList != null && freeList.size() > 0) {
                        final GameDetail gameDetail = freeList.get(0);
                        Glide.with(activity).load(gameDetail.gameIcon).into(gameIconIv.getImageView());
                        descTv.setText(!TextUtils.isEmpty(gameDetail.shortGameDesc) ? gameDetail.shortGameDesc : gameDetail.tags);
                        gameNameHelper.setGameName(nameTv, gameDetail);
                        iconPlayIv.setImageResource(GameTypeUtil.getGameType(gameDetail).equals("4") ? R.drawable.list_play : R.drawable.playicon_nobody);
                        iconPlayIv.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                new SimpleBIInfo.Creator("prosdk_2", "分省SDK首页")
                                        .rese8("点击 分省SDK首页-秒玩").gameId(gameDetail.gameId).submit();
                                if (GameTypeUtil.getGameType(gameDetail).equals("4")) {
                                    gameActionHelper.playGame(gameDetail);
                                }
                            }
                        });
                        contentRl.setOnClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                new SimpleBIInfo.Creator("prosdk_1", "分省SDK首页")
                                        .rese8("点击 分省SDK首页-游戏名称").gameId(gameDetail.gameId).submit();
                                if (NetworkUtil.isConnected()) {
                                    new GameDetailActivity().startGameDetail(activity, gameDetail);
                                } else {
                                    ToastUtil.show((CharSequence) activity.getString(R.string.net_disconnect_check));
                                }
                            }
                        });
                        if (!TextUtils.isEmpty(gameDetail.freeEndTime)) {
                            String time = TimeUtils.formatDate(gameDetail.freeEndTime);
                            timeTv.setText("免费期至" + time);
                        }
                    }
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // No cache: the fetch runs on every bind until a success stores freeList.
            dataLoader.loadFreeGames(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    contentRl.setVisibility(View.VISIBLE);
                    titleRl.setVisibility(View.VISIBLE);
                    freeList = (ArrayList<GameDetail>) object;
                    if (freeList != null && freeList.size() > 0) {
                        final GameDetail gameDetail = freeList.get(0);
                        Glide.with(activity).load(gameDetail.gameIcon).into(gameIconIv.getImageView());
                        descTv.setText(!TextUtils.isEmpty(gameDetail.shortGameDesc) ? gameDetail.shortGameDesc : gameDetail.tags);
                        gameNameHelper.setGameName(nameTv, gameDetail);
                        iconPlayIv.setImageResource(GameTypeUtil.getGameType(gameDetail).equals("4") ? R.drawable.list_play : R.drawable.playicon_nobody);
                        iconPlayIv.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                new SimpleBIInfo.Creator("prosdk_2", "分省SDK首页")
                                        .rese8("点击 分省SDK首页-秒玩").gameId(gameDetail.gameId).submit();
                                if (GameTypeUtil.getGameType(gameDetail).equals("4")) {
                                    gameActionHelper.playGame(gameDetail);
                                }
                            }
                        });
                        contentRl.setOnClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                new SimpleBIInfo.Creator("prosdk_1", "分省SDK首页")
                                        .rese8("点击 分省SDK首页-游戏名称").gameId(gameDetail.gameId).submit();
                                if (NetworkUtil.isConnected()) {
                                    new GameDetailActivity().startGameDetail(activity, gameDetail);
                                } else {
                                    ToastUtil.show((CharSequence) activity.getString(R.string.net_disconnect_check));
                                }
                            }
                        });
                        if (!TextUtils.isEmpty(gameDetail.freeEndTime)) {
                            String time = TimeUtils.formatDate(gameDetail.freeEndTime);
                            timeTv.setText("免费期至" + time);
                        }
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    //游戏分类
    ArrayList<ClassifyBean.Data> classifyList;

    /**
     * CLASSIFY floor: a vertical inner list with nested scrolling off, so vertical drags go to the
     * outer list, and no title row. classifyList caches the fetched list under the same
     * cache-then-refresh rule, keyed in loadedMap by item type.
     */
    private void bindClassifyFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        final int viewType = holder.getItemViewType();
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        final ClassifyFloorsAdapter adapter = new ClassifyFloorsAdapter(activity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (classifyList != null) {
            adapter.setNewData(classifyList);
            if (loadedMap.containsKey(viewType)) {
                return;
            }
            dataLoader.loadClassifyList(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    classifyList = (ArrayList<ClassifyBean.Data>) object;
                    adapter.setNewData(classifyList);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            dataLoader.loadClassifyList(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    classifyList = (ArrayList<ClassifyBean.Data>) object;
                    adapter.setNewData(classifyList);
                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    //推荐列表
    private void bindRecommendListFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        // RECOMMEND_LIST floor: never fetches. It shows all of recommendList, as set by
        // setRecommendData or by the RECOMMEND floor's fetch. Its new adapter and layout manager
        // are stored in fields so the public setter and getter reach them.
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        recommendAdapter = new GameRecommendListAdapter(activity);
        recommendLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recommendLayoutManager);
        recyclerView.setAdapter(recommendAdapter);
        // A null list leaves the new adapter empty until setRecommendData supplies data.
        if (recommendList != null) {
            recommendAdapter.setNewData(recommendList);
        }
    }

    //推荐专题
    ArrayList<SubjectListBean.Data> subjectList;

    /**
     * SUBJECT floor: a two-column grid showing at most two topics from subjectList, with a more
     * button that opens GameAttachFragmentMoreGameActivity with B_ID set to 10. This floor keys
     * loadedMap by the holder's layout position, not by item type, in the same map the other
     * floors use.
     */
    private void bindSubjectFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        bindTitle(holder, floorModule);
        final int viewType = holder.getLayoutPosition();
        final ViewGroup moreLayout = holder.getView(R.id.list_more_ll);
        final ViewGroup titleRl = holder.getView(R.id.title_rl);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        final GameFloorSubjectAdapter adapter = new GameFloorSubjectAdapter(activity);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        moreLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(activity, GameAttachFragmentMoreGameActivity.class);
                intent.putExtra("B_ID", 10);
                activity.startActivity(intent);
            }
        });
        if (subjectList != null) {
            titleRl.setVisibility(View.VISIBLE);
            List<SubjectListBean.Data> list = subjectList;
            // With 4 topics, the more button shows and topics 0 and 1 appear; with 2 or fewer, it
            // hides and all of them appear. This subList is a view directly over subjectList, not
            // over a copy.
            if (subjectList != null && subjectList.size() > 2) {
                moreLayout.setVisibility(View.VISIBLE);
                list = subjectList.subList(0, 2);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
            adapter.setNewData(list);
            if (loadedMap.containsKey(viewType)) {
                return;
            }
            dataLoader.loadSubjectList(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    titleRl.setVisibility(View.VISIBLE);
                    subjectList = (ArrayList<SubjectListBean.Data>) object;
                    List<SubjectListBean.Data> list = subjectList;
                    if (subjectList != null && subjectList.size() > 2) {
                        moreLayout.setVisibility(View.VISIBLE);
                        list = subjectList.subList(0, 2);
                    } else {
                        moreLayout.setVisibility(View.GONE);
                    }
                    adapter.setNewData(list);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // No cache: the fetch runs on every bind until a success stores subjectList.
            dataLoader.loadSubjectList(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onSuccess(Object object) {
                    loadedMap.put(viewType, true);
                    titleRl.setVisibility(View.VISIBLE);
                    subjectList = (ArrayList<SubjectListBean.Data>) object;
                    List<SubjectListBean.Data> list = subjectList;
                    if (subjectList != null && subjectList.size() > 2) {
                        moreLayout.setVisibility(View.VISIBLE);
                        list = subjectList.subList(0, 2);
                    } else {
                        moreLayout.setVisibility(View.GONE);
                    }
                    adapter.setNewData(list);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    //专题列表
    ArrayList<SubjectListBean.Data> subjectDataList;
    GameSubjectListAdapter subjectAdapter;

    private void bindSubjectListFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        // SUBJECT_LIST floor: like the recommend list, it never fetches. It is fed only by
        // setSubjectData and addSubjectData, with a new GameSubjectListAdapter per bind stored in
        // subjectAdapter.
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        subjectAdapter = new GameSubjectListAdapter(activity);
        recyclerView.setAdapter(subjectAdapter);
        // Only subjectDataList is applied here, so items appended through addSubjectData are not
        // part of what a fresh bind shows.
        if (subjectDataList != null) {
            subjectAdapter.setNewData(subjectDataList);
        }
    }

    /**
     * Sends the "startVideo" payload to every RECOMMEND floor in the current data, matched on the
     * module's viewType field. onBindViewHolder routes that payload to startVideo instead of a
     * full rebind. Null entries are skipped.
     */
    public void startVideos() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) == null) {
                continue;
            }
            GameFloorModule bean = mData.get(i);
            if (bean != null && bean.viewType == FloorType.RECOMMEND) {
                notifyItemChanged(i, "startVideo");
            }
        }
    }

    /**
     * Maps a floor's key (its item type, or its position for the subject floor) to true once that
     * floor's fetch succeeds; only whether the key is present is read. setNewData clears it, so
     * each floor that has a cache shows it and fetches once more.
     */
    HashMap<Integer, Boolean> loadedMap = new HashMap<>();

    //刷新会员信息
    public void updateVip(final UserVipInfoBeen vip, boolean clearCache) {
        // Stores the bean for later full binds of the header. With clearCache, the header is
        // refreshed 500 ms later through notifyItemChanged(0, vip), which assumes the header is at
        // position 0. Without clearCache, only the field changes until the next full bind. new
        // Handler() uses the calling thread's Looper, so this must be called from a thread that
        // has one.
        userVipInfo = vip;
        if (clearCache) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(0, vip);
                }
            }, 500);
        }
    }

    /**
     * Routes by the holder's item type. The head floor is split by channel to match the layout
     * chosen in the constructor, and an unknown type binds nothing.
     */
    protected void bindFloor(BaseViewHolder holder, GameFloorModule item) {
        if (holder.getItemViewType() == FloorType.HEAD) {
            if (ChannelConfig.currentChannel.equals(ChannelConfig.SDK_CHANNEL)) {
                bindTopBar(holder);
            } else {
                bindVipBar(holder);
            }
        } else if (holder.getItemViewType() == FloorType.RECOMMEND) {
            bindRecommendFloor(holder, item);
        } else if (holder.getItemViewType() == FloorType.NEW_ARRIVAL) {
            bindNewestFloor(holder, item);
        } else if (holder.getItemViewType() == FloorType.ACTIVE) {
            bindActiveFloor(holder, item);
        } else if (holder.getItemViewType() == FloorType.FREE) {
            bindGameFloor(holder, item);
        } else if (holder.getItemViewType() == FloorType.SUBJECT) {
            bindSubjectFloor(holder, item);
        } else if (holder.getItemViewType() == FloorType.CLASSIFY) {
            bindClassifyFloor(holder, item);
        } else if (holder.getItemViewType() == FloorType.RECOMMEND_LIST) {
            bindRecommendListFloor(holder, item);
        } else if (holder.getItemViewType() == FloorType.SUBJECT_LIST) {
            bindSubjectListFloor(holder, item);
        }
    }

    /**
     * Replaces the shared recommendList and, if the RECOMMEND_LIST floor has been bound, pushes
     * the full list into its adapter at once. The RECOMMEND floor picks up the new list on its
     * next bind.
     */
    public void setRecommendData(ArrayList<GameDetail> recommendList) {
        this.recommendList = recommendList;
        if (recommendAdapter != null) {
            recommendAdapter.setNewData(recommendList);
        }
    }

    /**
     * Returns null until the RECOMMEND_LIST floor is first bound; after each rebind it returns the
     * new manager.
     */
    public LinearLayoutManager getRecommendLayoutManager() {
        return recommendLayoutManager;
    }

    /**
     * Appends only to the current subject-list adapter. If that floor has not been bound yet the
     * items are dropped, and subjectDataList is never changed here.
     */
    public void addSubjectData(ArrayList<SubjectListBean.Data> subjectList) {
        if (subjectAdapter != null) {
            subjectAdapter.addData(subjectList);
        }
    }


    /**
     * Replaces the list the next bind will use and, if the floor is bound, the current adapter's
     * contents.
     */
    public void setSubjectData(ArrayList<SubjectListBean.Data> subjectList) {
        this.subjectDataList = subjectList;
        if (subjectAdapter != null) {
            subjectAdapter.setNewData(subjectList);
        }
    }

    /**
     * The base adapter calls this for full binds, so each full bind rebuilds the floor from
     * scratch through bindFloor.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameFloorModule item) {
        bindFloor(baseViewHolder, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // No payload means a full bind through super and convert. Otherwise only the first payload
        // is inspected, and a payload of any other kind binds nothing.
        if (payloads == null || payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        Object payload = payloads.get(0);
        if (payload instanceof String && "startVideo".equals(payload.toString())) {
            startVideo(holder);
        } else if (payload instanceof String && "startListVideo".equals(payload.toString())) {
            startListVideo(holder);
        } else if (payload instanceof UserVipInfoBeen) {
            //刷新VIP会员信息之后局部刷新
            UserVipInfoBeen vip = (UserVipInfoBeen) payloads.get(0);
            if (vip != null) {
                // On the SDK channel the bean's contents are not read; only the current login
                // state is shown, as in bindTopBar. The other branch repeats bindVipBar's rules,
                // but uses the bean carried by this notification.
                if (ChannelConfig.currentChannel.equals(ChannelConfig.SDK_CHANNEL)) {
                    TextView tvTopName = ((TextView) holder.getView(R.id.tv_top_name));
                    TextView tvBuy = ((TextView) holder.getView(R.id.tv_buy));
                    boolean logined = LoginManager.getInstance().isLogin();
                    if (logined) {
                        tvTopName.setText(LoginManager.getInstance().nickName);
                        tvBuy.setVisibility(View.GONE);
                    } else {
                        tvTopName.setText("游客");
                        tvBuy.setVisibility(View.VISIBLE);
                    }
                } else {
                    ImageView imgIcon = holder.getView(R.id.vip_img);
                    TextView tvTopName = ((TextView) holder.getView(R.id.tv_top_name));
                    TextView tvVipTime = ((TextView) holder.getView(R.id.tv_time));
                    TextView tvBuy = ((TextView) holder.getView(R.id.tv_buy));
                    VipInfo vipInfo = VipInfoConverter.convert(vip);
                    if (vipInfo != null) {
                        tvTopName.setText(LoginManager.getInstance().userName);
                        if (vipInfo.isVip) {
                            imgIcon.setVisibility(View.VISIBLE);
                            tvBuy.setText("续费");
                            String timeDesc = "有效期：";
                            if (vipInfo.vipType == 1) {
                                timeDesc += vipInfo.expireDate;
                            } else {
                                timeDesc = timeDesc + "连续包月";
                            }
                            tvVipTime.setText(timeDesc);
                        } else {
                            imgIcon.setVisibility(View.GONE);
                            tvBuy.setText("开通");
                            tvVipTime.setText("成为会员，畅享专属特权");
                        }
                    }
                }
            }
        }
    }

    /**
     * After the floors are replaced, the load record is cleared. Each floor's next bind therefore
     * fetches again while still showing its cached list, because the cached list fields are kept.
     */
    @Override
    public void setNewData(List<GameFloorModule> data) {
        super.setNewData(data);
        loadedMap.clear();
    }
}
