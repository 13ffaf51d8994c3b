/*
 * Draws a translucent dark rounded body with a triangular arrow below it, and then the text on top
 * of that. The arrow height is 6dp, and the constructor adds it once to the bottom padding so the
 * text stays inside the body.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in a speech bubble whose arrow points down from the middle of its lower edge (a hint shown
 * above the field it belongs to).
 */
public class ArrowTextView extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public ArrowTextView(Context context) {
        this(context, null);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#CC000000"));
        int arrow = arrowSize();
        // The extra bottom padding equals the arrow height, for example 18px at density 3, so the
        // text ends above the arrow.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + arrow);
    }

    private int arrowSize() {
        return (int) (6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float arrow = arrowSize();
        float radius = arrow;
        // The body stops one arrow height above the bottom edge, and its corner radius equals that
        // same height.
        mRect.set(0, 0, getWidth(), getHeight() - arrow);
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        float middle = getWidth() / 2f;
        // The triangle's base is twice the arrow size, centred on the width, and its tip sits on
        // the bottom edge. For example, a width of 200px and an arrow of 18px give a base from 82
        // to 118 with the tip at 100.
        mPath.moveTo(middle - arrow, getHeight() - arrow);
        mPath.lineTo(middle, getHeight());
        mPath.lineTo(middle + arrow, getHeight() - arrow);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // The text is drawn after the bubble so that it sits on top of it.
        super.onDraw(canvas);
    }
}
