/*
 * Draws a horizontal band of equal-length coloured line segments across the shape's width, one
 * segment per colour in array order. All segments sit at the vertical centre and are drawn with
 * the stroke width.
 */
package com.cmcc.valrerex.layout.web.spb;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class ColorsShape extends Shape {
    private float mStrokeWidth;
    private int[] mColors;

    public ColorsShape(float strokeWidth, int[] colors) {
        this.mStrokeWidth = strokeWidth;
        this.mColors = colors;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public int[] getColors() {
        return mColors;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Each colour gets an equal share of the width. For example, with 4 colours and a width of
        // 200, the segments run 0–50, 50–100, 100–150 and 150–200.
        float increment = (float)1/mColors.length;
        paint.setStrokeWidth(mStrokeWidth);
        int p = 0;
        // p counts finished segments, so each segment starts where the previous one ended.
        for (int color : mColors){
            paint.setColor(color);
            float x1 = increment*p*getWidth();
            float y1 = getHeight()/2;
            p += 1;
            float x2 = increment*p*getWidth();
            float y2 = getHeight()/2;
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }
}
