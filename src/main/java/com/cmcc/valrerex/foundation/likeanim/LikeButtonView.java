/*
 * A like or collect button: a centered ImageView switches between a checked and a normal image.
 * Turning the state on plays two animations together. The icon scales back up to full size, and a
 * 400 ms ValueAnimator drives mBurst from 0 to 1. onDraw reads mBurst to draw a ring that grows
 * from half the circle size to half the dots size while it fades and thins. Sizes must be set
 * before a burst, or no ring is drawn.
 */
package com.cmcc.valrerex.foundation.likeanim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Like / collect button: an icon that switches between a checked and a normal image. Turning it
 * on plays a short burst: a ring grows from the circle size to the dots size and fades while the
 * icon bounces.
 */
public class LikeButtonView extends FrameLayout {

    private final ImageView mIcon;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCheckedRes;
    private int mNormalRes;
    private boolean mChecked;
    private int mDotsSize;
    private int mCircleSize;
    /**
     * -1 means no burst is running; otherwise it is the ring's progress from 0 to 1.
     */
    private float mBurst = -1;

    public LikeButtonView(Context context) {
        this(context, null);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; the ring needs it called.
        setWillNotDraw(false);
        // Lets children draw outside this view's bounds.
        setClipChildren(false);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#FFE24A4A"));
    }

    public void setDotsSize(int width, int height) {
        // The smaller side becomes the ring's final diameter, for example 120 x 100 gives 100.
        mDotsSize = Math.min(width, height);
    }

    public void setCircleSize(int width, int height) {
        mCircleSize = Math.min(width, height);
    }

    public void setIconSize(int width, int height) {
        mIcon.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void setImage(int checkedRes, int normalRes) {
        mCheckedRes = checkedRes;
        mNormalRes = normalRes;
        // Shows the image for the current state without animating.
        mIcon.setImageResource(mChecked ? mCheckedRes : mNormalRes);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // A burst plays only on a change from false to true; calling setChecked(true) while
        // already checked just sets the image again.
        boolean turnedOn = checked && !mChecked;
        mChecked = checked;
        mIcon.setImageResource(checked ? mCheckedRes : mNormalRes);
        if (turnedOn) {
            playBurst();
        }
    }

    private void playBurst() {
        // The icon starts at 60% size and grows to full size over 300 ms, inside the 400 ms ring
        // animation.
        mIcon.setScaleX(0.6f);
        mIcon.setScaleY(0.6f);
        mIcon.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mBurst = (float) animation.getAnimatedValue();
                // The last frame reaches 1, which is reset to -1 so onDraw stops drawing and the
                // ring disappears.
                if (mBurst >= 1f) {
                    mBurst = -1;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing when no burst is running or the dots size was never set.
        if (mBurst < 0 || mDotsSize <= 0) {
            return;
        }
        float from = mCircleSize / 2f;
        // Linear growth from half the circle size to half the dots size: with a circle of 40 and
        // dots of 120, the radius at progress 0.5 is 20 + (60 - 20) * 0.5 = 40.
        float radius = from + (mDotsSize / 2f - from) * mBurst;
        // Fades from 255 at the start to 0 at the end; at 0.5 the alpha is (int) 127.5 = 127.
        mPaint.setAlpha((int) (255 * (1 - mBurst)));
        // Starts at one eighth of the size gap and thins linearly, but never below 1 px: with
        // sizes 120 and 40 the width is 10 at the start and 5 at 0.5.
        mPaint.setStrokeWidth(Math.max(1f, (mDotsSize - mCircleSize) / 8f * (1 - mBurst)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
