/*
 * Draws a circular countdown ring: a light grey full circle with an orange arc whose sweep is
 * mProgress out of mMaxProgress. setmShowProgress resets the count and starts a background
 * CircleThread that raises mProgress by one per tick. Each tick posts a message to circleHandler,
 * which redraws on the handler's thread; the final tick instead asks the GoneOrVisibleListen to
 * hide. The view and the worker share mProgress and mCircleThread, and a new countdown takes over
 * from any running one because older threads exit on their next tick.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.union.miguworldcupsdk.R;

public class CanvasRoundView extends View {


    private final Context mContext;
    private final RectF mRectF;
    private final int mCircleLineStrokeWidth = 3;
    private final Paint mPaint;
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private final int mTxtStrokeWidth = 2;
    private int mTime;
    private Thread mCircleThread;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. what 1 redraws the arc with the current count; what 2 reports that the
     * countdown has ended.
     */
    private Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setProgress(mProgress);
            } else if (msg.what == 2) {//倒计时停止，隐藏
                if (goneOrVisibleListen != null) {
                    goneOrVisibleListen.isGone();
                }
            }

        }
    };

    public CanvasRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 视图宽度
        int xCenter = getWidth();
        // 视图高度
        int yCenter = getHeight();
        // 宽高不等时取较小值作为正方形边长
        if (xCenter != yCenter) {
            // Example: a 100×80 view draws inside an 80×80 square anchored at the top-left corner.
            xCenter = yCenter = Math.min(xCenter, yCenter);
        }
        mPaint.setAntiAlias(true);
        // 设置画笔颜色
        mPaint.setColor(Color.rgb(233, 233, 233));
        canvas.drawColor(0x00000000);
        // 设置画笔中空的厚度
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        // 设置是否中空
        mPaint.setStyle(Paint.Style.STROKE);
        // 给画笔设置抗锯齿
        mPaint.setAntiAlias(true);
        // 圆弧所在的矩形区域
        mRectF.left = mCircleLineStrokeWidth / 2;// 左上角x
        // mCircleLineStrokeWidth / 2 is integer division and yields 1, so the rect is inset 1 px
        // on each side. For side 80 it is (1, 1, 79, 79), which keeps the 3 px stroke mostly
        // inside the view.
        mRectF.top = (mCircleLineStrokeWidth / 2);// 左上角y
        mRectF.right = xCenter - mCircleLineStrokeWidth / 2;// 右下角x
        mRectF.bottom = yCenter - mCircleLineStrokeWidth / 2;// 右下角y
        // 空心圆
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        // 抗锯齿及位图过滤
        canvas.setDrawFilter(new PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // 设置圆弧颜色为橙色
        mPaint.setColor(getResources().getColor(R.color.color_FC9153));
        // The sweep starts at -90 degrees (12 o'clock) and runs clockwise. Progress 25 of 100
        // gives a 90 degree arc; the float cast stops the ratio from truncating to 0.
        canvas.drawArc(mRectF, -90, ((float) mProgress / mMaxProgress) * 360, false, mPaint);

    }

    public int getMaxProgress() {
        return mMaxProgress;
    }


    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }


    /**
     * @param progress from 0 to maxProgress
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * 在非UI线程中刷新视图
     *
     * @param progress
     */
    public void setProgressNotInUiThread(int progress) {
        this.mProgress = progress;
        postInvalidate();
    }

    /**
     * Each tick sleeps mTime * 10 ms, so with mMaxProgress 100 the countdown lasts mTime seconds:
     * time 5 gives 50 ms ticks and 5 s in all. The visible callback runs first. Then, under the
     * view's lock, the count is reset and mCircleThread is replaced, which makes any earlier
     * thread stop.
     */
    public void setmShowProgress(int time) {
        if (goneOrVisibleListen != null) {
            goneOrVisibleListen.isVisible();
        }
        synchronized (this) {
            mProgress = 0;
            mTime = time;
            mCircleThread = new Thread(new CircleThread());
            mCircleThread.start();
        }
    }

    public interface GoneOrVisibleListen {
        void isVisible();

        void isGone();
    }

    public GoneOrVisibleListen goneOrVisibleListen;

    public void setGoneOrVisibleListen(GoneOrVisibleListen goneOrVisibleListen) {
        this.goneOrVisibleListen = goneOrVisibleListen;
    }

    private class CircleThread implements Runnable {

        @Override
        public void run() {
            // This counts to mMaxProgress. The tick that reaches it posts the end message
            // instead of a redraw.
            while (mProgress < mMaxProgress) {
                try {
                    Thread.sleep(mTime * 10);
                    synchronized (CanvasRoundView.this) {
                        // Only the most recently started thread may advance the count. A thread
                        // replaced by a later setmShowProgress call returns here.
                        if (Thread.currentThread() != mCircleThread) {
                            return;
                        }
                        mProgress++;
                        if (mProgress >= mMaxProgress) {
                            Message msg = new Message();
                            msg.what = 2;
                            circleHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 1;
                            circleHandler.sendMessage(msg);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }


    }
}
