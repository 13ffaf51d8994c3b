/*
 * Shows live chat messages as bullet comments over a video, building on the DanmakuFlameMaster
 * view. Chat events from EventBus are pushed onto a bounded deque. A Handler loop started in
 * initView takes one message every 200 ms and filters it in getNewBean. It then loads team logo
 * and gift images on a pool thread and hands the message to addDanmu, which turns it into a timed
 * item tagged with the message. The cache-stuffer proxy recycles each message's bitmaps when the
 * library releases the item, and release stops the loop and unregisters the view.
 */
package com.cmcc.union.miguworldcupsdk.danmaku;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.comp.bean.TeamListBean;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatPush;
import com.cmcc.union.miguworldcupsdk.util.HotWordUtils;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MGDanmakuView extends DanmakuView {

    private static final int ACACHE_TIME = 60 * 60 * 24;//Acache缓存时间为一天
    private int transparency = 255;
    private DanmakuContext mDanmakuContext;
    /**
     * Created on the constructing thread; worker tasks post to it to recycle downloaded bitmaps
     * 200 ms after caching them.
     */
    private Handler handler = new Handler();
    private SharedPreferencesHelper sHelper;
    private BaseDanmakuParser mDanmakuParser;
    private Context mContext;
    //弹幕文字大小
    private int WORD_SIZE;
    private int HEAD_HEIGH;
    //礼物图片大小
    private int GIFT_WIDTH;
    private Bitmap callBitmap;
    private Bitmap iconBitmap;
    // 线程池
    private ExecutorService executorService;
    //图片缓存
    private ACache aCache;
    //队列池大小
    private static final int LinkedMax = 300;
    //待显示的弹幕消息队列
    private LinkedBlockingDeque<ChatPushBean> chatPushBeanDeque;
    /**
     * Created in initView with the constructing thread's looper, so chatPushRunable runs on that
     * thread.
     */
    private Handler chatPushHandler;
    /**
     * Takes at most one message per tick. The size check keeps pop from throwing on an empty
     * deque, and the runnable reposts itself every time, so the loop keeps running until release
     * removes it.
     */
    private Runnable chatPushRunable = new Runnable() {

        @Override
        public void run() {
            if (chatPushBeanDeque != null && chatPushBeanDeque.size() > 0) {
                // pop and pushData's push both work on the deque's head, so the most recently
                // pushed message is shown first.
                ChatPushBean bean = chatPushBeanDeque.pop();
                getNewBean(bean);
            }
            if (chatPushHandler != null) {
                chatPushHandler.postDelayed(chatPushRunable, SpaceTime);
            }
        }
    };

    /**
     * Poll interval in ms; with one message per tick the view takes at most five messages a
     * second.
     */
    private static final int SpaceTime = 200;
    /**
     * Holds the list last built by hotWord; each call replaces it with a new list that is handed
     * to that message.
     */
    private List<Bitmap> bitmaps;

    private DanmakuStyleStuffer mDanmakuStyleStuffer;

    public MGDanmakuView(Context context) {
        super(context);
        initView(context);
    }

    public MGDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MGDanmakuView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Passed to MiguUtils.getLikemindedInfo by the team filter in getNewBean; null until setMgdbid
     * is called.
     */
    private String mgdbid;

    /**
     * Shared by all three constructors. Order matters: sHelper and mDanmakuStyleStuffer must exist
     * before setDanmakuProperty reads preferences, and the context must be configured before
     * prepare.
     */
    private void initView(final Context context) {
        this.mContext = context;

        WORD_SIZE = DeviceUtil.sp2px(context, 15);
        HEAD_HEIGH = DeviceUtil.dip2px(context, 24);
        GIFT_WIDTH = DeviceUtil.dip2px(context, 31);
        aCache = ACache.get(ApplicationContext.application);
        random = new Random();
        // Capacity 300; pushData removes an entry at that size first, since push on a full
        // LinkedBlockingDeque throws IllegalStateException.
        chatPushBeanDeque = new LinkedBlockingDeque<>(LinkedMax);
        chatPushHandler = new Handler();

        callBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.dmk_call);
        iconBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_gift_vip);

        mDanmakuStyleStuffer = new DanmakuStyleStuffer(context);

        sHelper = SharedPreferencesHelper.getInstance(context);
        // Lets the chat-push and settings subscribers below receive events; the isRegistered check
        // avoids EventBus failing on a second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        this.setCallback(new DrawHandler.Callback() {

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            // Playback starts only once prepare has finished, through this callback.
            @Override
            public void prepared() {
                MGDanmakuView.this.start();
            }
        });


        // Scrolling items use at most 10 lines, and overlap prevention is on for scrolling, top
        // and bottom items.
        Map<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10);
        Map<Integer, Boolean> overlappingPair = new HashMap<Integer, Boolean>();
        overlappingPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingPair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        overlappingPair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);

        mDanmakuContext = DanmakuContext.create();
        // Stroked text of width 3, no merging of duplicate texts, and the custom stuffer together
        // with mCacheStufferAdapter, whose releaseResource frees each message's bitmaps.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.0f)
                .setScaleTextSize(1.0f).setCacheStuffer(mDanmakuStyleStuffer, mCacheStufferAdapter).setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingPair);

        // The parser yields an empty set, so the view starts with no items and everything is added
        // live through addDanmu.
        mDanmakuParser = createParser(null);
        if (mDanmakuParser != null)
            this.prepare(mDanmakuParser, mDanmakuContext);
        this.enableDanmakuDrawingCache(true);

        // A cached pool, so each message's image loading runs as its own task on a reused or new
        // thread.
        executorService = Executors.newCachedThreadPool();
        setDanmakuProperty();
        // Starts the 200 ms polling loop; messages pushed earlier wait in the deque.
        getData();
    }

    /**
     * The stream argument is not read; parse returns an empty Danmakus every time.
     */
    public static BaseDanmakuParser createParser(InputStream stream) {
        BaseDanmakuParser parser = new BaseDanmakuParser() {

            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
        return parser;
    }

    /**
     * Drops every chat push unless the mugitv_danmaku preference is true; it defaults to false, so
     * nothing is queued until it is set.
     */
    @Subscribe
    public void onEventMainThread(EventChatPush event) {
        if (sHelper == null) {
            sHelper = SharedPreferencesHelper.getInstance(mContext);
        }
        if (!sHelper.getBoolean("mugitv_danmaku", false)) {
            return;
        }
        this.pushData(event.getChatPushBean());
    }

    /**
     * A settings event carries one value in getmData and a tag choosing the setting: 1
     * transparency, 2 size, 3 speed. The zeros passed for the other two tell change to leave them
     * alone. The default event restores size scale 1 (15sp), full opacity and speed factor 1.
     */
    @Subscribe
    public void onEvent(EventType eventType) {
        if (eventType.getType() == EventType.TYPE_DANMAKUCHANGE) {
            if (1 == eventType.getmTag()) {
                change(eventType.getmData(), 0f, 0f);
            } else if (2 == eventType.getmTag()) {
                change(0f, 0f, eventType.getmData());
            } else if (3 == eventType.getmTag()) {
                change(0f, eventType.getmData(), 0f);
            }
        } else if (eventType.getType() == EventType.TYPE_DANMAKU_DEFAULT) {
            changeSize(1f, mContext);
            changeTransparency(1f);
            if (mDanmakuStyleStuffer != null) {
                mDanmakuStyleStuffer.originalSize(mContext);
                mDanmakuStyleStuffer.originalTransparency(mContext);
            }
            if (mDanmakuContext != null) {
                mDanmakuContext.setScrollSpeedFactor(1);
            }
        }
    }

    /**
     * Given to the context with the style stuffer; the library calls releaseResource when an
     * item's resources are released.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        // Frees the per-message bitmaps once the item's resources are released and clears the
        // tag, so the bean is no longer held by the item.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            Object object = danmaku.tag;
            if (object instanceof DanmakuBean.DanmakuData) {
                danmaku.setTag(null);
            }
            if (object instanceof ChatPushBean) {
                ChatPushBean pushBean = (ChatPushBean) object;
                if (pushBean != null) {
                    if (pushBean.getHeadBitmap() != null)
                        pushBean.getHeadBitmap().recycle();
                    if (pushBean.getIconBitmap() != null) {
                        pushBean.getIconBitmap().recycle();
                    }
                    if (pushBean.getGiftBitmap() != null) {
                        pushBean.getGiftBitmap().recycle();
                    }
                    if (pushBean.getBrowBitmap() != null && pushBean.getBrowBitmap().size() > 0) {
                        for (int i = 0; i < pushBean.getBrowBitmap().size(); i++) {
                            pushBean.getBrowBitmap().get(i).recycle();
                        }
                    }
                    if (pushBean.getCallBitmap() != null) {
                        pushBean.getCallBitmap().recycle();
                    }
                    danmaku.setTag(null);
                }
            }
        }
    };

    /**
     * Only plain messages (type "msg", with extend data and no hot words) can be pinned: f of 1
     * gives a top item, 2 a bottom item, anything else scrolls. Reached from the pool thread
     * through addMoreDate.
     */
    public void addDanmu(ChatPushBean bean) {
        int type = BaseDanmaku.TYPE_SCROLL_RL;
        if (bean.getExtend() != null && "msg".equals(bean.getType()) && !bean.isHotwords()) {
            if (0 != bean.getExtend().getF()) {
                if ((1 == bean.getExtend().getF())) {
                    type = BaseDanmaku.TYPE_FIX_TOP;
                } else if ((2 == bean.getExtend().getF())) {
                    type = BaseDanmaku.TYPE_FIX_BOTTOM;
                }
            }
        }
        if (type == -1) {
            type = BaseDanmaku.TYPE_SCROLL_RL;
        }
        // The factory can return null, in which case the message is dropped.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(type);
        if (danmaku == null)
            return;

        if (!TextUtils.isEmpty(bean.getMsg())) {
            danmaku.text = (bean.getMsg());
        } else {
            danmaku.text = (ApplicationContext.application.getResources().getString(R.string.wdcup_migu_video));
        }
        danmaku.padding = DeviceUtil.dip2px(mContext, 1);
        danmaku.priority = 0;
        // WORD_SIZE is read now, so a later size change affects only items created after it.
        danmaku.textSize = WORD_SIZE;
        // A missing colour keeps the factory default; a string Color.parseColor rejects falls back
        // to white.
        try {
            if (bean.getExtend() != null && bean.getExtend().getC() != null) {
                danmaku.textColor = Color.parseColor(bean.getExtend().getC());
            }
        } catch (Exception e) {
            danmaku.textColor = Color.WHITE;
        }
        danmaku.isLive = true;//直播弹幕
        if (random == null) {
            random = new Random();
        }
        // Schedules the item 400 to 899 ms after the current time, so messages arriving together
        // are spread out; a random draw of 250 puts it 650 ms ahead.
        danmaku.setTime(getCurrentTime() + 400 + random.nextInt(500));

        // The tag lets releaseResource find and recycle this message's bitmaps.
        danmaku.setTag(bean);
        addDanmaku(danmaku);
    }


    Random random;

    /**
     * Also stops the polling loop and drops queued messages; the shared callBitmap is recycled
     * here rather than in releaseResource.
     */
    @Override
    public void release() {
        super.release();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (callBitmap != null)
            callBitmap.recycle();
        if (chatPushHandler != null) {
            chatPushHandler.removeCallbacks(chatPushRunable);
        }
        if (chatPushBeanDeque != null) {
            chatPushBeanDeque.clear();
        }
    }

    /**
     * While hidden, getNewBean drops each message the loop pops, since it checks isShown.
     */
    public void showOrHide(boolean isShow) {
        if (isShow) {
            this.show();
        } else {
            this.hide();
        }
    }

    /**
     * A zero argument leaves that setting unchanged. Speed maps to a factor of 1.5 minus the
     * value, so 0.5 gives 1.0 and 0.2 gives 1.3. Size maps to a scale of 0.5 plus the value, so
     * 0.5 gives 1.0 and 1.0 gives 1.5, applied to both WORD_SIZE and the style stuffer.
     */
    public void change(final float transparency, final float speed, final float size) {
        if (mDanmakuContext != null) {
            if (transparency != 0) {
                changeTransparency(transparency);
                if (mDanmakuStyleStuffer != null) {
                    mDanmakuStyleStuffer.changeTransparency(transparency, mContext);
                }
            }
            if (speed != 0) {
                mDanmakuContext.setScrollSpeedFactor(1.5f - speed);
            }
            if (size != 0) {
                changeSize(0.5f + size, mContext);
                if (mDanmakuStyleStuffer != null) {
                    mDanmakuStyleStuffer.changeSize(0.5f + size, mContext);
                }
            }
        }
    }

    //设置数据
    public void setDanmakuProperty() {
        // A stored value of 0 or 0.5 is skipped, leaving the defaults from initView; 0.5 is the
        // value that maps to speed factor 1 and size scale 1. sHelper must already be set, as
        // initView does before calling this.
        if (sHelper.getFloatValue("key_danmaku_tran") != 0 && sHelper.getFloatValue("key_danmaku_tran") != 0.5
                ) {
            changeTransparency(sHelper.getFloatValue("key_danmaku_tran"));
            if (mDanmakuStyleStuffer != null) {
                mDanmakuStyleStuffer.changeTransparency(sHelper.getFloatValue("key_danmaku_tran"), mContext);
            }
        }
        if (sHelper.getFloatValue("key_danmaku_speed") != 0 && sHelper.getFloatValue("key_danmaku_speed") != 0.5) {
            if (mDanmakuContext != null) {
                // Unlike change, the factor is capped at 1.0: a stored 0.3 gives 1.2 and is
                // clamped to 1.0, while 0.8 gives 0.7.
                float nums = 1.5f - sHelper.getFloatValue("key_danmaku_speed") > 1 ? 1.0f :
                        1.5f - sHelper.getFloatValue("key_danmaku_speed");
                mDanmakuContext.setScrollSpeedFactor(nums);
            }
        }

        if (sHelper.getFloatValue("key_danmaku_size") != 0 && sHelper.getFloatValue("key_danmaku_size") != 0.5) {
            changeSize(0.5f + sHelper.getFloatValue("key_danmaku_size"), mContext);
            if (mDanmakuStyleStuffer != null) {
                mDanmakuStyleStuffer.changeSize(0.5f + sHelper.getFloatValue("key_danmaku_size"), mContext);
            }
        }
    }

    /**
     * Runs on the polling handler's thread. The filters run in order and any one drops the
     * message: view not shown, portrait orientation, a non-white colour while colourful messages
     * are off, or a team mismatch while team_flag is on. Hot-word bitmaps are decoded here; image
     * loading and addDanmu then run on the pool.
     */
    public void getNewBean(final ChatPushBean bean) {
        if (bean != null) {
            //这里整体过滤
            if (!this.isShown()) {
                return;
            }
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return;
            }

            //弹幕自己
            if ((bean.getUser() != null && bean.getUser().getId() != null && bean.getUser().getId().equals(ChatRoomController.getInstance().getUserId()))) {
                bean.setMyself(true);
            }

            // With key_danmaku_colorful off, a message passes only if it has no colour or its
            // colour contains FFFFFF.
            if ("msg".equals(bean.getType()) && !sHelper.getBoolean("key_danmaku_colorful", true)) {
                //仅显示白色弹幕
                if (bean.getExtend() != null && bean.getExtend().getC() != null && !bean.getExtend().getC().contains("FFFFFF")) {
                    return;
                }

            }

            //只看本队
            if (sHelper.getBoolean("team_flag", false)) {
                // When the liked team is null, any message with a team number passes; otherwise
                // the numbers must match.
                String mLike = MiguUtils.getLikemindedInfo(mContext, mgdbid);
                //没有就是中立
                if (bean.getTeamNo() == null || (mLike != null && !mLike.equals(bean.getTeamNo()))) {
                    return;
                }
            }
            //热词
            if (bean.isHotwords()) {
                hotWord(bean);
            }
            // The downloads block, so they run on the pool, and the bean is then added from that
            // thread.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String corps = null;
                    String gifUrl = null;
                    if (!TextUtils.isEmpty(bean.getTeamNo())) {
                        corps = checkCorps(bean.getTeamNo());
                    }
                    if (bean.getExtend() != null) {
                        gifUrl = bean.getExtend().getStaticPicture();
                    }
                    // Each image is looked up in the ACache first. On a miss it is downloaded and
                    // decoded; the bean gets its own copy, which releaseResource recycles once the
                    // item is done, while the decoded one is stored in the cache on this worker
                    // thread and recycled 200 ms later.
                    try {
                        // checkCorps returns null when no team entry matches, and the head image
                        // is then skipped.
                        if (!TextUtils.isEmpty(corps)) {
                            if (MGDanmakuView.this.getBitmap(corps) != null) {
                                bean.setHeadBitmap(MGDanmakuView.this.getBitmap(corps));
                            } else {
                                URL url = new URL(corps);
                                URLConnection connection = url.openConnection();
                                connection.connect();
                                InputStream is = connection.getInputStream();
                                final Bitmap bitmap = BitmapFactory.decodeStream(is);
                                // If decoding returns null, copy throws and the catch below still
                                // adds the message, without this image.
                                bean.setHeadBitmap(bitmap.copy(bitmap.getConfig(), false));
                                MGDanmakuView.this.putBitmap(corps, bitmap);
                                is.close();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bitmap.recycle();
                                    }
                                }, 200);
                            }

                        }
                        if (!TextUtils.isEmpty(gifUrl)) {
                            if (MGDanmakuView.this.getBitmap(gifUrl) != null) {
                                bean.setGiftBitmap(MGDanmakuView.this.getBitmap(gifUrl));
                            } else {
                                URL url = new URL(gifUrl);
                                URLConnection connection = url.openConnection();
                                connection.connect();
                                InputStream is = connection.getInputStream();
                                final Bitmap bitmap = BitmapFactory.decodeStream(is);
                                // Same as the logo: a null decode makes copy throw, and the catch
                                // adds the message without the gift image.
                                bean.setGiftBitmap(bitmap.copy(bitmap.getConfig(), false));
                                MGDanmakuView.this.putBitmap(gifUrl, bitmap);
                                is.close();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bitmap.recycle();
                                    }
                                }, 200);
                            }
                        }
                        addMoreDate(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        addMoreDate(bean);
                    }
                }
            });
        }
    }

    /**
     * Decodes the message's hot-word bitmaps into a list of its own, which releaseResource
     * recycles once the item is done. The text is split at the first "[":
     * "go[cheer][clap]" gives msgEnd "go" and parses "[cheer][clap]".
     */
    private void hotWord(ChatPushBean bean) {
        //解析热词
        String[] message;
        // Messages without "[" get no msgEnd and no hot-word bitmaps.
        if (bean.getMsg() != null && bean.getMsg().contains("[")) {
            message = bean.getMsg().split("\\[", 2);
            if (message != null && message.length > 1) {
                bean.setMsgEnd(message[0]);
                String hotWords = "[" + message[1];
                List<String> strs = HotWordUtils.extractMessageByRegular(hotWords);
                List<Integer> resources = HotWordUtils.value2resId(strs);
                bitmaps = new ArrayList<>();
                // If no tokens map to resources, the bean's brow list is left unset.
                if (resources != null && resources.size() > 0) {
                    for (int i = 0; i < resources.size(); i++) {
                        bitmaps.add(BitmapFactory.decodeResource(mContext.getResources(), resources.get(i)));
                    }
                    bean.setBrowBitmap(bitmaps);
                }
            }

        }
    }

    /**
     * Each message gets its own decoded copy of the call and VIP icons because releaseResource
     * recycles them. Handing out the shared callBitmap field would recycle it for every later
     * message.
     */
    private void addMoreDate(ChatPushBean bean) {
        bean.setCallBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.dmk_call));
        bean.setIconBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_gift_vip));

        addDanmu(bean);
    }

    //根据队伍编号获取队伍图标地址
    private String checkCorps(String dataTeam) {
        // Parses the team list JSON with Gson on every call and returns the logo of the first
        // entry whose likemindedId equals the team number. It returns null when nothing matches or
        // the data is absent.
        String corps = null;
        JSONObject object = ChatRoomController.getInstance().getTeamListObject().getData();
        if (object != null) {
            Gson gson = new Gson();
            TeamListBean teamlist = gson.fromJson(object.toString(), TeamListBean.class);
            if (teamlist != null && teamlist.getBody() != null) {
                List<TeamListBean.BodyBean.ListBean> teamList = teamlist.getBody().getList();
                if (teamList != null && teamList.size() > 0) {
                    for (int i = 0; i < teamList.size(); i++) {
                        if (dataTeam.equals(teamList.get(i).getLikemindedId()))
                            return teamList.get(i).getLogo();
                    }
                }
            }
        }
        return corps;
    }

    public void setMgdbid(String mgdbid) {
        this.mgdbid = mgdbid;
    }

    /**
     * At capacity the head entry is removed so push cannot throw; since push also adds at the
     * head, the removed entry is the one pushed last.
     */
    private void pushData(ChatPushBean bean) {
        if (chatPushBeanDeque != null && chatPushBeanDeque.size() >= LinkedMax) {
            chatPushBeanDeque.pop();
        }
        chatPushBeanDeque.push(bean);
    }

    private void getData() {
        if (chatPushHandler != null) {
            chatPushHandler.postDelayed(chatPushRunable, SpaceTime);
        }
    }

    /**
     * Drops pending messages only; the polling loop keeps running and shows whatever is pushed
     * next.
     */
    public void clearDeque() {
        if (chatPushBeanDeque != null)
            chatPushBeanDeque.clear();
    }


    private boolean onlyMessage(ChatPushBean bean) {
        return bean != null && bean.getTeamNo() == null && "msg".equals(bean.getType()) &&
                bean.getBrowBitmap() == null && !bean.isMyself() && !TextUtils.isEmpty(bean.getMsg());
    }

    /**
     * Rescales from the 15sp base each time, so repeated calls do not compound: 0.5 always gives
     * half of 15sp in pixels.
     */
    private void changeSize(float transparency, Context context) {
        WORD_SIZE = DeviceUtil.sp2px(context, 15);
        WORD_SIZE = (int) (WORD_SIZE * transparency);
    }

    /**
     * Values above 0.5 give a full 255; others pass 255 times the value, so 0.4 gives 102. The
     * context's transparency field is reset to 255 in both branches.
     */
    private void changeTransparency(float transparency) {
        if (mDanmakuContext != null) {
            if (transparency > 0.5) {
                mDanmakuContext.transparency = 255;
                mDanmakuContext.setDanmakuTransparency(mDanmakuContext.transparency);
            } else {
                mDanmakuContext.transparency = 255;
                mDanmakuContext.setDanmakuTransparency(mDanmakuContext.transparency * transparency);
            }

        }
    }


    /**
     * With no cache this does nothing, so getBitmap then reports a miss and getNewBean downloads
     * again.
     */
    private void putBitmap(String key, Bitmap value) {
        if (aCache == null) {
            return;
        }
        aCache.put(key, value);
    }

    /**
     * Returns null when aCache is null, which callers treat as a cache miss.
     */
    private Bitmap getBitmap(String key) {
        if (aCache == null) {
            return null;
        }
        return aCache.getAsBitmap(key);
    }
}
