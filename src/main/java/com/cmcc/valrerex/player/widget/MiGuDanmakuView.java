/*
 * Shows scrolling danmaku items that arrive as EventBus events instead of from a parsed source.
 * initView configures the DanmakuContext and prepares it with a parser that yields nothing, and
 * the prepared callback starts playback. onEventMainThread turns query results, sent items and
 * setting changes into calls to getPic or change. getPic posts to a Handler, picture downloads the
 * avatar on the cached pool, and addDanmu then builds, styles and adds the item. Items built with
 * an avatar keep its bitmap under tag key 0 so the cache-stuffer proxy can recycle it on release,
 * and DanmakuHelper.danmaId is static state that the query path reads and clears.
 */
package com.cmcc.valrerex.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.player.bean.DanmakuQueryBean;
import com.cmcc.valrerex.foundation.util.AppVar;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.DanmakuHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

/**
 * DanmakuView that adds items from EventBus events rather than from a parsed source. Avatar images
 * are downloaded on a cached thread pool, and each bitmap is released when the library releases
 * its item's resources.
 */
public class MiGuDanmakuView extends DanmakuView {

    /**
     * Created once in initView; addDanmu takes its danmaku factory, and change adjusts
     * transparency and scroll speed on it.
     */
    private DanmakuContext mDanmakuContext;
    /**
     * Set by change to t + 1 when t is nonzero, e.g. t = 0.5 gives 1.5.
     */
    private float danmakuSize = 0f;
    /**
     * Recomputed on every addDanmu as the stored key_danmaku_size (default 0.5) plus 0.5, so the
     * default gives 1.0; it scales both the avatar and the text size.
     */
    private float textPicSize = 0f;
    /**
     * Parser that yields no items, so every item shown comes from addDanmaku calls.
     */
    private BaseDanmakuParser mDanmakuParser;
    /**
     * Cached pool that picture uses for avatar downloads, so several downloads can run at once.
     */
    private ExecutorService executorService;
    /**
     * Last query result list; the posted Runnable reads this field when it runs, not a list
     * captured when the event arrived.
     */
    private List<DanmakuQueryBean.ResultBean> resultBeans;
    private Context mContext;

    /**
     * All three constructors pass straight to DanmakuView and then run initView.
     */
    public MiGuDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MiGuDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MiGuDanmakuView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this. Each instance registers on the default EventBus in
     * onAttachedToWindow, and onDetachedFromWindow is where it unregisters.
     */
    private void initView(Context context) {
        mContext = context;
        // prepared starts playback as soon as prepare below completes, so callers never call start
        // themselves.
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                MiGuDanmakuView.this.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {
                Log.i("jdp", "drawingFinished");
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                Log.i("jdp", "danmaku:" + danmaku.text);
            }
        });
        // Only right-to-left scroll items get a line limit (50); other types keep the library
        // defaults.
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        //默认的插入弹幕的最大行数
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 50);

        // Maps each type to whether overlap is prevented: scroll RL false, fixed top and bottom
        // true.
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        //关闭顶部和底部的弹幕重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);
        mDanmakuContext = DanmakuContext.create();
        // Stroke style with width 3, no duplicate merging, and unscaled speed and text.
        // mCacheStufferAdapter is already set here because field initializers run before the
        // constructor body calls initView.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.0f)//滚动弹幕的速度
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new MGSpannedCacheStuffer(mContext), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        // createParser ignores its stream and never returns null, so prepare always runs here.
        mDanmakuParser = createParser(null);
        if (mDanmakuParser != null) {
            prepare(mDanmakuParser, mDanmakuContext);
        }
        enableDanmakuDrawingCache(true);

        //弹幕中有文字有图，所以开启一个线程去下载图片
        executorService = Executors.newCachedThreadPool();
    }

    /**
     * Returns a parser whose parse yields an empty Danmakus; the stream argument is not read.
     */
    public static BaseDanmakuParser createParser(InputStream stream) {
        return new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * Proxy the DanmakuContext calls around drawing; prepareDrawing does nothing, and
     * releaseResource frees the avatar bitmap.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // TODO 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
            // addDanmu stores the avatar bitmap under tag key 0 only when it builds a
            // drawable. The bitmap is recycled here when the item's resources are released, and
            // the tag is cleared.
            Object bitmapTag = danmaku.getTag(0);
            if (bitmapTag instanceof Bitmap) {
                Bitmap headBitmap = (Bitmap) bitmapTag;
                if (!headBitmap.isRecycled()) {
                    headBitmap.recycle();
                }
            }
            danmaku.setTag(null);
        }
    };

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber registers
     * twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so the bus stops delivering events to a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventType type) {

        // Query results: each non-null entry is passed to getPic after a 20 ms pause, filtered by
        // the colour setting and DanmakuHelper.danmaId.
        if (type.getType() == EventType.TYPE_DANMAKU) {//查询到的内容
            resultBeans = type.getResult();
            // Looper.myLooper() is the posting thread's looper, so the loop runs later on that
            // same thread, after the current message finishes.
            Handler handler = new Handler(Looper.myLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultBeans != null && resultBeans.size() > 0) {
                        for (int i = 0; i < resultBeans.size(); i++) {
                            if (resultBeans.get(i) != null) {
                                // The pause is per entry on the handler's thread, so a list of 50
                                // entries blocks that thread for about 1 s.
                                SystemClock.sleep(20);
                                // When danmaId is set and differs from this entry's muid, the
                                // entry is shown; the id is cleared after the last entry.
                                if (DanmakuHelper.danmaId != null && !DanmakuHelper.danmaId.equals(resultBeans.get(i).getMuid())) {
                                    // With key_danmaku_colorful on, every colour is shown; with it
                                    // off, only entries whose textcolor is a substring of
                                    // "#FFFFFF", such as "FFFFFF", pass.
                                    if (SharedPreferencesHelper.getInstance(ApplicationContext.mainActivity)
                                            .getBoolValue("key_danmaku_colorful")) { //是否是彩色
                                        getPic(resultBeans.get(i).getTextsize(), resultBeans.get(i).getMsg(),
                                                resultBeans.get(i).getTextcolor(), resultBeans.get(i).getPic(),resultBeans.get(i).getUid());
                                    } else if (resultBeans.get(i).getTextcolor() != null && "#FFFFFF".indexOf(resultBeans.get(i).getTextcolor())!=-1) {
                                        getPic(resultBeans.get(i).getTextsize(), resultBeans.get(i).getMsg(), resultBeans.get(i).getTextcolor(), resultBeans.get(i).getPic(),resultBeans.get(i).getUid());
                                    }
                                    if (i == resultBeans.size() - 1) {
                                        DanmakuHelper.danmaId = null;
                                    }
                                } else {
                                    // Here danmaId is null or equals the muid: a matching entry is
                                    // skipped, a null id lets the entry through, and either way
                                    // the id is null afterwards, so later entries all take this
                                    // null path.
                                    if (DanmakuHelper.danmaId == null) {
                                        if (SharedPreferencesHelper.getInstance(ApplicationContext.mainActivity)
                                                .getBoolValue("key_danmaku_colorful")) { //是否是彩色
                                            getPic(resultBeans.get(i).getTextsize(), resultBeans.get(i).getMsg(),
                                                    resultBeans.get(i).getTextcolor(), resultBeans.get(i).getPic(),resultBeans.get(i).getUid());
                                        } else if (resultBeans.get(i).getTextcolor() != null && "#FFFFFF".indexOf(resultBeans.get(i).getTextcolor())!=-1) {
                                            getPic(resultBeans.get(i).getTextsize(), resultBeans.get(i).getMsg(), resultBeans.get(i).getTextcolor(), resultBeans.get(i).getPic(),resultBeans.get(i).getUid());
                                        }
                                    }
                                    DanmakuHelper.danmaId = null;
                                }
                            }
                        }
                    }
                }
            });
        } else if (type.getType() == EventType.TYPE_DANMAKUSEND) {//发送的内容
            // uid stays empty unless the result list has a non-null first entry; an empty uid
            // makes addDanmu use type 1 and a transparent border.
            String uid = "";
            List<DanmakuQueryBean.ResultBean> result = type.getResult();
            if (result!=null && result.size()>0&&result.get(0)!=null){
                uid = result.get(0).getUid();
            }
            getPic(type.getmSize(), type.getmName(), type.getmColor(), type.getmPic(),uid);
        } else if (type.getType() == EventType.TYPE_DANMAKUCHANGE) {
            // mTag picks the setting and maps onto change's (a, s, t) order: 1 transparency, 2
            // size, 3 scroll speed.
            if (1 == type.getmTag()) {
                change(type.getmData(), 0, 0);
            } else if (2 == type.getmTag()) {
                change(0, 0, type.getmData());
            } else if (3 == type.getmTag()) {
                change(0, type.getmData(), 0);
            }
        }
    }

    /**
     * Builds one item from already fetched data: picks the type, scales avatar and text by
     * textPicSize, parses the colour and schedules the item. Runs on whichever thread calls it,
     * which is a pool thread when picture downloaded an avatar.
     */
    public void addDanmu(String size, String name, String color, Bitmap pic,String uid) {
        RoundedBitmapDrawable dra = RoundedBitmapDrawableFactory.create(getResources(),pic);
        BaseDanmaku danmu;
        int tyoe = 0;
        // The current user's own items take the type stored in AppVar and reset it to -1, so a
        // stored type is used once; -1 maps to type 1 below, as do other users' items.
        if (!TextUtils.isEmpty(uid) && uid.equals(ApplicationContext.getAuthUserBean().userId)){
            tyoe = AppVar.getInstance().getDanmaKuType();
            AppVar.getInstance().setDanmaKuType(-1);
        }else {
            tyoe = 1;
        }
        danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(tyoe == -1?1:tyoe);
        // Stored size plus 0.5 gives the scale, e.g. the default 0.5 gives 1.0 and a 24 dp avatar.
        textPicSize = SharedPreferencesHelper.getInstance(ApplicationContext.mainActivity)
                .getFloatValue("key_danmaku_size", 0.5f);
        textPicSize +=0.5f;
        // Returns with nothing added when the factory gives no item for the chosen type.
        if (danmu == null) {
            return;
        }
        if (dra != null) {
            dra.setBounds(0, 0, UiUtil.dp2px(24 * textPicSize), UiUtil.dp2px(24 * textPicSize));
            dra.setCircular(true);
            // Tag key 0 holds the bitmap so releaseResource can recycle it later.
            danmu.setTag(0,pic);
            danmu.text = createSpannable(dra, name,pic);
        } else {
            danmu.text = name;
        }
        danmu.padding = UiUtil.dp2px(2);
        danmu.priority = 1;
        // size is parsed as a float and scaled, e.g. "20" at scale 1.0 gives sp2px(20); a null or
        // non-numeric size falls back to 24 sp unscaled.
        try {
            danmu.textSize = UiUtil.sp2px(Float.valueOf(size) * textPicSize);
        } catch (Exception e) {
            e.printStackTrace();
            danmu.textSize = UiUtil.sp2px(24);
        }

        LogUtil.d("tvk, textPicSize = " + textPicSize +" size = "+size + " danmaku.textSize = " + danmu.textSize);
        // color comes without '#': "FF0000" becomes "#FF0000"; an empty or unparseable value gives
        // red.
        try {
            if (TextUtils.isEmpty(color)){
                danmu.textColor = Color.RED;
            } else {
                danmu.textColor = Color.parseColor(new StringBuffer().append("#").append(color).toString());
            }
        } catch (Exception e) {
            danmu.textColor = Color.RED;
        }
        danmu.textShadowColor = Color.WHITE;
        // Border is transparent with no uid, white for the current user's items, and otherwise the
        // factory default.
        if (TextUtils.isEmpty(uid)){
            danmu.borderColor = Color.TRANSPARENT;
        } else if (uid.equals(ApplicationContext.getAuthUserBean().userId)){
            danmu.borderColor = Color.WHITE;
        }
        danmu.isLive = true;
        // Scheduled 400 ms ahead of the view's current time so the item enters just after being
        // added.
        danmu.setTime(getCurrentTime() + 400);
        addDanmaku(danmu);
    }

    //添加一个弹幕文本
    private SpannableStringBuilder createSpannable(Drawable dra, String text, Bitmap pic) {

        // The text is padded with two spaces on each side. When pic is non-null, the ImageSpan
        // covers that padded copy and a second padded copy is appended, so "hi" becomes an image
        // followed by "  hi  ".
        String paddedText;
        paddedText = "  " + text + "  ";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(paddedText);
        if (pic != null) {
            spannableString.setSpan(new ImageSpan(dra), 0, paddedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append(paddedText);
        }
        return spannableString;
    }

    /**
     * For each argument, zero means leave unchanged; otherwise transparency becomes 1 - a, the
     * speed factor 1 - s and danmakuSize t + 1, e.g. a = 0.3 gives transparency 0.7.
     */
    public void change(float a, float s, float t) {
        if (mDanmakuContext != null) {
            if (a != 0) {
                mDanmakuContext.setDanmakuTransparency(1 - a);

            }
            if (s != 0) {
                mDanmakuContext.setScrollSpeedFactor(1 - s);
            }
            if (t != 0) {
                danmakuSize = t + 1;
            }
        }
    }

    /**
     * Downloads url on the pool and adds the item from the pool thread; any failure while
     * connecting, reading or decoding still adds the item without an avatar.
     */
    public void picture(final String size, final String name, final String color, final String url,final String uid) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap pic;
                if (!TextUtils.isEmpty(url)) {
                    URLConnection conn = null;
                    InputStream is = null;
                    try {
                        URL url2 = new URL(url);
                        conn = url2.openConnection();
                        conn.connect();
                        is = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, which leads to a
                        // text-only item.
                        pic = BitmapFactory.decodeStream(is);
                        addDanmu(size, name, color, pic,uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        addDanmu(size, name, color, null,uid);
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (conn instanceof HttpURLConnection) {
                            ((HttpURLConnection) conn).disconnect();
                        }
                    }
                } else {
                    addDanmu(size, name, color, null,uid);
                }
            }
        });
    }

    /**
     * Defers the work with a Handler on the calling thread's looper; with no url it goes straight
     * to addDanmu, otherwise picture downloads the avatar first.
     */
    public void getPic(final String size, final String name, final String color, final String url,final String uid) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    addDanmu(size, name, color, null,uid);
                } else {
                    picture(size,name, color, url,uid);
                }
            }
        });
    }
}
