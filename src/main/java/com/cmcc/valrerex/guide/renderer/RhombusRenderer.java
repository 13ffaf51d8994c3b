package com.cmcc.valrerex.guide.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.cleveroad.slidingtutorial.Renderer;

/**
 * Draws each page indicator of the guide as a rhombus filling the element's bounds; the paint
 * (and so the selected or plain colour) comes from the indicator.
 */
public class RhombusRenderer implements Renderer {

    private final Path path = new Path();

    public static RhombusRenderer create() {
        return new RhombusRenderer();
    }

    private RhombusRenderer() {
    }

    @Override
    public void draw(Canvas canvas, RectF elementBounds, Paint paint, boolean isActive) {
        path.reset();
        path.moveTo(elementBounds.centerX(), elementBounds.top);
        path.lineTo(elementBounds.right, elementBounds.centerY());
        path.lineTo(elementBounds.centerX(), elementBounds.bottom);
        path.lineTo(elementBounds.left, elementBounds.centerY());
        path.close();
        canvas.drawPath(path, paint);
    }
}
