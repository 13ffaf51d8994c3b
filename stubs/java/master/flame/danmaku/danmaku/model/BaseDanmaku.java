// Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment shown over the video, with its text,
// look, the time it enters (ms on the view's clock) and its type (scrolling or fixed).
package master.flame.danmaku.danmaku.model;

import android.util.SparseArray;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    /** Text split at line breaks by the cache stuffer's measure; null for single-line spanned text. */
    public String[] lines;
    public int textColor;
    public float textSize = -1;
    public int textShadowColor;
    public int underlineColor;
    public int borderColor;
    public int padding;
    public int priority;
    public boolean isLive;
    public int userId;
    public Object tag;
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int type;
    private long time;
    private long duration;
    private SparseArray<Object> tags;

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTag(Object tag) {
        this.tag = tag;
        if (tag == null && tags != null) {
            tags.clear();
        }
    }

    public void setTag(int key, Object value) {
        if (tags == null) {
            tags = new SparseArray<>();
        }
        tags.put(key, value);
    }

    public Object getTag(int key) {
        return tags != null ? tags.get(key) : null;
    }
}
