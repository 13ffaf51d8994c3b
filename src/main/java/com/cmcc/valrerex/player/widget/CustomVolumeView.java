/*
 * Draws a horizontal volume bar split into mTotal equal segments, with the first mPrecess in the
 * selected color and the rest in the background color. The segment width is worked out from the
 * view's current width on every draw, so the bar follows resizes. Callers change the level or the
 * segment count through the two setters, each of which triggers a redraw.
 */
package com.cmcc.valrerex.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.valrerex.foundation.util.UiUtil;

/**
 * @funcDesc: 分段绘制的音量条，前 mPrecess 格为选中色
 */

public class CustomVolumeView extends View {

    private Paint mPaint;

    private int mBgColor = 0xff666666;
    private int mSelectColor = 0xffffffff;
    private static final int DEFAULT_TOTAL = 20;

    private int mTotal = DEFAULT_TOTAL;
    private int mPrecess = 0;

    private int padding;
    private int space;
    private int mRectWidth;

    public CustomVolumeView(Context context) {
        super(context);
        init();
    }

    public CustomVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        padding = UiUtil.dp2px(1.0F);
        space = UiUtil.dp2px(2.0F);
        // getWidth() is 0 before layout, so this value is only a placeholder; drawRect works it
        // out again on every draw.
        mRectWidth = (getWidth() + space - mTotal * space) / mTotal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i <= mTotal; i++) {
            drawRect(i, canvas);
        }
    }

    private void drawRect(int i, Canvas canvas) {
        int color;
        if (i <= mPrecess){
            color = mSelectColor;
        }else {
            color = mBgColor;
        }
        mPaint.setColor(color);

        int left = getLeft(i);

        // Chosen so that mTotal segments plus mTotal-1 gaps fill the width. For example, width
        // 218px, space 2px and 20 segments give (218+2-40)/20 = 9, with segments at 0, 11, … 209
        // and the last ending at 218. getLeft runs before this line, but for i = 1 the left edge
        // is 0 either way, so no segment uses a stale width.
        mRectWidth = (getWidth() + space - mTotal * space) / mTotal;

        // padding insets each segment by the same amount at the top and bottom.
        canvas.drawRect(left, padding, left+ mRectWidth, getHeight() - padding , mPaint);
    }

    private int getLeft(int position) {
        return (position - 1) * (mRectWidth + space);
    }

    /**
     * A level of 0 or less draws no selected segment, and a level above mTotal fills them all.
     */
    public void setProcess(int process) {
        mPrecess = process;
        invalidate();
    }

    /**
     * The total must be positive, since the segment width is divided by it.
     */
    public void setTotal(int total) {
        mTotal = total;
        invalidate();
    }
}
