/*
 * Draws a thin horizontal bar with a filled part and a text label that slides along it, and lets
 * the user drag the label to change the value. Styled attributes are read once at construction and
 * turned into three Paint objects. barPercentage, a fraction from 0 to 1, is the one piece of
 * state that all three drawing steps and the touch code read. Drags and setProgress both go
 * through setViewProgress, which clamps the fraction, redraws and reports an integer value scaled
 * by pbMax to the listener.
 */
package com.cmcc.valrerex.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cmcc.valrerex.player.R;

public class TextProgressBarView extends View {
    private Context mContext;
    /**
     * Fraction of the bar that is filled, kept within 0 to 1 by setViewProgress; it places both
     * the filled part and the label.
     */
    private float barPercentage;
    private int bgColor;
    private int progressColor;
    private int valueTextColor;
    private float barHeight;
    /**
     * Width reserved at the right end for the label: the bar stops this far short of the view's
     * right edge, so the label still fits when progress is 1.
     */
    private float tvWidth;
    private float tvHeight;
    private float tvSize;
    /**
     * Scale for reported values; onProgressChanged receives barPercentage times this, truncated.
     */
    private int pbMax = 100;
    private Paint bgPaint;
    private Paint progressPaint;
    private Paint valueTextPaint;
    private String valueText = "";
    /**
     * Label bounds, rebuilt on every draw and used for touch hit tests; it stays null until the
     * first draw.
     */
    private RectF vulueTextRectF;
    /**
     * Finger x and label left edge captured on ACTION_DOWN; each move is measured from these, not
     * from the previous move event.
     */
    private float downX;
    private float dragVulueTextRectFDownLeft;

    private TextProgressBarChangedListener mTextProgressBarChangedListener;

    public TextProgressBarView(Context context) {
        this(context, null);
    }

    public TextProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        initAttrs(context, attrs, defStyleAttr);
        // Attributes must be read before the paints are built, because the paints copy the colors
        // and text size when they are created; setValueTextColor still works afterwards only
        // because the text color is reapplied on each draw.
        initData();
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgressBarView, defStyleAttr, 0);
        try {
            barHeight = typedArray.getDimensionPixelSize(R.styleable.TextProgressBarView_progress_bar_height, getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
            tvWidth = typedArray.getDimensionPixelSize(R.styleable.TextProgressBarView_progress_bar_value_text_width, getResources().getDimensionPixelSize(R.dimen.dimen_30dp));
            tvHeight = typedArray.getDimensionPixelSize(R.styleable.TextProgressBarView_progress_bar_value_text_height, getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
            tvSize = typedArray.getDimensionPixelSize(R.styleable.TextProgressBarView_progress_bar_value_text_size, getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
            valueTextColor = typedArray.getColor(R.styleable.TextProgressBarView_progress_bar_value_text_color, getResources().getColor(R.color.text_visible_color));
            bgColor = typedArray.getColor(R.styleable.TextProgressBarView_progress_bar_bg_color, getResources().getColor(R.color.bg_color));
            progressColor  = typedArray.getColor(R.styleable.TextProgressBarView_progress_bar_progress_color, getResources().getColor(R.color.progress_color));
        } catch (Exception e) {
            // If a lookup throws, the fields not yet assigned keep their zero defaults; for
            // example a bar height of 0 draws nothing.
            e.printStackTrace();
        } finally {
            // Recycled in finally so the array is released even when a lookup throws.
            typedArray.recycle();
        }
    }

    private void initData() {
        initBgPaint();
        initProgressPaint();
        initTextPaint();
    }

    private void initBgPaint() {
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
    }

    private void initProgressPaint() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

    }

    private void initTextPaint() {
        valueTextPaint = new Paint();
        valueTextPaint.setTextSize(tvSize);
        valueTextPaint.setAntiAlias(true);
    }

    /**
     * Paints in three layers: the background first, then the filled part over it, then the label
     * on top. The label step also refreshes the rectangle that touch handling tests against.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
        drawVulueText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Odd sizes are rounded down to even so the halved center lands on a whole pixel; for a
        // height of 11 the center is 5, and with a bar height of 3 the bar spans 3.5 to 6.5.
        if (viewWidth % 2 != 0) {
            viewWidth = viewWidth - 1;
        }
        if (viewHeight % 2 != 0) {
            viewHeight = viewHeight - 1;
        }
        RectF bgRectF = new RectF(0f, viewHeight / 2 - barHeight / 2, viewWidth - tvWidth, viewHeight / 2 + barHeight / 2);
        canvas.drawRect(bgRectF, bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // The fill is measured against the same track length as the background, the view width
        // minus the label width; for a width of 330, a label width of 30 and a fraction of 0.5 the
        // fill ends at 150.
        float realWidth = viewWidth - tvWidth;
        if (realWidth % 2 != 0) {
            realWidth = realWidth - 1;
        }

        if (viewHeight % 2 != 0) {
            viewHeight = viewHeight - 1;
        }

        RectF progressRectF = new RectF(0f, viewHeight / 2 - barHeight / 2, realWidth * barPercentage, viewHeight / 2 + barHeight / 2);
        canvas.drawRect(progressRectF, progressPaint);
    }

    private void drawVulueText(Canvas canvas) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // The label's left edge slides from 0 to the width minus the label width, so at progress 1
        // its right edge meets the view's right edge.
        float vulueTextRectFLeft = (viewWidth - tvWidth) * barPercentage;
        float vulueTextRectFRight = vulueTextRectFLeft + tvWidth;
        float vulueTextRectFBottom = viewHeight - 2;
        vulueTextRectF = new RectF(vulueTextRectFLeft, 0, vulueTextRectFRight, vulueTextRectFBottom);
        valueTextPaint.setColor(valueTextColor);
        // Text is drawn from the rectangle's left edge with its baseline two pixels above the
        // view's bottom.
        canvas.drawText(valueText, vulueTextRectFLeft, vulueTextRectFBottom, valueTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height is forced to the larger of label height and bar height while the parent's mode is
        // kept, and width is left to the default; a label height of 30 px and a bar height of 9 px
        // give 30 px.
        heightSize = (int) (tvHeight >= barHeight ? tvHeight : barHeight);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No rectangle exists before the first draw, so touches then fall through to the default
        // handling.
        if (vulueTextRectF == null || event == null) {
            return super.onTouchEvent(event);
        }
        // Only events that land inside the label's current rectangle are handled here; others,
        // including moves that leave it, go to the default handling.
        if (vulueTextRectF.contains(event.getX(), event.getY())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    dragVulueTextRectFDownLeft = vulueTextRectF.left;
                    // Recomputing from the current left edge gives back the current fraction, so a
                    // plain tap still reports onProgressChanged once.
                    calculateMoveProgress(dragVulueTextRectFDownLeft);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (mTextProgressBarChangedListener != null) {
                        // onStartDrag fires on every move event, not once per drag.
                        mTextProgressBarChangedListener.onStartDrag();
                    }
                    float deltaX = event.getX() - downX;
                    // The new left edge is the left edge at touch-down plus the total finger
                    // travel; a down at left 100 followed by a 40 px move gives 140.
                    float realX = dragVulueTextRectFDownLeft + deltaX;
                    calculateMoveProgress(realX);
                    return true;
                case MotionEvent.ACTION_UP:
                    // The release is reported and then still passed to the default handling below.
                    if (mTextProgressBarChangedListener != null) {
                        mTextProgressBarChangedListener.onStopDrag();
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void calculateMoveProgress(float realX) {
        // Converts a label left edge into a fraction of the travel range. With a width of 330 and
        // a label width of 30 the range is 300, so 150 gives 0.5, and values below 0 or above 300
        // snap to 0 or 1.
        float totalMoveX = getWidth() - tvWidth;
        if (realX < 0) {
            setViewProgress(0);
        } else if (realX > totalMoveX) {
            setViewProgress(1);
        } else {
            setViewProgress(realX / totalMoveX);
        }
    }

    private void setViewProgress(float scale) {
        if (scale < 0) {
            this.barPercentage = 0;
        } else if (scale > 1) {
            this.barPercentage = 1;
        } else {
            this.barPercentage = scale;
        }

        // The redraw is requested before the listener runs, and the listener is called for
        // programmatic changes as well as drags; with pbMax 100 a fraction of 0.456 reports 45.
        invalidate();
        if (mTextProgressBarChangedListener != null) {
            mTextProgressBarChangedListener.onProgressChanged(this, (int) (pbMax * barPercentage));
        }
    }

    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer; at density 3,
        // 10.2 dp gives 31.1 and so 31.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction; at density 3, 31 px gives 10.83 and so 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public void setOnTextProgressBarChangedListener(TextProgressBarChangedListener mTextProgressBarChangedListener) {
        this.mTextProgressBarChangedListener = mTextProgressBarChangedListener;
    }

    public void setMax(int max) {
        // Only stores the new scale; the current fraction and the drawing stay as they are until
        // the next setProgress or drag.
        this.pbMax = max;
    }

    public int getMax() {
        return pbMax;
    }

    public void setProgress(int progress) {
        // Out-of-range values snap to the ends before dividing; with a max of 200, a progress of
        // 50 becomes 0.25.
        if (progress < 0) {
            setViewProgress(0f);
        } else if (progress > pbMax) {
            setViewProgress(1f);
        } else {
            float barPercentage = progress * 1f / pbMax * 1f;
            setViewProgress(barPercentage);
        }
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
        invalidate();
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
        invalidate();
    }


    /**
     * onStartDrag is called for each move inside the label, onStopDrag on release inside it, and
     * onProgressChanged on every progress change, with the value scaled by the current max.
     */
    public interface TextProgressBarChangedListener {
        void onStartDrag();

        void onStopDrag();

        void onProgressChanged(TextProgressBarView textProgressBarView, int progress);
    }


}
