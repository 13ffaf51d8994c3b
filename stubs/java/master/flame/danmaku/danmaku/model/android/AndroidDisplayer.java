// Stand-in for DanmakuFlameMaster's AndroidDisplayer: only its DisplayerConfig, the paints a cache
// stuffer draws with, set from the view's DanmakuContext.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public final class AndroidDisplayer {

    private AndroidDisplayer() {
    }

    public static class DisplayerConfig {
        public boolean HAS_PROJECTION;
        public float sProjectionOffsetX;
        public float sProjectionOffsetY;
        public int UNDERLINE_HEIGHT = 4;

        private final TextPaint paint = new TextPaint();
        private final Paint underlinePaint = new Paint();
        private DanmakuContext context = DanmakuContext.create();

        public void setContext(DanmakuContext context) {
            this.context = context;
            HAS_PROJECTION = context.style == IDisplayer.DANMAKU_STYLE_PROJECTION;
            if (HAS_PROJECTION) {
                sProjectionOffsetX = context.styleValues.length > 0 ? context.styleValues[0] : 0;
                sProjectionOffsetY = context.styleValues.length > 1 ? context.styleValues[1] : 0;
            }
        }

        public void definePaintParams(boolean fromWorkerThread) {
            paint.setAntiAlias(true);
            underlinePaint.setStrokeWidth(UNDERLINE_HEIGHT);
        }

        /** The text paint sized and coloured for danmaku. */
        public TextPaint getPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            paint.setTextSize(danmaku.textSize * context.scaleTextSize);
            paint.setTypeface(context.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            applyPaintConfig(danmaku, paint, false);
            return paint;
        }

        /** Outlined text needs a stroke pass in the outline styles when the danmaku has an outline colour. */
        public boolean hasStroke(BaseDanmaku danmaku) {
            return danmaku.textShadowColor != 0 && (context.style == IDisplayer.DANMAKU_STYLE_STROKEN
                    || context.style == IDisplayer.DANMAKU_STYLE_PROJECTION);
        }

        public void applyPaintConfig(BaseDanmaku danmaku, Paint p, boolean stroke) {
            if (stroke) {
                p.setStyle(Paint.Style.STROKE);
                p.setColor(danmaku.textShadowColor);
                p.setStrokeWidth(context.styleValues.length > 0 ? context.styleValues[0] : 3);
            } else {
                p.setStyle(Paint.Style.FILL);
                p.setColor(danmaku.textColor);
            }
            // The shadow style gets no shadow layer here: only the fill and outline passes are set
            // up, whereas the library gives shadow-styled text a shadow layer in the danmaku's
            // outline colour.
            p.setAlpha(Math.min(context.transparency, (danmaku.textColor >>> 24) == 0 ? 255 : danmaku.textColor >>> 24));
        }

        public Paint getUnderlinePaint(BaseDanmaku danmaku) {
            underlinePaint.setColor(danmaku.underlineColor);
            underlinePaint.setAlpha(context.transparency);
            return underlinePaint;
        }
    }
}
