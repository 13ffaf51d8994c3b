// Stand-in for DanmakuFlameMaster's DanmakuView (com.github.ctiao:DanmakuFlameMaster is served by
// no registry): a View that keeps the danmaku added to it and, on its own clock, draws each one
// from its time on: scrolling ones move right to left across the view, fixed ones stay centred at
// the top or bottom. Drawing goes through the DanmakuContext's cache stuffer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private static final long FRAME_MS = 16;
    /**
     * The room the library leaves on each side of a danmaku that has a border colour: a cache
     * stuffer draws such a one's text this far further right and down, and its frame round it.
     */
    private static final int BORDER_WIDTH = 4;

    /**
     * Frames, the clock and every callback run on the main looper here, whereas the library's view
     * draws and reports from a handler thread of its own.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (started && !paused) {
                tick();
                invalidate();
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<Item> items = new ArrayList<>();
    private final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    private final TextPaint measurePaint = new TextPaint();

    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private BaseCacheStuffer stuffer = new SpannedCacheStuffer();
    private BaseCacheStuffer.Proxy proxy;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private boolean drawingCache;
    private boolean hadItems;
    private long clockBase;
    private long clockStartUptime;

    /** A danmaku on the view, with its line and, once measured, its drawing cache. */
    private static final class Item {
        final BaseDanmaku danmaku;
        boolean measured;
        boolean dropped;
        int line = -1;
        Bitmap cache;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Loads the parser's danmaku with the context's settings, then reports prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        context = config;
        displayerConfig.setContext(config);
        BaseCacheStuffer s = config.getCacheStuffer();
        stuffer = s != null ? s : new SpannedCacheStuffer();
        proxy = config.getCacheStufferProxy();
        synchronized (items) {
            for (BaseDanmaku d : parser.getDanmakus().items()) {
                insert(d);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        paused = false;
        clockStartUptime = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void pause() {
        if (!started || paused) {
            return;
        }
        clockBase = now();
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void resume() {
        if (!started || !paused) {
            return;
        }
        paused = false;
        clockStartUptime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    public boolean isPaused() {
        return paused;
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    /** Stops the clock and drops every danmaku. */
    public void release() {
        started = false;
        paused = false;
        prepared = false;
        handler.removeCallbacks(frame);
        removeAllDanmakus(true);
        clockBase = 0;
        timer.update(0);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public long getCurrentTime() {
        return now();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        synchronized (items) {
            insert(danmaku);
        }
        postInvalidate();
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        List<Item> removed;
        synchronized (items) {
            removed = new ArrayList<>(items);
            items.clear();
        }
        for (Item item : removed) {
            free(item);
        }
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && !paused) {
            handler.post(frame);
        }
    }

    private long now() {
        if (!started || paused) {
            return clockBase;
        }
        return clockBase + SystemClock.uptimeMillis() - clockStartUptime;
    }

    /** Kept in time order. */
    private void insert(BaseDanmaku d) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).danmaku.getTime() > d.getTime()) {
            i--;
        }
        items.add(i, new Item(d));
        hadItems = true;
    }

    /** Advances the clock: expired danmaku are dropped, and finishing is reported once. */
    private void tick() {
        long t = now();
        timer.update(t);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        List<Item> expired = new ArrayList<>();
        boolean empty;
        synchronized (items) {
            for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
                Item item = it.next();
                if (t > item.danmaku.getTime() + item.danmaku.getDuration()) {
                    it.remove();
                    expired.add(item);
                }
            }
            empty = items.isEmpty();
        }
        for (Item item : expired) {
            free(item);
        }
        if (empty && hadItems) {
            hadItems = false;
            if (callback != null) {
                callback.drawingFinished();
            }
        }
    }

    private void free(Item item) {
        if (item.cache != null) {
            item.cache.recycle();
            item.cache = null;
        }
        if (proxy != null && item.measured) {
            proxy.releaseResource(item.danmaku);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || context == null) {
            return;
        }
        long t = now();
        int width = getWidth();
        int height = getHeight();
        List<Item> visible = new ArrayList<>();
        List<BaseDanmaku> firstShown = new ArrayList<>();
        synchronized (items) {
            for (Item item : items) {
                BaseDanmaku d = item.danmaku;
                if (item.dropped || t < d.getTime() || t > d.getTime() + d.getDuration()) {
                    continue;
                }
                if (!item.measured) {
                    if (proxy != null) {
                        proxy.prepareDrawing(d, false);
                    }
                    measurePaint.set(displayerConfig.getPaint(d, false));
                    stuffer.measure(d, measurePaint, false);
                    if (d.borderColor != 0) {
                        d.paintWidth += 2 * BORDER_WIDTH;
                        d.paintHeight += 2 * BORDER_WIDTH;
                    }
                    item.measured = true;
                    if (!placeOnLine(item, t, width, height)) {
                        item.dropped = true;
                        continue;
                    }
                    firstShown.add(d);
                }
                visible.add(item);
            }
        }
        for (Item item : visible) {
            BaseDanmaku d = item.danmaku;
            float x = left(d, t, width);
            float y = top(item, height);
            if (drawingCache) {
                drawCached(canvas, item, x, y);
            } else {
                canvas.save();
                canvas.translate(x, y);
                stuffer.drawDanmaku(d, canvas, 0, 0, false, displayerConfig);
                canvas.restore();
            }
        }
        if (callback != null) {
            for (BaseDanmaku d : firstShown) {
                callback.danmakuShown(d);
            }
        }
    }

    /** Each danmaku is drawn once into its own bitmap, which is then placed every frame. */
    private void drawCached(Canvas canvas, Item item, float x, float y) {
        BaseDanmaku d = item.danmaku;
        if (item.cache == null) {
            int w = Math.max(1, (int) Math.ceil(d.paintWidth));
            int h = Math.max(1, (int) Math.ceil(d.paintHeight));
            item.cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            stuffer.drawDanmaku(d, new Canvas(item.cache), 0, 0, false, displayerConfig);
        }
        canvas.drawBitmap(item.cache, x, y, null);
    }

    private float left(BaseDanmaku d, long t, int width) {
        if (d.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
            float progress = (float) (t - d.getTime()) / Math.max(1, d.getDuration());
            return width - progress * (width + d.paintWidth);
        }
        return (width - d.paintWidth) / 2f;
    }

    private float top(Item item, int height) {
        float lineHeight = item.danmaku.paintHeight;
        if (item.danmaku.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
            return height - (item.line + 1) * lineHeight;
        }
        return item.line * lineHeight;
    }

    /**
     * Takes the first line of the type that is free: for scrolling danmaku a line whose last
     * danmaku has fully entered the view, for fixed ones a line no other shown danmaku holds. With
     * no free line, a danmaku of a type that prevents overlapping is dropped unless its priority
     * is set; others go on the line that was taken longest ago.
     */
    private boolean placeOnLine(Item item, long t, int width, int height) {
        BaseDanmaku d = item.danmaku;
        int type = d.getType();
        int fit = d.paintHeight > 0 ? Math.max(1, (int) (height / d.paintHeight)) : 1;
        Integer limit = context.getMaximumLines(type);
        int lines = limit != null && limit > 0 ? Math.min(limit, fit) : fit;
        long oldest = Long.MAX_VALUE;
        int oldestLine = 0;
        for (int line = 0; line < lines; line++) {
            Item last = lastOnLine(type, line, item);
            if (last == null) {
                item.line = line;
                return true;
            }
            boolean free = type == BaseDanmaku.TYPE_SCROLL_RL
                    && left(last.danmaku, t, width) + last.danmaku.paintWidth < width;
            if (free) {
                item.line = line;
                return true;
            }
            if (last.danmaku.getTime() < oldest) {
                oldest = last.danmaku.getTime();
                oldestLine = line;
            }
        }
        if (context.isPreventOverlapping(type) && d.priority <= 0) {
            return false;
        }
        item.line = oldestLine;
        return true;
    }

    private Item lastOnLine(int type, int line, Item except) {
        Item last = null;
        for (Item other : items) {
            if (other != except && other.line == line && !other.dropped && other.measured
                    && other.danmaku.getType() == type
                    && (last == null || other.danmaku.getTime() >= last.danmaku.getTime())) {
                last = other;
            }
        }
        return last;
    }
}
