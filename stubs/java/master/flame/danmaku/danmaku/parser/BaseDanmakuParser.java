// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: turns a source into the view's starting
// danmaku.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    protected abstract Danmakus parse();

    /** Used by DanmakuView.prepare. */
    public Danmakus getDanmakus() {
        Danmakus d = parse();
        return d != null ? d : new Danmakus();
    }
}
