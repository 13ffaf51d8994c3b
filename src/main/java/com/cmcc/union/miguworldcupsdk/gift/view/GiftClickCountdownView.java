/*
 * A view that counts a number down from 30 to 0 over three seconds, with a fixed label drawn to
 * its right. start() shows the view and drives the number with a linear ValueAnimator. When the
 * value reaches 0 it hides itself through cancel() and then notifies the listener. cancel() stops
 * the animator, resets the number to "30" and sets the view GONE. draw() places both texts from
 * the view width and height.
 */
package com.cmcc.union.miguworldcupsdk.gift.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.gift.TimerListener;

public class GiftClickCountdownView extends View {

    private Paint mTimePaint, mTxtPaint;
    private Rect mBoundTime, mBoundTxt;

    private String mString = "30";
    /**
     * The label is read once from the application resources when the view is built.
     */
    private final String TXT = ApplicationContext.application.getString(R.string.wdcup_continute_send);

    private int distance; // 数字和文字之间的距离
    private ValueAnimator mAnimator;

    private Context mContext;

    public GiftClickCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initPaint();
    }


    private void initPaint() {

        mTimePaint = new Paint();
        mTimePaint.setAntiAlias(true);
        mTimePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTimePaint.setColor(Color.WHITE);
        // Text sizes and the gap are truncated to whole pixels.
        mTimePaint.setTextSize((int) mContext.getResources().getDimension(R.dimen.sp19));

        mTxtPaint = new Paint();
        mTxtPaint.setAntiAlias(true);
        mTxtPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint.setColor(Color.WHITE);
        mTxtPaint.setTextSize((int) mContext.getResources().getDimension(R.dimen.sp15));

        mBoundTime = new Rect();
        mBoundTxt = new Rect();

        distance = (int) mContext.getResources().getDimension(R.dimen.dp8);
    }

    public void start(final TimerListener listener) {
        setVisibility(View.VISIBLE);
        // Cancelling the previous animator does not run its update listener, so a restart never
        // fires the old listener.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Linear 30 to 0 over 3000 ms, so the shown integer drops about every 100 ms; at 1500 ms
        // the value is 15.
        mAnimator = ValueAnimator.ofInt(30, 0);
        mAnimator.setDuration(3000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (value >= 0) {
                    mString = String.valueOf(value);
                    invalidate();
                    if (value == 0) {
                        // cancel() stops the animator from inside its own update, so the callback
                        // runs once per start, after the view is already hidden.
                        cancel();
                        if (listener != null) {
                            listener.timerCallBack();
                        }
                    }
                } else {
                    cancel();
                }
            }
        });
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Reset so the next time the view is shown it starts from 30.
        mString = "30";
        setVisibility(View.GONE);
    }



    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!TextUtils.isEmpty(mString)) {
            int width = getWidth();
            int height = getHeight();

            // 数字绘制在左侧四分之一处，垂直居中
            mTimePaint.getTextBounds(mString, 0, mString.length(), mBoundTime);
            // x is the quarter width minus a quarter of the number's width, and the baseline is
            // the vertical centre plus half the text height. Width 400, height 100 and bounds
            // 40x30 give x = 90 and y = 65.
            canvas.drawText(mString, width / 4 - mBoundTime.width() / 4, height / 2 + mBoundTime.height() / 2, mTimePaint);


            // 文字绘制在数字的右侧
            mTxtPaint.getTextBounds(TXT, 0, TXT.length(), mBoundTxt);
            // The label starts at half the width plus the gap, shifted left by a quarter of its
            // own width.
            int centerX = width / 4 + width / 4;

            canvas.drawText(TXT, centerX + distance - mBoundTxt.width() / 4, height / 2 + mBoundTxt.height() / 2, mTxtPaint);
        }
    }
}
