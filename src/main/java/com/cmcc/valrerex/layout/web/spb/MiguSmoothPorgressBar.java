/*
 * Draws a bar one third of the view's width, which a linear ValueAnimator moves from just off the
 * left edge to just off the right edge every 1200 ms. The update listener stores the 0–1 value in
 * mFraction for onDraw, which draws nothing once the animator stops. mRepeats counts the sweeps
 * begun, and progressiveStop uses it as the repeat count, which makes the running sweep the last.
 */
package com.cmcc.valrerex.layout.web.spb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The thin loading bar over a web page: while started, a coloured segment runs from left to right
 * again and again. progressiveStop lets the running segment reach the right edge and then stops.
 */
public class MiguSmoothPorgressBar extends View {

    private static final long SWEEP_DURATION = 1200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;
    private int mRepeats;

    public MiguSmoothPorgressBar(Context context) {
        this(context, null);
    }

    public MiguSmoothPorgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiguSmoothPorgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xffbe9546);
    }

    public void progressiveStart() {
        // Calling this while a sweep runs, even after progressiveStop, restores endless repeats
        // without restarting the sweep.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(SWEEP_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // The count restarts with each new animator, so progressiveStop refers to this animator's
        // sweeps only.
        mRepeats = 0;
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                mRepeats++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // One last draw after the end, when isRunning is false, clears the bar.
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * The current sweep still finishes; no new one starts.
     */
    public void progressiveStop() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.setRepeatCount(mRepeats);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // Cancelling stops the update listener from calling invalidate on a detached view.
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null || !mAnimator.isRunning()) {
            return;
        }
        int width = getWidth();
        float segment = width / 3f;
        // With width 300 and a 100-pixel bar, fraction 0 puts the left edge at -100, 0.5 puts it
        // at 100, and 1 puts it at 300.
        float left = -segment + (width + segment) * mFraction;
        canvas.drawRect(left, 0, left + segment, getHeight(), mPaint);
    }
}
