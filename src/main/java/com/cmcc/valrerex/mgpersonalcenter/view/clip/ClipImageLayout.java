/*
 * Shows a bitmap under a translucent shade with a clear, white-bordered frame, and lets the user
 * pan it with one finger and pinch it with two behind that frame. One Matrix maps bitmap
 * coordinates to view coordinates for both onDraw and clip(), so the cut always matches what the
 * frame shows. Any new bitmap, padding, proportion or view size sets mNeedFit, and the next onDraw
 * resets the matrix so the image covers the frame again, dropping earlier pans and zooms.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Crop view of the cover editor. The image can be moved with one finger and scaled with two; a
 * frame of the proportion set by setProportion, inset horizontally by the padding set by
 * setHorizontalPadding, marks the part that clip() returns.
 */
public class ClipImageLayout extends FrameLayout {

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint mShadePaint = new Paint();
    private final Paint mBorderPaint = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private int mHorizontalPadding;
    private int mProportionX = 1;
    private int mProportionY = 1;
    private float mLastX;
    private float mLastY;
    /**
     * Cleared only by a fitToFrame that had a bitmap and a non-empty frame, so while either is
     * missing every draw tries the fit again.
     */
    private boolean mNeedFit = true;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this the image, shade and border would
        // never be drawn.
        setWillNotDraw(false);
        mShadePaint.setColor(Color.argb(0x99, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Scaling about the focus point keeps the spot between the fingers still; factors
                // multiply into the matrix with no lower or upper limit.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        mNeedFit = true;
        invalidate();
    }

    public void setProportion(int x, int y) {
        // Zero or negative values keep the old proportion, which keeps mProportionX from ever
        // being a divisor of zero in getFrameRect.
        if (x > 0 && y > 0) {
            mProportionX = x;
            mProportionY = y;
        }
        mNeedFit = true;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mNeedFit = true;
        invalidate();
    }

    /**
     * Returns the part of the image inside the frame, at the size the frame has on screen, or null
     * while no image is set or the view has no size yet.
     */
    public Bitmap clip() {
        Rect frame = getFrameRect();
        if (mBitmap == null || frame.width() <= 0 || frame.height() <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the frame's top-left puts that corner at the result's origin, so drawing
        // with the on-screen matrix copies exactly the framed part; areas the image does not cover
        // stay transparent.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(mBitmap, mMatrix, null);
        return result;
    }

    private Rect getFrameRect() {
        int width = getWidth() - 2 * mHorizontalPadding;
        if (width <= 0) {
            return new Rect();
        }
        // Integer maths truncates: a view 1080 wide with padding 40 and proportion 16:9 gives
        // width 1000 and height 562, centred vertically; top becomes negative when the frame is
        // taller than the view.
        int height = width * mProportionY / mProportionX;
        int left = mHorizontalPadding;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * Scales the image so that it covers the frame and centres it on the frame.
     */
    private void fitToFrame() {
        Rect frame = getFrameRect();
        mMatrix.reset();
        if (mBitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes the image cover the frame on both axes: a 2000x2000 bitmap in a
        // 1000x562 frame gets scale 0.5, becomes 1000x1000 and overhangs above and below.
        float scale = Math.max((float) frame.width() / mBitmap.getWidth(),
                (float) frame.height() / mBitmap.getHeight());
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(frame.centerX() - mBitmap.getWidth() * scale / 2f,
                frame.centerY() - mBitmap.getHeight() * scale / 2f);
        mNeedFit = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mNeedFit = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNeedFit) {
            fitToFrame();
        }
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }
        Rect frame = getFrameRect();
        if (!frame.isEmpty()) {
            // Four bands shade everything outside the frame: full-width strips above and below,
            // then the two side pieces between top and bottom.
            canvas.drawRect(0, 0, getWidth(), frame.top, mShadePaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mShadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, mShadePaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mShadePaint);
            canvas.drawRect(new RectF(frame), mBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is ignored during a pinch; mLastX and mLastY still follow the finger so
                // the first drag after a pinch does not jump.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    invalidate();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer is at getActionIndex(); taking index 1 when it is 0 and index
                // 0 otherwise picks a finger that stays down, so dragging continues from it.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes the later move and pointer
        // events reach this view.
        return true;
    }
}
