/*
 * Draws a loading animation at fixed dp positions. The drawing is an eater shape as a half-disk
 * arc with a shadow image under it, a small dot on its body, a percentage label that moves with it
 * and five pellets. A pellet is hidden once the eater's right edge passes it. All geometry is set
 * in initDotPositions. onDraw reads the current eaterX and progress on each frame. Once progress
 * reaches 100, each draw lowers a shared alpha by 0.08 and applies it to every paint, fading the
 * whole drawing out.
 */
package cn.telvebex.gamehall.widget.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.Logger;

import java.util.HashMap;

public class PcmEatpearsLoadingAnim extends View {

    private int pathLength;
    private int dotRadius;
    private float maxEaterX = 0.0f;
    private float height = 0.0f;
    private float eaterSize = 40.0f, eaterX = 0.0f;
    //吃豆人扇形起始角度
    private float startAngle = 90, mouthStartAngle = startAngle;
    //吃豆人扇形大小
    private float mouthSweep = 360 - 2 * mouthStartAngle;
    //影子图片src
    private Rect shadowSrcRect;
    //影子图片在画布    位置
    private int shadowTop = toPx(30), shadowBottom = toPx(38);
    //吃豆人身上圆点的偏移
    private int dotOffsetX = toPx(2), dotOffsetY = toPx(1);
    //进度值
    private int progress;
    //进度值绘制基线
    private int textBaselineY = toPx(50);
    //扇形画笔
    private Paint arcPaint;
    //点画笔
    private Paint dotPaint;
    //进度值画笔
    private Paint textPaint;
    //影子图片画笔
    private Paint bitmapPaint;
    //影子图片
    private Bitmap shadowBitmap;
    //画扇形的上下边界
    private final int arcTop = toPx(1), arcBottom = toPx(23);
    //点的位置
    private HashMap<Integer, Integer> dotPositions;
    //上次吃豆人位置
    private float lastEaterPositionX;
    //淡出透明度
    private double fadeAlpha = 1;

    private int toPx(int i) {
        return DisplayUtil.dpToPx(i);
    }

    public PcmEatpearsLoadingAnim(Context context) {
        this(context, null);
    }

    public PcmEatpearsLoadingAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PcmEatpearsLoadingAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        initPaints();
    }

    @SuppressLint("UseSparseArrays")
    private void initPaints() {
        //初始化点位置
        initDotPositions();
        //初始化扇形画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor("#Fdba2a"));
        //初始化点画笔
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#553510"));
        //阴影矩形
        shadowSrcRect = new Rect(0, 0, (int) eaterSize, toPx(10));
        //阴影图片
        shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pcm_shadow);
        //阴影图片画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        //初始化进度值画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(toPx(11));
        textPaint.setColor(Color.BLACK);
    }

    @SuppressLint("UseSparseArrays")
    private void initDotPositions() {
        //初始化进度
        progress = 0;
        //点与点之间的间距
        int pointSpan = toPx(15);
        dotRadius = toPx(8);
        height = toPx(22);
        //初始化吃豆人大小
        eaterSize = toPx(22);
        //吃豆人要跑的距离
        pathLength = toPx(110);
        // For example, with a path of 110 dp and an eater size of 22 dp, maxEaterX is 132 dp.
        // eaterX starts at -22 dp, fully left of the view.
        maxEaterX = pathLength + eaterSize;
        eaterX = -eaterSize;
        int centerX = pathLength / 2;
        // The pellets are 23 dp apart (15 dp gap plus 8 dp radius) around a center of 55 dp. That
        // puts them at 9, 32, 55, 78 and 101 dp.
        int dotStartCenterX = pointSpan + dotRadius;
        //初始化点的位置
        dotPositions = new HashMap<>();
        dotPositions.put(0, centerX - 2 * dotStartCenterX);
        dotPositions.put(1, centerX - dotStartCenterX);
        dotPositions.put(2, centerX);
        dotPositions.put(3, centerX + dotStartCenterX);
        dotPositions.put(4, centerX + 2 * dotStartCenterX);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This is the eater's right edge. It sets the arc and shadow bounds and the pellet cutoff.
        int right = (int) (eaterX + eaterSize);
        if (this.progress >= 100) {
            //进度达到100后，吃豆人逐渐消失
            this.progress = 100;
            // Starting from 1, fadeAlpha reaches 0.04 after 12 draws and clamps to 0 on the 13th.
            fadeAlpha -= 0.08;
            // Past x = pathLength the eater vanishes at once instead of fading.
            if (this.eaterX > (maxEaterX - eaterSize)) fadeAlpha = 0;
            if (fadeAlpha < 0) {
                fadeAlpha = 0.0;
            }
            if (this.eaterX > (maxEaterX - eaterSize / 2.0f)) textPaint.setAlpha(0);
            // The 0..1 fade value is scaled to the 0..255 paint alpha range.
            bitmapPaint.setAlpha((int) (fadeAlpha * 255));
            arcPaint.setAlpha((int) (fadeAlpha * 255));
            dotPaint.setAlpha((int) (fadeAlpha * 255));
            textPaint.setAlpha((int) (fadeAlpha * 255));
        }

        //绘制扇形
        RectF rectF = new RectF(eaterX, arcTop, right, arcBottom);
        RectF shadowRectF = new RectF(eaterX, shadowTop, right, shadowBottom);
        canvas.save();
        canvas.drawBitmap(shadowBitmap, shadowSrcRect, shadowRectF, bitmapPaint);
        canvas.restore();
        canvas.save();
        canvas.drawArc(rectF, mouthStartAngle, mouthSweep, true, arcPaint);
        canvas.restore();
        //绘制吃豆人身上的圆点
        canvas.save();
        // The dot has a literal 5 px radius. It sits 2 dp right of the eater's center, at y = 11 -
        // 5.5 - 1 = 4.5 dp.
        canvas.drawCircle(eaterX + eaterSize / 2 + dotOffsetX, height / 2 - eaterSize / 4 - dotOffsetY, 5, dotPaint);
        canvas.restore();
        //绘制进度
        canvas.save();
        // The label's left edge follows eaterX, so the text travels with the eater.
        canvas.drawText(progress + "%", eaterX, textBaselineY, textPaint);
        canvas.restore();
        //绘制点
        for (int i = 0; i < 5; i++) {
            if (!dotPositions.containsKey(i)) continue;
            float positionX = dotPositions.get(i);
            //如果当前吃豆人坐标和点的坐标重叠，则不显示这个豆子
            if (positionX > (right - (dotRadius / 3))) {
                canvas.save();
                // The pellets use arcPaint, so they share the eater's color and fade with it.
                canvas.drawCircle(positionX, height / 2, dotRadius / 2, arcPaint);
                canvas.restore();
            }
        }
    }

    public float getmLasteEatErPositionX() {
        return lastEaterPositionX;
    }

    /**
     * The stored value is only returned by the getter and logged; onDraw does not read it.
     */
    public void setmLastEaterPositionX(float x) {
        this.lastEaterPositionX = x;
        Logger.log("pcm", "设置上次pcm位置" + this.lastEaterPositionX);
    }
}
