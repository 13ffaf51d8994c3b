/*
 * Shows scrolling comment items over the player, built on the DanmakuView of the flame danmaku
 * library. Construction configures a DanmakuContext, prepares it with a parser that yields
 * nothing, and starts drawing once the engine reports it is prepared. Items are then added one at
 * a time through addDanmu, either directly or through getPic and picture, which first fetch an
 * optional avatar image on a thread pool. While the view is attached and the host is resumed, a
 * background thread calls BarrageCallBack.onLoop at random intervals so the caller can feed new
 * items. Window attach and detach, and a host lifecycle listener, start and stop that thread and
 * pause, resume or release drawing.
 */
package com.cmcc.valrerex.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.lifelistener.LifeListener;
import com.cmcc.valrerex.foundation.lifelistener.LifeListenerUtil;
import com.cmcc.valrerex.foundation.player.bean.DanmakuQueryBean;
import com.cmcc.valrerex.foundation.util.AppVar;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class MiGuBarrageView extends DanmakuView {

    private static final String TAG = "MiGuBarrageView";
    private List<DanmakuQueryBean.ResultBean> resultBeans;
    /**
     * Generator thread made by generateDanmakus; null means none is running, which onDanmakuResume
     * checks so it never starts a second one.
     */
    private Thread thread;
    private Reference<Context> reference;
    private BarrageCallBack barrageCallBack;
    /**
     * Only written by change, as the given size plus one.
     */
    private float danmakuSize = 0;
    /**
     * Recomputed on every addDanmu call as 0.5 plus the stored size preference, so the default
     * stored 0.5 gives a scale of 1.0.
     */
    private float textPicSize = 0;

    private MiGuBackgroundCacheStuffer backgroundCacheStuffer;

    private BaseDanmakuParser mDanmakuParser;

    private DanmakuContext mDanmakuContext;

    public MiGuBarrageView(Context context) {
        super(context);
        initView(context);
    }

    public MiGuBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MiGuBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setBarrageCallBack(BarrageCallBack barrageCallBack) {
        this.barrageCallBack = barrageCallBack;
    }

    private void initView(Context context) {
        reference = new WeakReference<>(context);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                // The bitmap that addDanmu stores under tag 0 stays in use by the icon span, so
                // only the tag is cleared once the danmaku is shown.
                danmaku.setTag(null);
            }

            @Override
            public void prepared() {
                // The parser yields an empty collection, so the engine starts with no items and
                // everything shown comes from later addDanmaku calls.
                MiGuBarrageView.this.start();
            }
        });

        Map<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行
        // Fixed-top, fixed-bottom and type 6 entries get overlap prevention switched on.
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);
        overlappingEnablePair.put(6, true);

        mDanmakuContext = DanmakuContext.create();
        backgroundCacheStuffer = new MiGuBackgroundCacheStuffer(reference.get());
        mDanmakuContext.setDanmakuStyle(2, 3.0f).setDuplicateMergingEnabled(false)//弹幕去重功能
                .setScrollSpeedFactor(1.0f)//弹幕滚动速度
                .setScaleTextSize(1.0f)//弹幕文本缩放大小
                .setCacheStuffer(backgroundCacheStuffer, mCacheStufferAdapter)  // 滚动弹幕背景
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        // createParser never returns null here, so prepare always runs and the prepared callback
        // above then calls start.
        mDanmakuParser = createParser(null);
        if (mDanmakuParser != null) {
            prepare(mDanmakuParser, mDanmakuContext);
        }
        enableDanmakuDrawingCache(true);

        // Cached pool shared by picture and setBackground for image downloads, creating threads as
        // needed.
        executorService = Executors.newCachedThreadPool();

        // 监听onResume,onPause,onDestroy生命周期
        LifeListenerUtil.addLifeListener(this, "MiGuBarrageView", mlifeListener);
    }

    /**
     * 背景色
     */
    public void setGradientDrawableColor(String GradientDrawableColor) {
        // Forwards the color to the cache stuffer that draws item backgrounds, then asks for a new
        // layout.
        backgroundCacheStuffer.setGradientDrawableColor(GradientDrawableColor);
        // 请求重新布局
        requestLayout();
    }

    private void generateDanmakus() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked on every pass, so onDanmakuPause stops the loop either by
                // clearing it or by interrupting the sleep, which returns at once.
                while (showDanmaku && !Thread.currentThread().isInterrupted()) {
                    try {
                        // 随机时长
                        Random r = new Random();
                        // Pause between onLoop calls is 0 to 1199 ms, about 0.6 s on average.
                        long k = (long) r.nextInt(1200);
                        Thread.sleep(k);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    // onLoop runs on this background thread, not on the UI thread.
                    if (barrageCallBack != null) {
                        barrageCallBack.onLoop();
                    }
                }
            }
        });

        thread.start();
    }

    /**
     * Proxy with empty hooks, passed to setCacheStuffer alongside the background stuffer.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }

    };
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Generation starts before the attached flag is set and before drawing resumes.
        onDanmakuResume();
        isOnAttachedToWindow = true;
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops generation only; pausing the drawing is left to the lifecycle onPause.
        onDanmakuPause();
        isOnAttachedToWindow = false;
    }

    /**
     * Volatile because it is written on the UI thread and read by the generator loop.
     */
    private volatile boolean showDanmaku= false;
    /**
     * True between the host's onPause and its next onResume.
     */
    private boolean isPaused = false;
    private boolean isOnAttachedToWindow = false;

    private LifeListener mlifeListener = new LifeListener() {
        @Override
        public void onCreate(Bundle bundle) {

        }

        @Override
        public void onResume() {
            // Generation restarts here only if onPause stopped it while the view was attached and
            // the view is still attached; a detached view restarts it in onAttachedToWindow
            // instead.
            if (isPaused && isOnAttachedToWindow) {
                onDanmakuResume();
            }
            isPaused = false;
            //弹幕 播放控制
            if (isPrepared() && isPaused()) {
                resume();
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onPause() {
            isPaused = true;
            if (isOnAttachedToWindow) {
                onDanmakuPause();
            }
            //弹幕 播放控制
            if (isPrepared()) {
                pause();
            }
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            release();
        }
    };

    private void onDanmakuResume() {
        showDanmaku = true;
        // Only when no thread exists are all current items cleared and a fresh generator started,
        // so repeated resumes never run two loops.
        if (thread == null) {
            removeAllDanmakus(true);
            generateDanmakus();
        }
    }

    private void onDanmakuPause() {
        showDanmaku = false;
        // If no thread was ever started, interrupt throws a NullPointerException that is caught
        // and printed, and only the flag change takes effect.
        try {
            thread.interrupt();
            thread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream argument is ignored and parse always returns an empty collection.
     */
    public static BaseDanmakuParser createParser(InputStream stream) {
        return new BaseDanmakuParser() {

            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
    }

    public void addDanmu(String size, String text, String danmuColor, Bitmap bitmap, String userId) {
        RoundedBitmapDrawable roundPic =
                RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        int danmaKuType = 1;
        // For the signed-in user's own items the type is read from AppVar once and reset to -1, so
        // the next own item falls back to right-to-left scrolling; other users' items use type 1.
        if (!TextUtils.isEmpty(userId) && userId.equals(ApplicationContext.getAuthUserBean().userId)) {
            danmaKuType = AppVar.getInstance().getDanmaKuType();
            AppVar.getInstance().setDanmaKuType(-1);
        }
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(danmaKuType == -1 ? BaseDanmaku.TYPE_SCROLL_RL : danmaKuType);
        // Example: stored preference 0.5 gives 1.0, and stored 1.0 gives 1.5.
        textPicSize = 0.5f + SharedPreferencesHelper.getInstance(ApplicationContext.mainActivity).getFloatValue("key_danmaku_size", 0.5f);
        if (danmaku == null) {
            return;
        }

        if(roundPic != null) {
            // The icon is a square of 21dp times the scale, e.g. 21dp at scale 1.0 and 31.5dp at
            // scale 1.5 before conversion to pixels.
            roundPic.setBounds(0, 0, UiUtil.dp2px(21*textPicSize), UiUtil.dp2px(21*textPicSize));
            roundPic.setCircular(true);
            // The bitmap is kept under tag 0 until the danmakuShown callback clears the tag.
            danmaku.setTag(0, bitmap);
            danmaku.text = createSpannable(roundPic, text, bitmap);
        } else {
            danmaku.text = text;
        }
        danmaku.padding = UiUtil.dp2px(2.0f);
        danmaku.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
        try {
            // Example: size "20" at scale 1.0 gives 20sp; a null or non-numeric size throws, is
            // caught, and falls back to a fixed 24sp that ignores the scale.
            danmaku.textSize = UiUtil.sp2px(Float.valueOf(size)* textPicSize);
        } catch (Exception e) {
            e.printStackTrace();
            danmaku.textSize = UiUtil.sp2px(24.0f);
        }
        LogUtil.d("dev, textPicSize = " + textPicSize + " size = "+ size + " danmaku.textSize = " + danmaku.textSize);
        try {
            // An empty or unparseable color string both end up red.
            if (TextUtils.isEmpty(danmuColor)) {
                danmaku.textColor = Color.parseColor("#ff0000");
            } else {
                danmaku.textColor = Color.parseColor(danmuColor);
            }
        } catch (Exception e) {
            danmaku.textColor = Color.parseColor("#ff0000");
        }

        danmaku.textShadowColor = 0x00000000;
        danmaku.borderColor = 0x00000000;
        danmaku.isLive = true;   // 防止本弹幕在屏幕外
        // Scheduled 400 ms after the current timeline position.
        danmaku.setTime(getCurrentTime() + 400);// 防止本弹幕在屏幕外
        addDanmaku(danmaku);
    }

    private SpannableStringBuilder createSpannable(Drawable drawable, String text, Bitmap bitmap) {
        // Two spaces on each side pad the text away from the icon and the item edge.
        String content = "  " + text + "  ";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        if (bitmap != null) {
            ImageSpan span = new ImageSpan(drawable);
            // The span covers the whole first copy, so those characters draw as a single icon;
            // appending the content again places the readable text after it, giving icon followed
            // by the padded text. With a null bitmap only the padded text is returned, with no
            // icon.
            spannableString.setSpan(span, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append(content);
        }
        return spannableString;
    }

    public interface BarrageCallBack {
        void onLoop();
    }

    private static void closeQuietly(InputStream inputStream) {
        // Null is accepted, and close errors are printed rather than thrown.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private ExecutorService executorService;

    public void change(float transparency, float speed, float size) {
        if (mDanmakuContext != null) {
            // A zero argument leaves that setting unchanged; transparency 0.3 sets the engine
            // value to 0.7.
            if (transparency != 0) {
                mDanmakuContext.setDanmakuTransparency(1 -transparency);
            }

            if (speed != 0) {
                // Example: speed 0.2 sets the scroll factor to 0.8.
                mDanmakuContext.setScrollSpeedFactor(1 - speed);
            }

            if (size != 0) {
                // Example: size 0.5 stores 1.5.
                danmakuSize = size + 1;
            }
        }
    }

    public void picture(final String size, final String text, final String danmuColor, final String url, final String userId) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on a pool thread, so addDanmu is called off the UI thread here.
                if (!TextUtils.isEmpty(url)) {
                    InputStream inputStream = null;
                    try {
                        URLConnection urlConnection = new URL(url).openConnection();
                        urlConnection.connect();
                        inputStream = urlConnection.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        addDanmu(size, text, danmuColor, bitmap, userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        addDanmu(size, text, danmuColor, null, userId);
                    } finally {
                        closeQuietly(inputStream);
                    }
                } else {
                    addDanmu(size, text, danmuColor, null, userId);
                }
            }
        });
    }

    public void setBackground(final String url, final View view) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    InputStream inputStream = null;
                    try {
                        URLConnection urlConnection = new URL(url).openConnection();
                        urlConnection.connect();
                        inputStream = urlConnection.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // The background is applied through view.post so the change runs on that
                        // view's thread rather than the pool thread.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setBackground(drawable);
                            }
                        });
                    } catch (Exception e) {
                        // On failure the view's background is left as it was.
                        e.printStackTrace();

                    } finally {
                        closeQuietly(inputStream);
                    }
                }
            }
        });
    }

    public void getPic(final String size, final String text, final String danmuColor, final String url, final String userId) {
        // new Handler() binds to the calling thread's Looper, so getPic must be called from a
        // thread that has one; the work runs on a later pass of that loop.
        Handler handler = new Handler();
        handler.post(new Runnable() {
                         @Override
                         public void run() {
                             // With no URL the item is added directly on this thread; otherwise
                             // picture downloads the image asynchronously first.
                             if (TextUtils.isEmpty(url)) {
                                 addDanmu(size, text, danmuColor, null, userId);
                             } else {
                                 picture(size, text, danmuColor, url, userId);
                             }
                         }
        });
    }
}
