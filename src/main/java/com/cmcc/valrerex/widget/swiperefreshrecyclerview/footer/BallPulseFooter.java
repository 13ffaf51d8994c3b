/*
 * Draws a load-more footer of three circles that pulse in size one after another while loading, or
 * a gray line of text when the more-data flag is false. startAnim builds three repeating
 * ValueAnimators on first use. Each one writes its scale into scaleFloats and asks for a redraw,
 * and onDraw reads those scales back. stopAnim ends the animators and drops their update
 * listeners, which startAnim adds again from mUpdateListeners on the next start. The
 * ILoadMoreFooter callbacks store the data flag, set visibility and start or stop the animation,
 * and window attach and detach resume and pause the animators.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.ILoadMoreFooter;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.R;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BallPulseFooter extends View implements ILoadMoreFooter {

    private Paint mPaint;
    public int size;
    /**
     * Animation
     */
    private ArrayList<ValueAnimator> mAnimators;
    /**
     * Keeps each animator's update listener so startAnim can add it back after stopAnim has
     * cleared all listeners with removeAllUpdateListeners.
     */
    private Map<ValueAnimator,ValueAnimator.AnimatorUpdateListener> mUpdateListeners  = new HashMap<>();
    /**
     * When false, onDraw shows the text instead of circles, startAnim returns at once, and
     * onMeasure always applies the 72dp height.
     */
    private boolean mHasMoreData;
    private String mNoDataDes;
    private Rect mNoDataRect;

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gap between neighbouring circles, set before any drawing because onDraw uses it to place
        // all three.
        circleSpacing = SwipeUtils.dp2px(context, 4);

        mPaint = new Paint();
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(2);

        mPaint.setTextSize(SwipeUtils.sp2px(context,14));
        size = (int)SwipeUtils.px2dp(context,32);

        mHasMoreData = true;
        mNoDataDes = context.getString(R.string.refresh_no_more_data);
        mNoDataRect = new Rect();
        mPaint.getTextBounds(mNoDataDes, 0, mNoDataDes.length(), mNoDataRect);
    }

    /**
     * Current scale of each circle, left to right. 1 is full radius, and the animators move each
     * value between 1 and 0.3.
     */
    private float[] scaleFloats = new float[]{1, 1, 1};


    private float circleSpacing;


    /**
     * Chooses the animating or idle color pair in onDraw. startAnim sets it true and stopAnim sets
     * it false.
     */
    private boolean mIsAnimating;
    private int normalColor2 = 0xFFC62C29;
    private int normalColor = 0xFF3F90D6;
    private int animatingColor2 = 0xFF95BBDA;
    private int animatingColor = 0xFFCE6C6A;

    public void setIndicatorColor(boolean isAnimating){
        mIsAnimating = isAnimating;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (mHasMoreData) {
            float radius = SwipeUtils.dp2px(getContext(), 4);
            int cX = getMeasuredWidth() >> 1;
            // X of the leftmost circle center is one diameter plus one gap left of the middle, so
            // the middle circle sits on cX. Example: width 300px, radius 8px and spacing 8px give
            // 150 - 24 = 126, so the centers fall at 126, 150 and 174.
            int translateX = cX - (int) (circleSpacing + radius * 2);
            int cY = getMeasuredHeight() >> 1;
            for (int i = 0; i < 3; i++) {
                // The middle circle takes the second color of each pair, and the outer two take
                // the first.
                if(i==1){
                    mPaint.setColor(mIsAnimating? animatingColor2:normalColor2);
                }else{
                    mPaint.setColor(mIsAnimating? animatingColor:normalColor);
                }
                // Save and restore keep each circle's translate and scale from adding onto the
                // next circle's.
                canvas.save();
                canvas.translate(translateX + radius * 2 * i + circleSpacing * i, cY);
                canvas.scale(scaleFloats[i], scaleFloats[i]);
                canvas.drawCircle(0, 0, radius, mPaint);
                canvas.restore();
            }
        } else {
            drawNoMoreText(canvas);
        }
    }

    private void drawNoMoreText(Canvas canvas) {
        mPaint.setColor(Color.LTGRAY);
        // Ascent is negative, so the baseline (height - descent - ascent) / 2 puts the middle of
        // the text box at half the view height.
        canvas.drawText(mNoDataDes, 0, mNoDataDes.length(), canvas.getWidth() >> 1, (getMeasuredHeight() - mPaint.descent() - mPaint.ascent()) / 2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A hidden footer that still has more data keeps the size measured by super
        if (!mHasMoreData || getParent() == null || getParent().getParent() == null || getVisibility() != View.GONE) {
            // Keeps the measured width and fixes the height at 72dp.
            setMeasuredDimension(getMeasuredWidth(), SwipeUtils.dp2px(getContext(), 72));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimators != null) {
            for (int i = 0; i < mAnimators.size(); i++) {
                // The animators are paused rather than ended, so onAttachedToWindow can resume
                // them where they stopped.
                mAnimators.get(i).pause();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnimators != null) {
            for (int i = 0; i < mAnimators.size(); i++) {
                ValueAnimator animator = mAnimators.get(i);
                if (animator.isPaused()) {
                    animator.resume();
                }
            }
        }
    }

    public void startAnim(){
        if (!mHasMoreData) {
            return;
        }
        // The animators are built on the first start and reused after that.
        if (mAnimators == null) {
            createAnimators();
        }
        if (mAnimators == null) {
            return;
        }
        // isStarted checks only the first animator, so a second call while running does not add
        // the listeners twice.
        if (isStarted()) {
            return;
        }
        for (int i = 0; i < mAnimators.size(); i++) {
            ValueAnimator animator = mAnimators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = mUpdateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            // All three start together, and their start delays of 120, 240 and 360 ms offset the
            // pulses from each other.
            animator.start();
        }
        setIndicatorColor(true);
    }

    public void stopAnim(){

        if (mAnimators != null) {
            for (ValueAnimator animator : mAnimators) {
                if (animator != null && animator.isStarted()) {
                    // The listeners are removed before end(), so the jump to the end value
                    // triggers no update callback. The map still holds them for the next start.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
        setIndicatorColor(false);
    }

    /**
     * Reports whether the first animator has started, and returns false for an empty list.
     */
    private boolean isStarted() {
        Iterator<ValueAnimator> iterator = mAnimators.iterator();
        if (iterator.hasNext()) {
            return iterator.next().isStarted();
        }
        return false;
    }
    private void createAnimators() {
        mAnimators = new ArrayList<>();
        long duration = 750;
        int[] startDelays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each scale goes 1 → 0.3 → 1 over 750 ms and repeats without end, since a repeat
            // count of -1 is ValueAnimator.INFINITE.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(duration);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(startDelays[i]);
            mUpdateListeners.put(scaleAnim,new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (Float) animation.getAnimatedValue();
                    // postInvalidate, unlike invalidate, can request a redraw from any thread.
                    postInvalidate();
                }
            });
            mAnimators.add(scaleAnim);
        }
    }

    @Override
    public void onPrepare(boolean isLoadMoreEnabled, boolean hasNotMoreData) {
        // The flag is stored as given. A false value switches the footer to the text and blocks
        // startAnim.
        mHasMoreData = hasNotMoreData;
        if(isLoadMoreEnabled){
            startAnim();
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        setVisibility(View.VISIBLE);
        startAnim();
    }

    @Override
    public void onFinish(boolean hasNotMoreData) {
        stopAnim();
        mHasMoreData = hasNotMoreData;
        // A true flag hides the footer. A false flag keeps it shown and redraws it, so onDraw
        // switches to the text.
        if(hasNotMoreData){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
            postInvalidate();
        }
    }

    @Override
    public boolean loadWhileScrolling() {
        return true;
    }
}
