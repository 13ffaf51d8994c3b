// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer: measures and draws danmaku text,
// including spanned text (images in ImageSpans), with an optional outline pass.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Map;
import java.util.WeakHashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    private final Map<BaseDanmaku, StaticLayout> layouts = new WeakHashMap<>();

    /** Spanned text is laid out as one StaticLayout; plain text is split into lines. */
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.text != null ? danmaku.text : "";
        float width;
        float height;
        if (text instanceof Spanned) {
            int w = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
            StaticLayout layout = new StaticLayout(text, paint, Math.max(1, w), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            synchronized (layouts) {
                layouts.put(danmaku, layout);
            }
            danmaku.lines = null;
            width = layout.getWidth();
            height = layout.getHeight();
        } else {
            danmaku.lines = text.toString().split("\n", -1);
            width = 0;
            for (String line : danmaku.lines) {
                width = Math.max(width, paint.measureText(line));
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            height = danmaku.lines.length * (fm.descent - fm.ascent);
        }
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = height + 2 * danmaku.padding;
    }

    /** Background, outline, text and underline, in that order. */
    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig displayerConfig) {
        displayerConfig.definePaintParams(fromWorkerThread);
        TextPaint paint = displayerConfig.getPaint(danmaku, fromWorkerThread);
        drawBackground(danmaku, canvas, left, top);
        float x = left + danmaku.padding;
        float y = top + danmaku.padding;
        if (danmaku.lines == null) {
            if (displayerConfig.hasStroke(danmaku)) {
                displayerConfig.applyPaintConfig(danmaku, paint, true);
                drawStroke(danmaku, null, canvas, x, y - paint.ascent(), paint);
            }
            displayerConfig.applyPaintConfig(danmaku, paint, false);
            drawText(danmaku, null, canvas, x, y - paint.ascent(), paint, fromWorkerThread);
        } else {
            Paint.FontMetrics fm = paint.getFontMetrics();
            float lineHeight = fm.descent - fm.ascent;
            for (int i = 0; i < danmaku.lines.length; i++) {
                float baseline = y + i * lineHeight - paint.ascent();
                if (displayerConfig.hasStroke(danmaku)) {
                    displayerConfig.applyPaintConfig(danmaku, paint, true);
                    drawStroke(danmaku, danmaku.lines[i], canvas, x, baseline, paint);
                }
                displayerConfig.applyPaintConfig(danmaku, paint, false);
                drawText(danmaku, danmaku.lines[i], canvas, x, baseline, paint, fromWorkerThread);
            }
        }
        // Only the underline follows the text here, and no frame is drawn even when borderColor is
        // set, unlike the library, which draws a border rectangle round such a danmaku.
        if (danmaku.underlineColor != 0) {
            float underlineY = top + danmaku.paintHeight - displayerConfig.UNDERLINE_HEIGHT;
            canvas.drawLine(left, underlineY, left + danmaku.paintWidth, underlineY, displayerConfig.getUnderlinePaint(danmaku));
        }
    }

    /** Nothing behind the text by default. */
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** The outline pass: the same text drawn with the stroke paint. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        draw(danmaku, lineText, canvas, left, top, paint);
    }

    /** Draws lineText, or the whole (spanned) text when lineText is null, with its baseline at top. */
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                         boolean fromWorkerThread) {
        draw(danmaku, lineText, canvas, left, top, paint);
    }

    private void draw(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float baseline, Paint paint) {
        if (lineText != null) {
            canvas.drawText(lineText, left, baseline, paint);
            return;
        }
        StaticLayout layout;
        synchronized (layouts) {
            layout = layouts.get(danmaku);
        }
        if (layout != null) {
            canvas.save();
            canvas.translate(left, baseline + paint.ascent());
            layout.draw(canvas);
            canvas.restore();
        } else if (danmaku.text != null) {
            canvas.drawText(danmaku.text.toString(), left, baseline, paint);
        }
    }
}
