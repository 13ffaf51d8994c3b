/*
 * Draws a timed animation on a plain View and stores no positions. start creates per-pack state
 * and records the start time. Each onDraw recomputes every pack's place from the elapsed time and
 * posts the next frame until the last pack has fallen. onTouchEvent uses the same placement to
 * find the pack under a press. locate writes into the shared mRect, so a caller must read mRect
 * right after locate returns true.
 */
package com.cmcc.valrerex.layout.redpack.meteorshower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The red-pack shower: during the duration, redCount packs start one after another at random
 * places along the top and fall to the bottom. A tap on a falling pack takes it away and tells the
 * listener how many packs have been taken so far.
 */
public class MeteorShowerSurface extends View {

    /** Time one pack takes to cross the view from top to bottom. */
    private static final long FALL_TIME = 3000;

    private final Paint mPackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final RectF mRect = new RectF();

    private long mDuration = 30000;
    private int mRedCount = 100;
    /**
     * Horizontal place of each pack as a fraction from 0 to 1 of the free width, drawn anew at
     * each start.
     */
    private float[] mStartX;
    /**
     * Packs already taken are neither drawn nor hit again.
     */
    private boolean[] mTaken;
    private long mStartTime;
    private boolean mRunning;
    /**
     * Packs taken in the current run; start resets it, and the listener receives it.
     */
    private int mTimes;
    private RedPackListener mRedPackListener;

    public MeteorShowerSurface(Context context) {
        this(context, null);
    }

    public MeteorShowerSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeteorShowerSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPackPaint.setColor(0xffe23a2e);
        mSealPaint.setColor(0xfff8d271);
    }

    public MeteorShowerSurface setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public MeteorShowerSurface setRedCount(int redCount) {
        mRedCount = redCount;
        return this;
    }

    public void setRedPackListener(RedPackListener listener) {
        mRedPackListener = listener;
    }

    public void start() {
        // New arrays on each start, so a restart clears taken packs and draws new places.
        mStartX = new float[mRedCount];
        mTaken = new boolean[mRedCount];
        for (int i = 0; i < mRedCount; i++) {
            mStartX[i] = mRandom.nextFloat();
        }
        mTimes = 0;
        mStartTime = SystemClock.uptimeMillis();
        mRunning = true;
        // Posts a frame instead of drawing at once; onDraw keeps posting frames while the run
        // lasts.
        postInvalidateOnAnimation();
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    private float packWidth() {
        // 48 dp converted to pixels; locate makes the height 1.3 times this.
        return getResources().getDisplayMetrics().density * 48;
    }

    /**
     * Places pack i at the elapsed time; false when it has not started yet or has already fallen
     * out of the view.
     */
    private boolean locate(int i, long elapsed) {
        // Start times are spread evenly over the duration. With 30000 ms and 100 packs, pack i
        // appears at 300·i ms, so pack 50 appears at 15000 ms. Multiplying before dividing keeps
        // the integer result exact.
        long appear = mRedCount > 0 ? mDuration * i / mRedCount : 0;
        long age = elapsed - appear;
        if (age < 0 || age > FALL_TIME) {
            return false;
        }
        float w = packWidth();
        float h = w * 1.3f;
        // Keeps the whole pack inside the width. In a view narrower than a pack, every pack sits
        // at left 0.
        float left = mStartX[i] * Math.max(0, getWidth() - w);
        // The top moves from -h, just above the view, at age 0 to getHeight() at FALL_TIME. For
        // example, with a 1000 px view and h = 100, age 1500 ms gives -100 + 1100·0.5 = 450.
        float top = -h + (getHeight() + h) * age / (float) FALL_TIME;
        mRect.set(left, top, left + w, top + h);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning || mStartX == null) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        for (int i = 0; i < mRedCount; i++) {
            if (!mTaken[i] && locate(i, elapsed)) {
                float r = mRect.width() / 8;
                canvas.drawRoundRect(mRect, r, r, mPackPaint);
                canvas.drawCircle(mRect.centerX(), mRect.top + mRect.height() / 3, mRect.width() / 5, mSealPaint);
            }
        }
        // The last pack appears near mDuration and needs FALL_TIME more to fall, so frames
        // continue until then. After that the run ends and presses go to the default handling.
        if (elapsed < mDuration + FALL_TIME) {
            postInvalidateOnAnimation();
        } else {
            mRunning = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press during a run is tested; moves, releases and events outside a run get View's
        // own handling.
        if (!mRunning || mStartX == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        // Walks from the highest index down because later packs are drawn on top, so the press
        // takes the pack that appears in front.
        for (int i = mRedCount - 1; i >= 0; i--) {
            if (!mTaken[i] && locate(i, elapsed) && mRect.contains(event.getX(), event.getY())) {
                mTaken[i] = true;
                mTimes++;
                invalidate();
                if (mRedPackListener != null) {
                    mRedPackListener.clickedRedPack(mTimes);
                }
                return true;
            }
        }
        // A press that hits no pack is still consumed while the run lasts.
        return true;
    }

    public interface RedPackListener {
        void clickedRedPack(int times);
    }
}
