/*
 * Each addHeart call adds an ImageView child anchored to the bottom edge, sized from the heart
 * size and a random scale. If an enter duration is set, it first grows from 0.2 to full scale. A
 * ValueAnimator from 0 to 1 then starts after that same delay: it raises the view by the layout
 * height, swings it sideways along a half sine wave and fades it out. The view removes itself when
 * that animator ends. The setters only store values that the next addHeart reads, so hearts
 * already in flight are unaffected.
 */
package com.cmcc.valrerex.foundation.presentanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Area in which "likes" float up: each addHeart() adds one picture from the heart resources at the
 * bottom (startPointPosition across the width, 0 left to 1 right), lets it grow in during the
 * enter duration, drift up on a wavy path over the duration with one of the interpolators, fade
 * out and go away.
 */
public class FlutteringLayout extends RelativeLayout {

    private final Random mRandom = new Random();
    /**
     * Stays empty until setHeartRes is called; addHeart does nothing while it is empty.
     */
    private int[] mHeartRes = new int[0];
    /**
     * Never empty, because setInterpolators ignores null or empty arrays, so nextInt(length) in
     * addHeart always gets a positive bound.
     */
    private Interpolator[] mInterpolators = new Interpolator[]{new LinearInterpolator()};
    private int mDuration = 2000;
    private int mEnterDuration;
    private boolean mSameSize;
    private int mHeartWidth;
    private int mHeartHeight;
    /**
     * Not range-checked here; addHeart clamps the resulting x inside the layout.
     */
    private float mStartPointPosition = 0.5f;

    public FlutteringLayout(Context context) {
        super(context);
    }

    public FlutteringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeartRes(int[] heartRes) {
        mHeartRes = heartRes == null ? new int[0] : heartRes;
    }

    public void setInterpolators(Interpolator[] interpolators) {
        if (interpolators != null && interpolators.length > 0) {
            mInterpolators = interpolators;
        }
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setEnterDuration(int enterDuration) {
        mEnterDuration = enterDuration;
    }

    /**
     * true: every heart has the heart size; false: sizes vary from half to the full size.
     */
    public void setSameSize(boolean sameSize) {
        mSameSize = sameSize;
    }

    public void setHeartSize(int width, int height) {
        mHeartWidth = width;
        mHeartHeight = height;
    }

    public void setStartPointPosition(float position) {
        mStartPointPosition = position;
    }

    public void addHeart() {
        // Returns early before layout, while width or height is still zero, and when no heart
        // resources are set.
        if (mHeartRes.length == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(mHeartRes[mRandom.nextInt(mHeartRes.length)]);
        // nextFloat is in [0,1), so scale is in [0.5,1). For example, a heart width of 80 with
        // nextFloat 0.6 gives scale 0.8 and a width of 64 px.
        float scale = mSameSize ? 1f : 0.5f + mRandom.nextFloat() / 2f;
        // With no heart size set, WRAP_CONTENT (a negative constant) is used, which is why the
        // offsets below use max(width, 0).
        int width = mHeartWidth > 0 ? (int) (mHeartWidth * scale) : LayoutParams.WRAP_CONTENT;
        int height = mHeartHeight > 0 ? (int) (mHeartHeight * scale) : LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, params);

        final float startX = getWidth() * mStartPointPosition - Math.max(width, 0) / 2f;
        // The sideways amplitude ranges from minus to plus a quarter of the width. For example,
        // width 400 with nextFloat 0.9 gives 0.4*400/2 = 80 px to the right at mid-flight.
        final float drift = (mRandom.nextFloat() - 0.5f) * getWidth() / 2f;
        final float rise = getHeight();
        // Keeps the start inside the layout. For example, width 400, position 0.5 and a 64 px
        // heart give 200-32 = 168, which needs no clamping.
        heart.setX(Math.max(0, Math.min(startX, getWidth() - Math.max(width, 0))));
        if (mEnterDuration > 0) {
            heart.setScaleX(0.2f);
            heart.setScaleY(0.2f);
            heart.animate().scaleX(1f).scaleY(1f).setDuration(mEnterDuration).start();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(mDuration);
        // The delay equals the enter duration, so the rise begins when the grow-in ends.
        animator.setStartDelay(mEnterDuration);
        animator.setInterpolator(mInterpolators[mRandom.nextInt(mInterpolators.length)]);
        final float baseX = heart.getX();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                heart.setTranslationY(-rise * t);
                // sin(t*PI) is 0 at both ends and 1 at t=0.5, so the heart starts and finishes at
                // baseX and is farthest out halfway up.
                heart.setX(baseX + drift * (float) Math.sin(t * Math.PI));
                heart.setAlpha(1f - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on both end and cancel, so finished hearts do not pile up as children.
                removeView(heart);
            }
        });
        animator.start();
    }
}
