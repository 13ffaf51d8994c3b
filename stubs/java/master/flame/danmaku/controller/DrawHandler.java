// Stand-in for DanmakuFlameMaster's master.flame.danmaku.controller.DrawHandler
// (com.github.ctiao:DanmakuFlameMaster is served by no registry): only the view's Callback.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {

    private DrawHandler() {
    }

    public interface Callback {
        /** The parsed danmaku are loaded; the view can start. */
        void prepared();

        /** Called once per frame with the view's clock. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku came on screen for the first time. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku added so far has left the screen. */
        void drawingFinished();
    }
}
