/*
 * Draws each danmaku into the flame danmaku cache: outline and fill text for each line, an
 * optional underline, and, for danmaku with a border colour, a rounded shape drawable from
 * resources painted over the result. The superclass does the measuring and supplies
 * drawBackground, drawStroke and drawText, which subclasses can override to change the background
 * or outline. Text is inset by the danmaku's padding so it sits inside whatever background
 * drawBackground paints.
 */
package com.cmcc.valrerex.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;

import com.cmcc.valrerex.player.R;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class MGSpannedCacheStuffer extends SpannedCacheStuffer {
    /**
     * Used only to load the border drawable.
     */
    private Context mContext;

    public MGSpannedCacheStuffer(Context context) {
        this.mContext = context;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        super.measure(danmaku, paint, fromWorkerThread);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig) {
        // The text origin is the cell's top-left corner plus padding, with 4 more pixels each way
        // when a border is drawn. For example, left 0 with padding 10 and a border gives x = 14.
        float alphaMargin = left + danmaku.padding;
        float alphaMarginTop = top + danmaku.padding;
        if (danmaku.borderColor != 0) {
            alphaMargin += 4.0f;
            alphaMarginTop += 4.0f;
        }
        displayerConfig.definePaintParams(fromWorkerThread);
        TextPaint paint = displayerConfig.getPaint(danmaku, fromWorkerThread);
        // The background is drawn before any text so the text appears on top of it.
        drawBackground(danmaku, canvas, left, top);
        // Three layouts are handled: a single line, several lines, and no split lines, where null
        // is passed as the text. In each case the outline is drawn first with the stroke paint
        // config, then the fill is painted over it.
        if (danmaku.lines != null && danmaku.lines.length == 1) {
            if (displayerConfig.hasStroke(danmaku)) {
                displayerConfig.applyPaintConfig(danmaku, paint, true);
                float strokeX = alphaMargin;
                // Subtracting ascent, which is negative, turns the top edge into a text baseline.
                // Projection offsets shift only the outline, not the fill.
                float stdTextY = alphaMarginTop - paint.ascent();
                if (displayerConfig.HAS_PROJECTION) {
                    strokeX += displayerConfig.sProjectionOffsetX;
                    stdTextY += displayerConfig.sProjectionOffsetY;
                }
                drawStroke(danmaku, danmaku.lines[0], canvas, strokeX, stdTextY, paint);
            }
            displayerConfig.applyPaintConfig(danmaku, paint, false);
            drawText(danmaku, danmaku.lines[0], canvas, alphaMargin, alphaMarginTop - paint.ascent(), paint, fromWorkerThread);
        } else if (danmaku.lines != null) {
            float lineHeight = (danmaku.paintHeight - (danmaku.padding * 2)) / ((float) danmaku.lines.length);
            for (int t = 0; t < danmaku.lines.length; t++) {
                // Null or empty lines are skipped but keep their slot, so later lines stay in
                // place.
                if (!(danmaku.lines[t] == null || danmaku.lines[t].length() == 0)) {
                    if (displayerConfig.hasStroke(danmaku)) {
                        displayerConfig.applyPaintConfig(danmaku, paint, true);
                        float strokeX = alphaMargin;
                        float stdTextY = ((((float) t) * lineHeight) + alphaMarginTop) - paint.ascent();
                        if (displayerConfig.HAS_PROJECTION) {
                            strokeX += displayerConfig.sProjectionOffsetX;
                            stdTextY += displayerConfig.sProjectionOffsetY;
                        }
                        drawStroke(danmaku, danmaku.lines[t], canvas, strokeX, stdTextY, paint);
                    }
                    displayerConfig.applyPaintConfig(danmaku, paint, false);
                    drawText(danmaku, danmaku.lines[t], canvas, alphaMargin, (((float) t * lineHeight) + alphaMarginTop) - paint.ascent(), paint, fromWorkerThread);
                }
            }
        } else {
            if (displayerConfig.hasStroke(danmaku)) {
                displayerConfig.applyPaintConfig(danmaku, paint, true);
                float strokeX = alphaMargin;
                float stdTextY = alphaMarginTop - paint.ascent();
                if (displayerConfig.HAS_PROJECTION) {
                    strokeX += displayerConfig.sProjectionOffsetX;
                    stdTextY += displayerConfig.sProjectionOffsetY;
                }
                drawStroke(danmaku, (String) null, canvas, strokeX, stdTextY, paint);
            }
            displayerConfig.applyPaintConfig(danmaku, paint, false);
            drawText(danmaku, (String) null, canvas, alphaMargin, alphaMarginTop - paint.ascent(), paint, fromWorkerThread);
        }
        if (danmaku.underlineColor != 0) {
            Paint linePaint = displayerConfig.getUnderlinePaint(danmaku);
            // The underline spans the full cell width just above its bottom edge, measured from
            // left and top without padding.
            float underlineY = (top + danmaku.paintHeight) - displayerConfig.UNDERLINE_HEIGHT;
            canvas.drawLine(left, underlineY, left + danmaku.paintWidth, underlineY, linePaint);
        }
        // Bordered danmaku get the shape drawable on top of the text, loaded fresh on every draw.
        // Its bounds start at canvas coordinate 0 rather than at left and top. With tag 0 unset
        // they are inset 8 px at top and bottom; otherwise they start 7 px from the left and 22 px
        // from the top. A 60-high cell therefore spans 8 to 52 or 22 to 52.
        if (danmaku.borderColor != 0) {
            if (danmaku.getTag(0) == null) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_danmaku_shape);
                int height = (int) danmaku.paintHeight;
                int widthText = (int) danmaku.paintWidth;
                drawable.setBounds(new Rect(0, 8, widthText, height - 8));
                drawable.draw(canvas);
                return;
            }
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_danmaku_shape);
            int width = (int) danmaku.paintWidth;
            int height = (int) danmaku.paintHeight;
            drawable.setBounds(new Rect(7, 22, width, height - 8));
            drawable.draw(canvas);
        }
    }

}
