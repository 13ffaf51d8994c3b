/*
 * A view that fills a centered circle with a background color and, once a time string is set,
 * draws that string centered over it in red by default at text size 30. Each instance starts with
 * a random circle color. Each setter stores its value, calls invalidate to redraw and returns
 * this, so calls can be chained.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class MatchPointTimeStepView extends View {
    private Random random;
    private String time;
    private int rgb;
    private Rect mBounds = new Rect();
    private int mTxtColor = 0xffff0000;

    public MatchPointTimeStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MatchPointTimeStepView(Context context) {
        this(context, null);
    }

    public MatchPointTimeStepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Red and green fall in 100..254 and blue in 0..254, because nextInt(155) returns 0..154 and
     * nextInt(255) returns 0..254, which keeps the red and green parts high.
     */
    private void initView() {
        random = new Random();
        int red = random.nextInt(155) + 100;
        int green = random.nextInt(155) + 100;
        int blue = random.nextInt(255);
        rgb = Color.rgb(red, green, blue);
    }

    public MatchPointTimeStepView setTime(String time) {
        this.time = time;
        invalidate();
        return this;
    }

    public MatchPointTimeStepView setCenterRoundBackgroundColor(int rgb) {
        this.rgb = rgb;
        invalidate();
        return this;
    }

    public MatchPointTimeStepView setTxtColor(int color) {
        mTxtColor = color;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(rgb);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The radius is half the width, so the circle spans the view's width and is cut off at the
        // top and bottom when the view is shorter than it is wide.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

        Paint timePaint = new Paint();
        timePaint.setColor(mTxtColor);
        timePaint.setTextSize(30);
        // Only the circle is drawn until time is set.
        if (time == null) {
            return;
        }
        timePaint.getTextBounds(time, 0, time.length(), mBounds);
        float timePaintWidth = mBounds.width();
        float timePaintHeight = mBounds.height();
        // The text bounds center the string: in a 100 by 100 view, a string 40 wide and 20 high
        // starts at x 30 with its baseline at y 60.
        canvas.drawText(time, getWidth() / 2 - timePaintWidth / 2, getHeight() / 2 + timePaintHeight / 2, timePaint);
    }
}
