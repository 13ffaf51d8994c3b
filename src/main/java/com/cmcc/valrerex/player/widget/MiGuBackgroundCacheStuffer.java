/*
 * Variant of MGSpannedCacheStuffer that paints a rounded, solid-colour background behind every
 * danmaku and draws no outline. A single GradientDrawable with a 20 dp corner radius is shared by
 * all danmaku, so setGradientDrawableColor recolours every later draw.
 */
package com.cmcc.valrerex.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;

import com.cmcc.valrerex.foundation.util.UiUtil;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class MiGuBackgroundCacheStuffer extends MGSpannedCacheStuffer {
    private GradientDrawable drawable;

    public MiGuBackgroundCacheStuffer(Context context) {
        super(context);
        drawable = new GradientDrawable();
        drawable.setCornerRadius(UiUtil.dp2px(20));
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
     * previous colour is kept.
     */
    public void setGradientDrawableColor(String colorStr) {
        drawable.setColor(Color.parseColor(colorStr));
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromCache) {
        danmaku.padding = UiUtil.dp2px(5); // 为背景增加文字内边距
        super.measure(danmaku, paint, fromCache);
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        int height = (int) danmaku.paintHeight;
        int width = (int) danmaku.paintWidth;
        Rect bounds;
        if (danmaku.getTag(0) == null) {
            bounds = new Rect(0, 8, width, height - 8);
        } else {
            bounds = new Rect(7, 22, width, height - 8);
        }
        drawable.setBounds(bounds);
        drawable.draw(canvas);
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

    }
}
