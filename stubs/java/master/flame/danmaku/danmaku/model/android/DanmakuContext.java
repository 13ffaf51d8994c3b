// Stand-in for DanmakuFlameMaster's DanmakuContext: the display settings a DanmakuView draws with
// (outline style, speed, text scale, transparency, line limits, overlap rules, bold) and the
// factory that makes danmaku.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuContext {
    /** Time a danmaku stays on screen at speed factor 1, ms. */
    static final long BASE_DURATION_MS = 3800;

    /** Opacity of all danmaku, 0 to 255. */
    public int transparency = 255;
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);

    int style = IDisplayer.DANMAKU_STYLE_DEFAULT;
    float[] styleValues = new float[0];
    boolean duplicateMergingEnabled;
    float scrollSpeedFactor = 1.0f;
    float scaleTextSize = 1.0f;
    boolean bold;
    BaseCacheStuffer cacheStuffer;
    BaseCacheStuffer.Proxy cacheStufferProxy;
    final Map<Integer, Integer> maxLines = new HashMap<>();
    final Map<Integer, Boolean> preventOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.style = style;
        this.styleValues = values != null ? values : new float[0];
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** Larger is slower: scrolling danmaku take factor times the base time to cross. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        if (factor > 0) {
            scrollSpeedFactor = factor;
        }
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** p is the opacity from 0 to 1; larger values count as 1. */
    public DanmakuContext setDanmakuTransparency(float p) {
        transparency = Math.round(Math.max(0f, Math.min(1f, p)) * 255);
        return this;
    }

    public DanmakuContext setDanmakuBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    /** Lines a type may use; a missing type or a null map means as many as fit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maxLines.clear();
        if (pairs != null) {
            maxLines.putAll(pairs);
        }
        return this;
    }

    /** true for a type means its danmaku never overlap: one that finds no free line is dropped. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        preventOverlapping.clear();
        if (pairs != null) {
            preventOverlapping.putAll(pairs);
        }
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() {
        return cacheStufferProxy;
    }

    /** null when no limit was set for the type. */
    public Integer getMaximumLines(int type) {
        return maxLines.get(type);
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(preventOverlapping.get(type));
    }

    long durationOf(int type) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? (long) (BASE_DURATION_MS * scrollSpeedFactor) : BASE_DURATION_MS;
    }

    public static class DanmakuFactory {
        private final DanmakuContext context;

        DanmakuFactory(DanmakuContext context) {
            this.context = context;
        }

        /** A danmaku of a known type (scroll right-to-left, fixed top, fixed bottom); null otherwise. */
        public BaseDanmaku createDanmaku(int type) {
            switch (type) {
                case BaseDanmaku.TYPE_SCROLL_RL:
                case BaseDanmaku.TYPE_FIX_TOP:
                case BaseDanmaku.TYPE_FIX_BOTTOM:
                    return new BaseDanmaku(type, context.durationOf(type));
                default:
                    return null;
            }
        }
    }
}
