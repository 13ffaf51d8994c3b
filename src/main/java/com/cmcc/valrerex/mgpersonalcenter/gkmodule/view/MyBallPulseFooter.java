/*
 * A load-more footer that draws three pulsing dots while more data can load, and a centred grey
 * "no more" message once it cannot. onPrepare, onLoadMore and onFinish set mHasMoreData and
 * visibility, and start or stop the animation. startAnim builds three looping scale animators on
 * first use; their listeners write into scaleFloats and post a redraw, and onDraw reads
 * scaleFloats to scale each dot. setIndicatorColor only records mIsAnimating, which onDraw uses to
 * pick the dot colours. The height is always 48dp, whatever the parent's spec.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyBallPulseFooter extends BallPulseFooter {

    private Paint mPaint;
    public int size;
    private float circleSpacing;
    /**
     * Holds one listener per animator. stopAnim strips all update listeners from the animators,
     * and startAnim attaches them again from this map.
     */
    private Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> mUpdateListeners;
    /**
     * Current scale of each of the three dots, where 1 is full size. The animator listeners write
     * it and onDraw reads it.
     */
    private float[] scaleFloats = new float[]{1,1,1};
    private ArrayList<ValueAnimator> mAnimators;
    private boolean mIsAnimating;
    private String mNoDataDes;
    private boolean mHasMoreData;
    private Rect mNoDataRect;

    /**
     * The middle dot uses the colours ending in 2 and the outer dots use the others. The animating
     * pair applies while mIsAnimating is true.
     */
    private int normalColor2 = 0xffc62c29;
    private int normalColor = 0xff3f90d6;
    private int animatingColor2 = 0xff95bbda;
    private int animatingColor = 0xffce6c6a;

    @Override
    public void setIndicatorColor(boolean isAnimating) {
        this.mIsAnimating = isAnimating;
    }

    public MyBallPulseFooter(Context context) {
        this(context, null);
    }

    public MyBallPulseFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBallPulseFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mUpdateListeners = new HashMap<>();
        circleSpacing = DeviceUtil.dp2px(context, 4);
        mPaint = new Paint();
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(2);
        mPaint.setTextSize(DeviceUtil.sp2px(context,12));
        size = DeviceUtil.px2dip(context,32);
        mHasMoreData = true;
        mNoDataDes = context.getString(R.string.strings_no_more);
        mNoDataRect = new Rect();
        mPaint.getTextBounds(mNoDataDes,0,mNoDataDes.length(),mNoDataRect);
    }


    @Override
    protected void onDraw(Canvas c) {
        if(mHasMoreData){
            float radius =  DeviceUtil.dp2px(getContext(),4);
            // Places the first dot one dot width plus one spacing left of centre, so the middle
            // dot (i = 1) lands on the centre. With radius 4dp and spacing 4dp, the first centre
            // is at width/2 - 12dp and each later dot is 12dp further right.
            int translateX = (getMeasuredWidth() >> 1 )- ( (int) (circleSpacing+radius*2));
            int translateY = getMeasuredHeight() >> 1;
            for(int i = 0; i < 3; i++){
                if(i == 1){
                    mPaint.setColor(mIsAnimating ? animatingColor2 :normalColor2);
                }else{
                    mPaint.setColor(mIsAnimating ? animatingColor:normalColor);
                }
                // save and restore stop each dot's translate and scale from carrying over to the
                // next dot.
                c.save();
                c.translate(translateX + radius * 2 * i + i * circleSpacing, translateY);
                c.scale(scaleFloats[i], scaleFloats[i]);
                c.drawCircle(0, 0, radius, mPaint);
                c.restore();
            }
        }else{
            drawNoMoreText(c);
        }

    }

    private void drawNoMoreText(Canvas c) {
        mPaint.setColor(0xffcccccc);
        // Subtracting the ascent (which is negative) and the descent from the canvas height, then
        // halving, centres the text vertically on the canvas.
        float baseline = (c.getHeight() - mPaint.descent() - mPaint.ascent()) / 2;
        c.drawText(mNoDataDes,0,mNoDataDes.length(),c.getWidth() >> 1 ,baseline,mPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(DeviceUtil.dp2px(getContext(), 48), View.MeasureSpec.EXACTLY));
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animators so they stop posting redraws once the view leaves the window.
        // mAnimators is still null if startAnim never built it.
        if(mAnimators != null){
            for(int i = 0, len = mAnimators.size(); i < len; i++){
                ValueAnimator animator = mAnimators.get(i);
                animator.cancel();
            }
        }
    }

    @Override
    public void startAnim() {
        if(!mHasMoreData){
            return;
        }
        if(mAnimators == null){
            createAnimators();
        }
        if(mAnimators == null){
            return;
        }
        // When the animators are already running, this skips adding the listeners again and
        // restarting.
        if(isStarted()){
            return;
        }
        for(int i = 0,len = mAnimators.size(); i < len; i++){
            ValueAnimator animator = mAnimators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = mUpdateListeners.get(animator);
            if(listener != null){
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        setIndicatorColor(true);
    }

    @Override
    public void stopAnim() {
        if(mAnimators != null){
            for (ValueAnimator animator : mAnimators) {
                // The update listeners are removed before end(), so scaleFloats keeps its last
                // values. startAnim adds the listeners back from mUpdateListeners.
                if(animator != null && animator.isStarted()){
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
        setIndicatorColor(false);
    }

    // Only the first animator is checked
    private boolean isStarted(){
        for (ValueAnimator animator : mAnimators) {
            return animator.isStarted();
        }
        return false;
    }


    private void createAnimators() {
        mAnimators = new ArrayList<>();
        // Each dot starts 120 ms after the previous one, so the pulse moves left to right. Each
        // animator goes 1 → 0.3 → 1 over 750 ms and repeats forever.
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);

            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            mUpdateListeners.put(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            mAnimators.add(scaleAnim);
        }

    }

    @Override
    public void onPrepare(boolean refreshing, boolean mHasMoreData) {
        // The parameter shadows the field, so the assignment needs this. to reach the field.
        this.mHasMoreData = mHasMoreData;
        if(refreshing){
            startAnim();
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }



    @Override
    public void onLoadMore() {
        setVisibility(VISIBLE);
        startAnim();
    }

    @Override
    public void onFinish(boolean isLoadMoreSuccess) {
        stopAnim();
        // A failed load is treated as no more data: the footer stays visible and the redraw shows
        // the message instead of the dots. A successful load hides the footer.
        this.mHasMoreData = isLoadMoreSuccess;
        if(isLoadMoreSuccess){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            postInvalidate();
        }

    }

    @Override
    public boolean loadWhileScrolling() {
        return true;
    }
}
