// Stand-in for DanmakuFlameMaster's Danmakus: the danmaku a parser yields.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Insertion order here; the library keeps danmaku sorted by time.
 */
public class Danmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public boolean addItem(BaseDanmaku danmaku) {
        return danmaku != null && items.add(danmaku);
    }

    public int size() {
        return items.size();
    }

    public List<BaseDanmaku> items() {
        return items;
    }
}
