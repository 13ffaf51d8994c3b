/*
 * Draws a circular countdown: a faint full ring, a gradient arc that grows to a full circle, an
 * optional filled pie covering the unswept part, and optional remaining-time text at the centre.
 * start(duration, currentleft) animates the sweep angle linearly from currentleft/duration of a
 * circle up to 360 degrees over the remaining seconds. Each frame derives the displayed time from
 * the current angle. At 360 degrees the view restarts from zero when looping is on, or otherwise
 * hides. The setters only store values, which are read on the next draw.
 */
package com.cmcc.union.miguworldcupsdk.gift.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.union.miguworldcupsdk.R;

public class GiftTimerProgressView extends View {

    private Context mContext;
    private Paint mPathPaint;   // 画圆环背景
    private Paint mTextPaint;   // 画文字
    private Paint mFillArcPaint;     // 画进度圆弧
    private Paint mCirclePaint;   // 画实心扇形

    private Rect mBound;        // 文字范围
    private RectF mAnnulusOval;
    private RectF mCircleRectF;

    /**
     * Used as the ring's stroke width and as the inset from the edges, in pixels, not as a radius.
     */
    private int mArcradus;    //圆环半径

    private float mSweepAngle; // 扇形的角度
    private ValueAnimator mAnimator;
    private String mText = "";

    private int[] mArcColors;
    private int mTextSize;

    private boolean mIsShowCircle, mIsShowTime;

    private boolean mAnimLoop; // 是否循环播放

    public GiftTimerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mArcradus = (int) context.getResources().getDimension(R.dimen.dp2);
        mTextSize = (int) context.getResources().getDimension(R.dimen.sp23);

        // The first and last colours match, so the sweep gradient has no visible seam where it
        // wraps around.
        mArcColors = new int[]{
                Color.parseColor("#F7551C"),
                Color.parseColor("#F88656"),
                Color.parseColor("#FAB861"),
                Color.parseColor("#F7551C")
        };

        initPaint();

        mAnnulusOval = new RectF();
        mCircleRectF = new RectF();
        mBound = new Rect();
    }


    private void initPaint() {

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(ContextCompat.getColor(mContext, R.color.transparent_black_65));
        mCirclePaint.setStyle(Paint.Style.FILL); // 实心效果

        // 背景圆环画笔，半透明白色
        mPathPaint = new Paint();
        mPathPaint.setAntiAlias(true);
        mPathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setDither(true); // 使画笔抖动
        mPathPaint.setStrokeJoin(Paint.Join.ROUND); //拐角处连接样式为圆角
        mPathPaint.setColor(Color.parseColor("#33FFFFFF"));

        // 前景圆弧画笔，颜色渐变
        mFillArcPaint = new Paint();
        mFillArcPaint.setAntiAlias(true);
        mFillArcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mFillArcPaint.setStyle(Paint.Style.STROKE);
        mFillArcPaint.setDither(true);
        mFillArcPaint.setStrokeJoin(Paint.Join.ROUND); //拐角处连接样式为圆角

        // 数字画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
    }


    public void start(float duration, float currentleft) {
        setVisibility(VISIBLE);
        setAnim(duration, currentleft);
    }

    private void setAnim(final float duration, float currentleft) {
        // Example: duration 30 and currentleft 10 give 20 seconds to run, and the arc animates
        // from 120 to 360 degrees over 20000 ms.
        final float totalduration = (duration - currentleft); // 总时间
        float countdown = currentleft / duration; //　小数
        // When currentleft is at least duration, nothing is animated; the view just becomes
        // visible with its previous angle and text.
        if (totalduration > 0) {
            float angle = countdown * 360;
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofFloat(angle, 360);
            mAnimator.setDuration((long) (totalduration * 1000));  //1000仅仅为毫秒
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mSweepAngle = (float) animation.getAnimatedValue();
                    float percent = mSweepAngle / 360;
                    // 进度时间随动画变化
                    mText = TimeUtil.time2String((long) ((duration * (1 - percent)) * 1000));
                    if (!TextUtils.isEmpty(mText)) {
                        mText = mText.replace(":", ": ");
                    }
                    // When looping, start(duration, 0) cancels this animator from inside its own
                    // listener and runs a full circle from 0. Otherwise the final frame is not
                    // redrawn and the view becomes invisible.
                    if (mSweepAngle >= 360) {
                        if (mAnimLoop) {
                            start(duration, 0);
                        } else {
                            setVisibility(INVISIBLE);
                        }
                    } else {
                        invalidate();
                    }
                }
            });
            mAnimator.start();
        }
    }

    /**
     * Visibility changes only if start() has created an animator at least once.
     */
    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            setVisibility(GONE);
        }
    }


    // 进度圆弧的渐变颜色
    public void setArcColors(int[] arcColors) {
        this.mArcColors = arcColors;
    }
    public void setTextSize(float textSize) {
        // Fractional sizes are truncated to int pixels.
        this.mTextSize = (int) textSize;
    }
    public void setArcradus(float arcradus) {
        this.mArcradus = (int) arcradus;
    }
    public void setShowTime(boolean showTime) {
        this.mIsShowTime = showTime;
    }

    public void setShowCircle(boolean mIsShowCircle) {
        this.mIsShowCircle = mIsShowCircle;
    }

    public void setAnimLoop(boolean isLoop) {
        this.mAnimLoop = isLoop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawcircle(canvas);

    }

    private void drawcircle(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Everything is drawn in the top-left square of side w, so a non-square view is not
        // centred.
        int w = Math.min(width, height);      //取长宽中较小的数值

        // 绘制圆形背景
        if (mIsShowCircle) {
            mCircleRectF.set(0 + mArcradus, 0 + mArcradus, w - mArcradus, w - mArcradus);
            // A sweep of mSweepAngle − 359 is negative below 359 degrees, so the pie runs
            // counter-clockwise from −45 degrees over the part the arc has not covered yet; at 120
            // degrees it spans −239.
            canvas.drawArc(mCircleRectF, -45, mSweepAngle - 359, true, mCirclePaint);
        }

        // 绘制边颜色递变的圆弧
        SweepGradient sweepGradient = new SweepGradient(w / 2, w / 2, mArcColors, null);
        mFillArcPaint.setShader(sweepGradient);
        // 设置圆弧的起始点为圆形，默认为矩形
        mFillArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);

        mFillArcPaint.setStrokeWidth(mArcradus);
        mPathPaint.setStrokeWidth(mArcradus);

        // Insetting by half the stroke keeps the whole stroke inside the square; the half is
        // integer-divided.
        mAnnulusOval.set(0 + mArcradus / 2, 0 + mArcradus / 2, w - mArcradus / 2, w - mArcradus / 2);
        canvas.drawArc(mAnnulusOval, -45, 360, false, mPathPaint);
        // Both arcs start at −45 degrees, the upper right, and the progress arc grows clockwise
        // over the full background ring.
        canvas.drawArc(mAnnulusOval, -45, mSweepAngle, false, mFillArcPaint);

        if (mIsShowTime) {
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.getTextBounds(mText, 0, mText.length(), mBound);
            // The text is centred horizontally in the square, with the baseline half the text
            // height below the centre; an empty mText draws nothing.
            canvas.drawText(mText, (w / 2 - mBound.width() / 2), w / 2 + mBound.height() / 2, mTextPaint);
        }
    }
}
