/*
 * Shows one game's detail page. It reads a game id and a mobile-or-console flag from the launching
 * intent and asks GameDetailPresenter for the game's info. When that arrives, onGameInfoLoaded
 * fills the gallery, honors, description, stores, header and bottom action bar in a fixed order.
 * The bottom bar is rebound when VIP info arrives, after a payment and when the free-play
 * countdown ends, and it reads state held in fields: the store price, the countdown end and the
 * gameDetail bean, which the collect toggle and the channel rule edit in place. Collect and
 * subscribe need login; when logged out they record a pending action, and a later bind replays it.
 * Gallery playback is released on pause or deep scroll and restored on resume or a non-mobile
 * network change.
 */
package cn.telvebex.gamehall.ui.activity.game_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.CollectStateEvent;
import cn.telvebex.gamehall.event.GameSubscribeEvent;
import cn.telvebex.gamehall.event.NetworkStateEvent;
import cn.telvebex.gamehall.event.VipRefreshEvent;
import cn.telvebex.gamehall.event.pay.PaySuccessEvent;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.entity.gamedetail.StoreInfo;
import cn.telvebex.gamehall.model.bean.gamedetailbean.GameTypeInfo;
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean;
import cn.telvebex.gamehall.model.bean.req.game.GameSubscribeReqBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.gamedetail.GameBaseInfo;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.module.vip.info.VipInfoPresenter;
import cn.telvebex.gamehall.module.vip.info.VipInfoView;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.presenter.detail.GameDetailPresenter;
import cn.telvebex.gamehall.presenter.detail.GameDetailView;
import cn.telvebex.gamehall.sdk.ChannelConfig;
import cn.telvebex.gamehall.ui.activity.vip.VipActivity;
import cn.telvebex.gamehall.ui.adapter.gameDetail.GalleryAdapter;
import cn.telvebex.gamehall.ui.adapter.gameDetail.GloryAdapter;
import cn.telvebex.gamehall.ui.adapter.gameDetail.StoreAdapter;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.game.GameActionCallback;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;
import cn.telvebex.gamehall.util.login.LoginCallback;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;
import cn.telvebex.gamehall.widget.textview.CountdownTextView;
import cn.telvebex.gamehall.widget.textview.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailActivity extends BaseActivity implements View.OnClickListener, GameDetailView, VipInfoView, GameActionCallback {

    RoundGameImageView gameIcon;
    TextView gameName;
    RelativeLayout gameinfoLayout;
    TextView shortDesc;
    RecyclerView storeLayout;
    LinearLayout gloryLayout;
    RecyclerView gloryContent;
    LinearLayout descLayout;
    ExpandableTextView desc;
    RecyclerView galleryLayout;
    LinearLayout companyLayout;
    ImageView companyImg;
    LinearLayout recommendLayout;
    RecyclerView recommendContent;
    RelativeLayout developLayout;
    RecyclerView developContent;
    LinearLayout developMoreLayout;
    RelativeLayout articleLayout;
    RecyclerView articleContent;
    LinearLayout articleMoreLayout;

    RelativeLayout bottomPlayLayout;
    TextView bottomPlayArchive;

    ImageView backIcon;
    ImageView bottomOfflineIcon;
    NestedScrollView scrollView;
    TextView priceText;
    TextView sourceText;
    TextView putawayTimeText;
    ImageView subscribeIcon;
    LinearLayout subscribeLayout;
    TextView subscribeDesc;
    LinearLayout collectLayout;
    ImageView collectIcon;
    RelativeLayout openVipLayout;
    TextView openVipText;
    LinearLayout bottomLayout;
    LinearLayout bottomTimerLayout;
    CountdownTextView bottomTimer;
    View gameinfoLine;


    LinearLayout downloadLayout;
    ImageView downloadIcon;

    TextView subName;
    RelativeLayout gameinfoLayoutConsole;
    RoundGameImageView iconConsole;
    TextView gameNameConsole;
    TextView gameNameEuConsole;
    TextView developerConsole;
    TextView labelConsole;
    ImageView shareIcon;

    /**
     * Set true in onResume and false in onPause; netWorkChanged restores gallery playback only
     * while it is true.
     */
    private boolean foreground = false;

    /**
     * Mirrors the subscribe icon as last drawn by setSubscribeState; toggleSubscribe reads this
     * field, not the bean, to choose between a subscribe and a cancel request.
     */
    private boolean subscribed = false;
    /**
     * Set when checkNetworkAndLogin starts a login; bindGameInfo and bindBottomBar replay
     * pendingAction only while it is true.
     */
    private boolean needResume;
    private int pendingAction = 0;// 0没有动作 1 预约游戏 2 收藏
    /**
     * Scroll offset past which the gallery's player is released while its item is remembered,
     * unless AppState keepPlaying is set.
     */
    private int maxTitleOffset = DisplayUtil.dp2px(357.0F);
    /**
     * The subtitle fades in over alphaRange pixels of scroll, starting alphaStart pixels down;
     * onScrollChanged does the mapping.
     */
    private float alphaRange = DisplayUtil.dp2px(30.0F);
    private float alphaStart = DisplayUtil.dp2px(85.0F);
    /**
     * Gallery item to resume playing, or -1 for none; resetGalleryState(false) fills it and
     * restoreGalleryPosition consumes it once.
     */
    private int pendingGalleryIndex = -1;
    /**
     * Last fully visible gallery position seen when a scroll settled, so the swipe tracking event
     * fires only when it changes.
     */
    private int lastGalleryPosition;

    private String fromType;
    private String gameId;
    private int unit;
    private int gameType = 0;//0手游类型 1主机游戏类型

    private GameDetail gameDetail;
    /**
     * End of the free-play countdown on the elapsedRealtime clock, so rebinds compute the true
     * time left and wall-clock changes have no effect.
     */
    private long countDownEnd;
    /**
     * price, unit and sourceName come from the first store entry in bindStores and are read by
     * bindGameInfo, so stores must be bound before the header.
     */
    private String price;
    private String sourceName;

    private VipInfoPresenter infoPresenter;
    private GameDetailPresenter presenter;
    private GalleryAdapter galleryAdapter;
    private GameNameHelper nameHelper;
    private GameActionHelper actionHelper;


    @Override
    public int getLayoutId() {
        return R.layout.migu_activity_game_detail;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        gameId = intent.getStringExtra("gameid");
        fromType = intent.getStringExtra("fromType");
        // gameType keeps its default 0 (mobile header) unless the extra is present.
        if (intent.hasExtra("gameType")) {
            gameType = intent.getIntExtra("gameType", 0);
        }

        infoPresenter = new VipInfoPresenter(this);
        nameHelper = new GameNameHelper(this);
        actionHelper = new GameActionHelper(this);
        // Attached here so that loadData can ask it for the game info; onDestroy detaches it.
        presenter = new GameDetailPresenter();
        presenter.attachView(this);
    }

    /**
     * A null bean starts nothing; only the id and the 0/1 type flag are put in the intent, so
     * fromType is unset on the new page.
     */
    public void startGameDetail(Context context, GameDetail bean) {
        if (bean == null) return;

        boolean isConsoleType = false;
        // A non-null gameTypes string takes precedence: a type 8 in it marks a console game. The
        // list is consulted only when the string is null, and only if it has
        // exactly one entry.
        String gameTypes = bean.gameTypes;
        if (gameTypes != null) {
            isConsoleType = GameTypeUtil.isHostGameType(gameTypes);
        } else {
            ArrayList<GameTypeInfo> typeBeans = bean.gameTypeList;
            if (typeBeans != null && typeBeans.size() == 1) {
                GameTypeInfo typeBean = bean.gameTypeList.get(0);
                isConsoleType = typeBean != null && typeBean.type == 8;
            }
        }

        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameid", bean.gameId);
        intent.putExtra("gameType", isConsoleType ? 1 : 0);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        // Views must be looked up before the listeners below are attached to them.
        initViews();
        backIcon.setOnClickListener(this);
        // The cast selects NestedScrollView's listener over View's, whose callback has the same
        // five parameters; the lambda only forwards to onScrollChanged.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    @Override
    public void loadData() {
        // Needs the presenter from initData; the reply comes back in onGameInfoLoaded.
        presenter.loadGameInfo(gameId);
    }

    @Override
    public void onGameInfoLoaded(GameBaseInfo bean) {

        // A reply that arrives after the page is destroyed is dropped, so no views of a finished
        // activity are touched.
        if (destroyed) return;

        // A null reply is treated as a network failure: only a toast is shown and every section
        // stays hidden.
        if (bean == null) {
            ToastUtil.show(R.string.net_disable);
            return;
        }

        // gameDetail must be set before bindGallery, which reads its portrait flag; until then,
        // rebinds of the bottom bar from VIP or payment events return early.
        gameDetail = bean.gameInfoResp;
        if (gameDetail == null) return;
        bindGallery(bean.mediaList);
        bindHonors(bean.honorList);
        bindDesc(gameDetail.sectionGameDesc);
        // Runs before bindGameInfo because the header reads the price, unit and source label this
        // stores.
        bindStores(bean.evaluateList);

        // gameType 1 from the intent shows the console header instead of the mobile one.
        if (gameType == 0) {
            bindGameInfo(gameDetail);
        } else {
            bindConsoleInfo(gameDetail);
        }

        loadCompanyImage(gameDetail.developerPic);

        // countDown is taken as milliseconds: with 90000 the end is now plus 90 s, and
        // bindBottomBar computes 90 seconds left. It must be set before that call.
        countDownEnd = SystemClock.elapsedRealtime() + gameDetail.countDown;
        bindBottomBar(gameDetail, false);
    }

    private void bindConsoleInfo(GameDetail gameDetail) {

        if (gameDetail == null) return;

        iconConsole.setHostGame(gameDetail);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.round_stroke_2_default)
                .error(R.drawable.round_stroke_2_default);
        // Here the icon URL goes through ImageUrlUtil.format, and one rounded default drawable
        // covers both loading and failure.
        Glide.with(this)
                .load(ImageUrlUtil.format(gameDetail.gameIcon))
                .apply(options)
                .into(iconConsole.getImageView());
        gameinfoLayoutConsole.setVisibility(View.VISIBLE);
        nameHelper.bindName(gameNameConsole, gameDetail);
        gameNameEuConsole.setText(gameDetail.englishName);
        // INVISIBLE rather than GONE, so an empty developer name still keeps its row's space in
        // the layout.
        if (TextUtils.isEmpty(gameDetail.developerName)) {
            developerConsole.setVisibility(View.INVISIBLE);
        } else {
            developerConsole.setText(getString(R.string.detail_developer, gameDetail.developerName));
        }
        labelConsole.setText(gameDetail.tags);
        // subName is the title that fades in on scroll; both headers give it the plain game name.
        subName.setText(gameDetail.gameName);
    }

    @Override
    public void onVipInfoLoaded(UserVipInfoBeen bean) {
        // Ignored when logged out, so the shared isVip flag changes only for a signed-in user.
        if (!LoginManager.getInstance().isLogin()) return;
        if (bean == null) return;
        if (bean.resultData == null) return;

        UserVipInfoBeen.ResultDataBean resultData = bean.resultData;
        if (resultData.memberRights == null) return;

        // A rights type of "-1" forces non-VIP whatever vipFlag says; any other type takes vipFlag
        // as it is.
        if (!TextUtils.equals(resultData.memberRights.rightsType,"-1")) {
            AppConfig.getInstance().isVip = resultData.memberRights.vipFlag;
        } else {
            AppConfig.getInstance().isVip = false;
        }
        // Rebinds so the VIP button follows the new flag; before the game info has loaded,
        // gameDetail is null and the call does nothing.
        bindBottomBar(gameDetail, false);
    }

    @Override
    public void onVipDetailLoaded(GameDetail gameDetail, UserVipInfoBeen.ResultDataBean listBean) {
    }

    private void bindStores(ArrayList<StoreInfo> storeList) {

        // A null or empty list keeps the section hidden and leaves price empty, so the header
        // shows no price row.
        if (storeList == null || storeList.size() <= 0) return;

        storeLayout.setVisibility(View.VISIBLE);

        // Vertical scrolling is turned off so every entry is laid out inside the page's
        // NestedScrollView instead of scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        storeLayout.setLayoutManager(layoutManager);

        StoreAdapter adapter = new StoreAdapter(storeList);
        storeLayout.setAdapter(adapter);

        // Only the first entry feeds the header. Source codes other than "1", "2" and "3" leave
        // sourceName unchanged, which is null if it was never set.
        StoreInfo mainStoreInfo = storeList.get(0);
        price = mainStoreInfo.price;
        unit = mainStoreInfo.unit;
        if ("3".equals(mainStoreInfo.source)) {
            sourceName = "AppStore售价";
        } else if ("2".equals(mainStoreInfo.source)) {
            sourceName = "GooglePlay售价";
        } else if ("1".equals(mainStoreInfo.source)) {
            sourceName = "TapTap售价";
        }
    }

    private void bindHonors(ArrayList<String> honorList) {

        if (honorList == null || honorList.size() == 0) return;

        gloryLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gloryContent.setLayoutManager(layoutManager);

        GloryAdapter adapter = new GloryAdapter(honorList);
        gloryContent.setAdapter(adapter);

    }

    private void bindDesc(String desc) {

        if (TextUtils.isEmpty(desc)) return;

        descLayout.setVisibility(View.VISIBLE);
        this.desc.setText(desc);
        // Every expand or collapse of the description is reported through trackMoreButton.
        this.desc.setOnExpandStateChangeListener((v, isExpand) -> trackMoreButton(v, isExpand));
    }

    /**
     * Sends detail_8 when the text expands and detail_9 when it collapses, each tagged with the
     * game id.
     */
    private void trackMoreButton(TextView textView, boolean isExpand) {
        if (isExpand) {
            new SimpleBIInfo.Creator("detail_8", "游戏详情终端页面")
                    .rese8("点击 游戏详情终端页-更多按钮（xxx游戏）")
                    .gameId(gameId)
                    .submit();
        } else {
            new SimpleBIInfo.Creator("detail_9", "游戏详情终端页面")
                    .rese8("点击 游戏详情终端页-收回按钮（xxx游戏）")
                    .gameId(gameId)
                    .submit();
        }
    }

    @Override
    public void onPlayPositionChanged(int... position) {
    }

    private void bindGallery(ArrayList<MediaBaseBean> mediaBeans) {
        if (mediaBeans == null || mediaBeans.size() == 0) return;

        galleryLayout.setVisibility(View.VISIBLE);
        // Clears any fling listener left by an earlier bind, such as a snap helper.
        galleryLayout.setOnFlingListener(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        galleryLayout.setLayoutManager(layoutManager);

        // A portrait value of "0" selects background mode 0 in the adapter; any other value, null
        // included, selects 1.
        int bgColor = "0".equals(gameDetail.portrait) ? 0 : 1;
        galleryAdapter = new GalleryAdapter(this, mediaBeans, gameId, bgColor);
        galleryLayout.setAdapter(galleryAdapter);

        // Sets RecyclerView's private max fling velocity to 4000 pixels per second by reflection;
        // if the field can't be found or set, the default speed stays and only a log line is
        // written.
        try {
            Field field = galleryLayout.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(galleryLayout, 4000);
        } catch (Exception e) {
            Logger.e("fling speed error");
        }

        galleryLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work is done only when a scroll settles, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int playingItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Position 0 is never chosen; when it is the first fully visible item,
                    // position 1 is used instead.
                    if (playingItem == 0) playingItem = 1;
                    // An item of view type 1 becomes the playing item; any other type releases the
                    // player and clears the pending position.
                    if (galleryAdapter.getItemViewType(playingItem) == 1) {
                        selectGalleryItem(playingItem);
                    } else {
                        resetGalleryState(true);
                    }

                    // Example: if settling moves the last fully visible item from 2 to 3,
                    // detail_10 is sent with index 3, and settling again on 3 sends nothing. -1
                    // (no fully visible item) is never reported but is still stored.
                    int curGalleryPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastGalleryPosition != curGalleryPosition && curGalleryPosition != -1) {
                        //添加埋点
                        new SimpleBIInfo.Creator("detail_10", "游戏详情终端页面")
                                .rese8("滑动 游戏详情终端页图片至第n张（xxx游戏）")
                                .gameId(gameId)
                                .index(curGalleryPosition)
                                .submit();
                    }
                    lastGalleryPosition = curGalleryPosition;

                }
            }
        });
    }

    private void loadCompanyImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return;
        companyLayout.setVisibility(View.VISIBLE);
        // Example: on a 1080 px wide screen at density 3, 96 dp is 288 px, so the target width is
        // 792 px.
        int targetWidth = DisplayUtil.getScreenWidth() - DensityUtil.round(DisplayUtil.dp2pxFloat(96.0F));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) companyImg.getLayoutParams();
        // The bitmap is loaded into a target rather than straight into the view, so its size is
        // known before it is shown.
        Glide.with(this).asBitmap().load(ImageUrlUtil.format(imgUrl)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                params.width = targetWidth;
                // Height keeps the bitmap's aspect ratio: a 600×300 bitmap at width 792 gets
                // height 396. The view's existing layout params are edited in place, not set
                // again.
                params.height = (int) (targetWidth / (float) width * height);
                companyImg.setImageBitmap(resource);
            }
        });
    }

    private void bindGameInfo(GameDetail gameBaseBean) {

        if (gameBaseBean == null) return;

        gameinfoLayout.setVisibility(View.VISIBLE);
        gameIcon.setHostGame(gameBaseBean);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.migu_default_icon)
                .error(R.mipmap.migu_default_icon);
        // Unlike the console header, the raw gameIcon URL is loaded here, with the default mipmap
        // for loading and failure.
        Glide.with(this)
                .load(gameBaseBean.gameIcon)
                .apply(options)
                .into(gameIcon.getImageView());
        nameHelper.bindName(gameName, gameBaseBean);
        subName.setText(gameBaseBean.gameName);
        shortDesc.setText(gameBaseBean.tags);

        // A putawayStatus of "1" hides the planned-release line and the subscribe button; any
        // other value hides the price row and shows those two instead.
        if ("1".equals(gameBaseBean.putawayStatus)) {
            putawayTimeText.setVisibility(View.GONE);
            subscribeLayout.setVisibility(View.GONE);

            // memberGameLevel 0 hides price, source and divider and moves the name 15 dp down.
            if (gameBaseBean.memberGameLevel == 0) {
                priceText.setVisibility(View.GONE);
                sourceText.setVisibility(View.GONE);
                gameinfoLine.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameName.getLayoutParams();
                layoutParams.topMargin = DisplayUtil.dp2px(15.0F);
            } else {
                putawayTimeText.setVisibility(View.GONE);
                subscribeLayout.setVisibility(View.GONE);

                // The price row appears only when bindStores found a price; with unit 3 the source
                // label is shown but left blank.
                if (!TextUtils.isEmpty(price) && gameBaseBean.memberGameLevel != 0) {
                    priceText.setVisibility(View.VISIBLE);
                    gameinfoLine.setVisibility(View.VISIBLE);
                    if (unit != 3) {
                        sourceText.setVisibility(View.VISIBLE);
                        sourceText.setText(sourceName);
                    } else {
                        sourceText.setVisibility(View.VISIBLE);
                        sourceText.setText("");
                    }
                    priceText.setText(price);
                }

            }
        } else {
            priceText.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            gameinfoLine.setVisibility(View.GONE);
            // Needs at least three dash-separated parts: the second is shown as the month, the
            // third as the day, and anything shorter leaves the line hidden.
            if (!TextUtils.isEmpty(gameBaseBean.putawayTime)) {
                String[] split = gameBaseBean.putawayTime.split("-");
                StringBuilder builder = new StringBuilder();
                if (split.length >= 3) {
                    putawayTimeText.setVisibility(View.VISIBLE);
                    builder.append("计划上架时间: ").append(split[1]).append("月").append(split[2]).append("日");
                    putawayTimeText.setText(builder);
                }

            }


            boolean isSubscribe = "1".equals(gameBaseBean.isSubscribe);
            setSubscribeState(isSubscribe);

            // After a login started by a subscribe tap, the subscribe is sent now unless the game
            // already reports it; pendingAction is cleared first so the replay runs once.
            if (needResume) {
                if (pendingAction == 1 && !isSubscribe) {
                    pendingAction = 0;
                    toggleSubscribe();
                }
            }
            subscribeLayout.setOnClickListener((v) -> onSubscribeClick(v));
        }
    }

    private void onSubscribeClick(View v) {
        toggleSubscribe();
    }

    /**
     * Called on first load, on VIP info, after payment and when the countdown ends; updateBottom
     * is true only for the countdown's own rebind, which keeps the timer from starting again.
     */
    private void bindBottomBar(GameDetail gameBaseBean, boolean updateBottom) {
        if (gameBaseBean == null) return;

        bottomLayout.setVisibility(View.VISIBLE);
        bottomPlayLayout.setVisibility(View.VISIBLE);

        // An archivePath of "0" shows the archive label on the play button; other values leave its
        // visibility as it was.
        if (TextUtils.equals("0", gameBaseBean.archivePath)) {
            bottomPlayArchive.setVisibility(View.VISIBLE);
        }

        // 如果有外部下载功能，则显示下载按钮
        if (!TextUtils.isEmpty(gameBaseBean.outerAndroid)) {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.game_download)
                    .placeholder(R.mipmap.game_download);
            Glide.with(this)
                    .load(gameBaseBean.outerIconAndroid)
                    .apply(options)
                    .into(downloadIcon);
            downloadLayout.setVisibility(View.VISIBLE);

            downloadLayout.setOnClickListener(v -> onDownloadClick(gameBaseBean, v));
        }

        // 收藏图标初始化
        boolean isCollect = "1".equals(gameBaseBean.isCollect);
        setCollectState(isCollect);
        // Same replay as for subscribing: after a login started by a collect tap, the collect is
        // applied now unless the game is already collected.
        if (needResume) {
            if (pendingAction == 2 && !isCollect) {
                pendingAction = 0;
                toggleCollect();
            }
        }
        // Each rebind replaces this listener, so repeated binds never stack handlers.
        collectLayout.setOnClickListener(new NoDoubleNetClickListener(this, true) {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("detail_21", "游戏详情终端页面")
                        .rese8("点击 游戏详情终端页-收藏按钮")
                        .gameId(gameId)
                        .submit();
                toggleCollect();
            }
        });

        // 状态为3时绑定开始按钮，否则显示下架图标
        if ("3".equals(gameBaseBean.status)) {
            // With status "3" but no gameTypes, binding stops here: no play listener, VIP button
            // or countdown is set up.
            if (TextUtils.isEmpty(gameBaseBean.gameTypes)) return;

            String type;
            // Only the first of comma-separated types decides, so "6,2" is handled as type 6.
            if (gameBaseBean.gameTypes.contains(",")) {
                String[] types = gameBaseBean.gameTypes.split(",");
                type = types[0];
            } else {
                type = gameBaseBean.gameTypes;
            }

            switch (type) {
                // Types 5 and 6 get the listener that is built with this activity and skip the VIP
                // button and countdown below.
                case "5":
                case "6":
                    bottomPlayLayout.setOnClickListener(new NoDoubleNetClickListener(this) {
                        @Override
                        public void onNoDoubleClick(View v) {
                            actionHelper.play(gameBaseBean);
                            new SimpleBIInfo.Creator("detail_2", "游戏详情终端页面")
                                    .rese8("点击 游戏详情终端页-play按钮（xxx游戏）")
                                    .replaceXXX(gameBaseBean.gameName)
                                    .gameId(gameId).submit();
                        }
                    });
                    break;
                default:
                    // Every other type uses the plain NoDoubleClickListener and then goes through
                    // the VIP and countdown handling.
                    bottomPlayLayout.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            actionHelper.play(gameBaseBean);
                            new SimpleBIInfo.Creator("detail_2", "游戏详情终端页面")
                                    .rese8("点击 游戏详情终端页-play按钮（xxx游戏）")
                                    .replaceXXX(gameBaseBean.gameName)
                                    .gameId(gameId).submit();
                        }
                    });

                    // 如果已经登录，登录用户是vip状态，不显示开通vip按钮
                    if (LoginManager.getInstance().isLogin()) {
                        if (gameBaseBean.memberGameLevel == 0 || AppConfig.getInstance().isVip) {
                            openVipLayout.setVisibility(View.GONE);
                        } else {
                            bindVipButton(true);
                        }
                    } else {
                        // 用户没有登录时，会员游戏显示开通vip按钮
                        if (gameBaseBean.memberGameLevel == 0) {
                            openVipLayout.setVisibility(View.GONE);
                        } else {
                            bindVipButton(false);
                        }
                    }

                    // 特定渠道下强制将游戏置为付费游戏
                    if (ChannelConfig.channelId.equals(ChannelConfig.specialChannelId)) {
                        // The bean is changed in place, so later rebinds also treat the game as
                        // not free and never show the countdown.
                        gameBaseBean.freeSign = 0;
                    }

                    // 如果是免费游戏，需要展示倒计时
                    int countDownLeft = (int) ((countDownEnd - SystemClock.elapsedRealtime()) / 1000);
                    if (gameBaseBean.freeSign == 1 && !updateBottom && countDownLeft > 0) {
                        bottomTimer.start(countDownLeft);
                        bottomTimer.setEndListener(() -> bindDetail(gameBaseBean));
                        bottomTimerLayout.setVisibility(View.VISIBLE);
                        bottomPlayLayout.setVisibility(View.GONE);
                        bottomTimerLayout.setOnClickListener(new NoDoubleNetClickListener(this) {
                            @Override
                            public void onNoDoubleClick(View v) {
                                actionHelper.play(gameBaseBean);
                            }
                        });
                    } else {
                        bottomTimerLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // Any status other than "3" hides the play button and archive label and shows the
            // offline icon.
            bottomPlayLayout.setVisibility(View.GONE);
            bottomPlayArchive.setVisibility(View.GONE);
            bottomOfflineIcon.setVisibility(View.VISIBLE);
        }
    }

    private void bindVipButton(boolean isLogin) {
        // When the download button is showing, the play button is narrowed to 192 dp.
        if (downloadLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomPlayLayout.getLayoutParams();
            layoutParams.width = DisplayUtil.dp2px(192.0F);
        }

        // 特定渠道下不显示开通按钮
        if (ChannelConfig.channelId.equals(ChannelConfig.specialChannelId)) {
            openVipLayout.setVisibility(View.GONE);
        } else {
            openVipLayout.setVisibility(View.VISIBLE);
        }

        openVipLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("detail_22", "游戏详情终端页面")
                        .rese8("点击 游戏详情终端页-开通会员")
                        .gameId(gameId)
                        .submit();
                // Logged-in users go straight to the VIP page; others must log in first and reach
                // it only through onLoginSuccess.
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(GameDetailActivity.this, VipActivity.class);
                    startActivity(intent);
                } else {
                    LoginManager.getInstance().login(GameDetailActivity.this, new LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            Intent intent = new Intent(GameDetailActivity.this, VipActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    // 如果有外部下载地址，点击下载按钮直接跳转
    private void onDownloadClick(GameDetail gameBaseBean, View v) {
        openUrl(gameBaseBean.outerAndroid);
    }

    private void openUrl(String url) {
        // Only values starting with "http" are opened, which covers "https" as well; anything else
        // is ignored without a message.
        if (TextUtils.isEmpty(url)) return;
        if (!url.startsWith("http") && !url.startsWith("https")) return;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // The first attempt targets the stock browser component by name; if starting it
            // throws, the catch sends the same URL as a plain VIEW intent to whichever app handles
            // it.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);

            startActivity(intent);
        }
    }

    /**
     * Posts CollectStateEvent on every call, including the first bind, not only when the user
     * toggles.
     */
    private void setCollectState(boolean isCollect) {
        collectIcon.setImageResource(isCollect ? R.mipmap.game_collect : R.mipmap.game_uncollect);

        // 发送收藏状态通知
        EventBus.getDefault().post(new CollectStateEvent(1, isCollect));
    }

    /**
     * Flips gameDetail.isCollect between "1" and "0" and redraws the icon; a null or other value
     * becomes "1".
     */
    private void toggleCollect() {
        // Logged out, the collect waits for the login as pendingAction 2 (replayed on rebind).
        if (!LoginManager.getInstance().isLogin()) {
            pendingAction = 2;
            checkNetworkAndLogin();
            return;
        }
        // The game's own flag, which every rebind of the bottom bar reads.
        gameDetail.isCollect = "1".equals(gameDetail.isCollect) ? "0" : "1";
        setCollectState("1".equals(gameDetail.isCollect));
    }

    private void setSubscribeState(boolean isSubscribe) {

        if (isSubscribe) {
            subscribeIcon.setImageResource(R.mipmap.subscribe_yes);
            subscribeDesc.setText(R.string.game_subscribe_yes);
        } else {
            subscribeIcon.setImageResource(R.mipmap.subscribe_no);
            subscribeDesc.setText(R.string.game_subscribe_no);
        }

        // Keeps subscribed in step with the icon, so the next toggle sends the opposite request;
        // GameSubscribeEvent is posted on every call, the first bind included.
        this.subscribed = isSubscribe;
        // 发送订阅状态通知
        EventBus.getDefault().post(new GameSubscribeEvent());
    }

    /**
     * Logged out, the subscribe is stored as pendingAction 1 and a login is started; a later
     * bindGameInfo replays it.
     */
    private void toggleSubscribe() {
        if (!LoginManager.getInstance().isLogin()) {
            pendingAction = 1;
            checkNetworkAndLogin();
            return;
        }

        GameSubscribeReqBean bean = new GameSubscribeReqBean();
        bean.gameId = gameId;
        // The direction comes from the subscribed field: false sends type "1" to subscribe, true
        // sends type "0" to cancel, and both go to the same endpoint.
        if (!subscribed) {
            new SimpleBIInfo.Creator("detail_24", "游戏详情终端页面")
                    .rese8("点击 游戏详情终端页-订阅按钮")
                    .gameId(gameId)
                    .submit();
            bean.type = "1";
            NetworkClient.getInstance().post("game/subscribe/v9.0.0/subscribe", bean, BaseRspBean.class, new ApiCallback() {
                @Override
                public void success(Object obj) {
                    // The state flips only after the server accepts; a failure or a lost
                    // connection keeps the old icon and shows a toast.
                    subscribed = !subscribed;
                    setSubscribeState(subscribed);
                    ToastUtil.show(R.string.order_sucess_toast);
                }

                @Override
                public void fail(String code, String msg) {
                    ToastUtil.show(R.string.detail_subscribe_fail);
                }

                @Override
                public void connectFail(String msg) {
                    ToastUtil.show(R.string.net_disable);
                }
            });
        } else {
            new SimpleBIInfo.Creator("detail_25", "游戏详情终端页面")
                    .rese8("点击 游戏详情终端页-取消订阅按钮")
                    .gameId(gameId)
                    .submit();
            bean.type = "0";
            NetworkClient.getInstance().post("game/subscribe/v9.0.0/subscribe", bean, BaseRspBean.class, new ApiCallback() {
                @Override
                public void success(Object obj) {
                    subscribed = !subscribed;
                    setSubscribeState(subscribed);
                    ToastUtil.show(R.string.order_fail_toast);
                }

                @Override
                public void fail(String code, String msg) {
                    ToastUtil.show(R.string.detail_unSubscribe_fail);
                }

                @Override
                public void connectFail(String msg) {
                    ToastUtil.show(R.string.net_disable);
                }
            });
        }
    }

    private void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Past maxTitleOffset the gallery stops playing but remembers its item through
        // resetGalleryState(false), unless AppState keepPlaying is set.
        if (!AppState.getInstance().keepPlaying && y > maxTitleOffset) {
            resetGalleryState(false);
        }

        // Example: with alphaStart 85 dp and alphaRange 30 dp, a scroll of 100 dp gives 15/30 =
        // 0.5 and the subtitle alpha is 0.5; from 115 dp on the ratio is at least 1 and alpha is
        // 1.
        float alphaRatio = Math.abs(Math.max(0, y - alphaStart) / alphaRange);

        //已超过alphaRange距离且标题已完全显示时不再更新
        if (!titleVisible && alphaRatio >= 1) {
            return;
        }
        titleVisible = alphaRatio < 1;

        subName.setAlpha(lerp(alphaRatio, 0, 1));
    }

    private float lerp(float rate, float startValue, float endValue) {
        // Linear interpolation with the rate capped at 1; with start 0 and end 1 it returns
        // min(rate, 1).
        return startValue - (startValue - endValue) * Math.min(rate, 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and cancels the countdown before the base class tears down, so
        // the timer's end listener is not left running.
        presenter.detachView();
        if (bottomTimer != null) {
            bottomTimer.cancel();
        }
        super.onDestroy();

        // 来自SDK的页面close时处理
        if (TextUtils.equals(fromType, "SDK")) {
            // A page opened with fromType "SDK" clears the LoginManager SDK session fields and the
            // fromSdk flag when it closes.
            LoginManager.getInstance().sdkSession = null;
            LoginManager.getInstance().sdkTime = 0;
            LoginManager.getInstance().sdkCode = "";
            ChannelConfig.fromSdk = false;
        }

    }

    @Override
    public void onPreLoad() {

    }

    @Override
    public void onPostLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(VipRefreshEvent orderRefreshEvent) {
        // The answer arrives in onVipInfoLoaded, which rebinds the bottom bar.
        infoPresenter.requestVipInfo();
    }

    public void checkNetworkAndLogin() {
        // Without a connection only a toast is shown and needResume is not set by this call.
        // Otherwise login starts without a callback, and the pending action is replayed when the
        // detail is bound again.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.show(R.string.net_disable);
            return;
        }
        needResume = true;
        LoginManager.getInstance().login(this, null);
    }

    // 支付成功刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePaySuccessEvent(PaySuccessEvent event) {
        // Passes false, so for a free game the countdown goes on from what is left of it.
        bindBottomBar(gameDetail, false);
    }

    // 消息通知：网络状态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChanged(NetworkStateEvent event) {
        // Only a change to a non-mobile network while the page is in front resumes gallery
        // playback.
        if (NetworkUtil.isMobileNetwork() || !foreground) return;

        restoreGalleryPosition();
    }

    private void resetGalleryState(boolean resetPosition) {
        if (galleryAdapter == null) return;

        // The player is always released. With resetPosition false the playing item is kept for
        // restoreGalleryPosition; with true the pending index is cleared to -1.
        pendingGalleryIndex = !resetPosition ? galleryAdapter.playingPosition : -1;
        galleryAdapter.releasePlayer();
    }

    private void selectGalleryItem(int selectItem) {
        if (galleryAdapter == null) return;

        // Selecting the item that is already playing does nothing, so its playback is not
        // restarted.
        if (selectItem != galleryAdapter.playingPosition) {
            galleryAdapter.refreshPlayingItem(selectItem);
        }
    }

    private void restoreGalleryPosition() {
        // Replays the saved position once and clears it, so a second resume or network change does
        // nothing.
        if (pendingGalleryIndex != -1) {
            selectGalleryItem(pendingGalleryIndex);
            pendingGalleryIndex = -1;
        }
    }

    /**
     * Runs when the free countdown ends: rebinds the bottom bar with updateBottom true and
     * restyles the name for the game's member level.
     */
    private void bindDetail(GameDetail gameBaseBean) {
        bindBottomBar(gameBaseBean, true);
        nameHelper.style().level(gameBaseBean.memberGameLevel).applyTo(gameName, gameBaseBean.gameName);
    }

    /**
     * Each cast assumes the id has that widget type in the layout; a mismatch throws
     * ClassCastException when the page starts.
     */
    private void initViews() {
        gameIcon = (RoundGameImageView) findViewById(R.id.detail_gameinfo_icon);
        gameName = (TextView) findViewById(R.id.detail_gameinfo_gamename);
        gameinfoLayout = (RelativeLayout) findViewById(R.id.detail_gameinfo_layout);
        shortDesc = (TextView) findViewById(R.id.detail_gameinfo_shortDesc);
        storeLayout = (RecyclerView) findViewById(R.id.detail_store_layout);
        gloryLayout = (LinearLayout) findViewById(R.id.detail_game_glory_layout);
        gloryContent = (RecyclerView) findViewById(R.id.detail_game_glory_content);
        descLayout = (LinearLayout) findViewById(R.id.detail_game_desc_layout);
        desc = (ExpandableTextView) findViewById(R.id.detail_game_desc);
        galleryLayout = (RecyclerView) findViewById(R.id.detail_game_gallery_layout);
        companyLayout = (LinearLayout) findViewById(R.id.detail_game_company_layout);
        companyImg = (ImageView) findViewById(R.id.detail_game_company_img);
        recommendLayout = (LinearLayout) findViewById(R.id.detail_game_recommend_layout);
        recommendContent = (RecyclerView) findViewById(R.id.detail_game_recommend_content);
        developLayout = (RelativeLayout) findViewById(R.id.detail_game_developer_layout);
        developContent = (RecyclerView) findViewById(R.id.detail_game_developer_content);
        developMoreLayout = (LinearLayout) findViewById(R.id.detail_game_developer_more_layout);
        articleLayout = (RelativeLayout) findViewById(R.id.detail_article_layout);
        articleContent = (RecyclerView) findViewById(R.id.detail_article_content);
        articleMoreLayout = (LinearLayout) findViewById(R.id.detail_article_more_theme_layout);
        bottomPlayLayout = (RelativeLayout) findViewById(R.id.detail_bottom_play_icon);
        bottomPlayArchive = (TextView) findViewById(R.id.detail_bottom_play_icon_archive);
        backIcon = (ImageView) findViewById(R.id.detail_back);
        bottomOfflineIcon = (ImageView) findViewById(R.id.detail_bottom_offline_icon);
        scrollView = (NestedScrollView) findViewById(R.id.detail_scrollview);
        priceText = (TextView) findViewById(R.id.detail_gameinfo_price);
        sourceText = (TextView) findViewById(R.id.detail_gameinfo_source);
        putawayTimeText = (TextView) findViewById(R.id.detail_gameinfo_putawayTime);
        subscribeIcon = (ImageView) findViewById(R.id.detail_gameinfo_subscribe_icon);
        subscribeLayout = (LinearLayout) findViewById(R.id.detail_gameinfo_subscribe_layout);
        subscribeDesc = (TextView) findViewById(R.id.detail_gameinfo_subscribe_desc);
        collectLayout = (LinearLayout) findViewById(R.id.detail_collect_layout);
        collectIcon = (ImageView) findViewById(R.id.detail_collect_icon);
        openVipLayout = (RelativeLayout) findViewById(R.id.detail_open_vip_layout);
        openVipText = (TextView) findViewById(R.id.detail_open_vip_text);
        bottomLayout = (LinearLayout) findViewById(R.id.detail_bottom_layout);
        bottomTimerLayout = (LinearLayout) findViewById(R.id.detail_bottom_timer_layout);
        bottomTimer = (CountdownTextView) findViewById(R.id.detail_bottom_timer);
        gameinfoLine = findViewById(R.id.detail_gameinfo_line);
        downloadLayout = (LinearLayout) findViewById(R.id.detail_download_layout);
        downloadIcon = (ImageView) findViewById(R.id.detail_download_icon);
        subName = (TextView) findViewById(R.id.detail_gameinfo_subname);
        gameinfoLayoutConsole = (RelativeLayout) findViewById(R.id.detail_gameinfo_layout_console);
        iconConsole = (RoundGameImageView) findViewById(R.id.detail_gameinfo_icon_console);
        gameNameConsole = (TextView) findViewById(R.id.detail_gameinfo_gamename_console);
        gameNameEuConsole = (TextView) findViewById(R.id.detail_gameinfo_gamename_eu_console);
        developerConsole = (TextView) findViewById(R.id.detail_gameinfo_developer_console);
        labelConsole = (TextView) findViewById(R.id.detail_gameinfo_label_console);
        shareIcon = (ImageView) findViewById(R.id.share_black);
    }

    /**
     * Stays true until the subtitle has fully faded in; onScrollChanged uses it to skip alpha
     * updates once the title is fully shown.
     */
    private boolean titleVisible = true;

    @Override
    public void onClick(View v) {
        // Only the back icon has this listener; each click is reported to UEMAgent first, then the
        // back tap sends detail_15 and closes the page.
        UEMAgent.onClick(v);
        if (v.getId() == R.id.detail_back) {
            new SimpleBIInfo.Creator("detail_15", "游戏详情终端页面")
                    .rese8("点击 游戏详情终端页-返回按钮（xxx游戏）")
                    .gameId(gameId)
                    .submit();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared before the player is released; the playing item is kept so onResume can restore
        // it.
        foreground = false;

        new SimpleBIInfo.Creator("exit", "游戏详情终端页面")
                .rese8("退出 游戏详情终端页列表（xxx游戏）")
                .gameId(gameId)
                .submit();
        resetGalleryState(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores playback paused in onPause, then refreshes VIP info, which rebinds the bottom
        // bar when the reply arrives.
        restoreGalleryPosition();

        infoPresenter.requestVipInfo();
        foreground = true;
        new SimpleBIInfo.Creator("enter", "游戏详情终端页面")
                .rese8("进入 游戏详情终端页列表（xxx游戏）")
                .gameId(gameId)
                .submit();
    }
}
