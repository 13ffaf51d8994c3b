/*
 * A text view that trims the blank space below its last visible line after measuring, so line
 * spacing leaves no gap under the text. onMeasure takes the superclass height and subtracts
 * computeExtraSpace. That method compares the bounds of the last visible line, capped by maxLines,
 * with those of the last laid-out line. It returns the gap between the visible line's bottom and
 * its descent.
 */
package cn.telvebex.gamehall.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class LineSpaceExtraTextView extends AppCompatTextView {
    /**
     * Scratch rectangles filled by getLineBounds on each measure pass, so no rectangles are
     * allocated there.
     */
    private Rect visibleLastLineBounds;
    private Rect fullLastLineBounds;

    private void initRects() {
        this.visibleLastLineBounds = new Rect();
        this.fullLastLineBounds = new Rect();
    }

    public LineSpaceExtraTextView(Context context) {
        super(context);
        initRects();
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRects();
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRects();
    }

    /**
     * Returns 0 when the measured height differs from the layout height minus the hidden lines'
     * height. With bottom 120, baseline 100 and descent 8, it returns 120 - 108 = 12 pixels to
     * remove.
     */
    private int computeExtraSpace() {
        // getLineCount is 0 while there is no layout, so the layout used below is non-null.
        if (getLineCount() <= 0) return 0;
        int fullLastLineIndex = getLineCount() - 1;
        // With maxLines 3 and 5 laid-out lines, index 2 is the last visible line.
        int visibleLastLineIndex = Math.min(getMaxLines(), getLineCount()) - 1;
        if (visibleLastLineIndex < 0) return 0;
        Layout layout = getLayout();
        // getLineBounds returns the line's baseline and fills the rectangle with its bounds.
        int visibleLastLineBaseline = getLineBounds(visibleLastLineIndex, visibleLastLineBounds);
        getLineBounds(fullLastLineIndex, fullLastLineBounds);
        final boolean areMaxLinesInLayout = getMeasuredHeight() == layout.getHeight() - (
                fullLastLineBounds.bottom - visibleLastLineBounds.bottom
        );
        if (!areMaxLinesInLayout) return 0;
        TextPaint paint = layout.getPaint();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return visibleLastLineBounds.bottom - (visibleLastLineBaseline + fm.descent);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                getMeasuredWidth(),
                getMeasuredHeight() - computeExtraSpace()
        );
    }
}
