/*
 * Wraps its children in a RelativeLayout that paints a shadow behind them. onMeasure measures
 * once, reserves padding of shadowRadius plus 5 dp on each enabled side plus the x and y offsets,
 * stores the shadow rectangle, and measures again with that padding. onDraw then rebuilds the
 * paint and fills that rectangle, or the largest circle centered in it, with a transparent color
 * carrying a shadow layer, so only the shadow shows.
 */
package cn.telvebex.gamehall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telvebex.gamehall.R;

/**
 * [阴影布局]
 */
public class ShadowLayout extends RelativeLayout {
    // 画笔工具
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 阴影绘制区域
    private RectF shadowBounds = new RectF();
    // Java 版默认属性
    private int shadowColor = Color.TRANSPARENT;
    /**
     * Blur radius in px, passed to setShadowLayer and added to the padding of each enabled side.
     */
    private float shadowRadius = 0f;
    private float shadowDx = 0f;
    private float shadowDy = 0f;
    // 边使能标志：0x1 左, 0x10 上, 0x100 右, 0x1000 下
    private int shadowSide = 4369;
    // 形状：1 矩形, 16 圆形
    private int shadowShape = 1;


    // 默认构造函数
    public ShadowLayout(Context context) {
        this(context, null);
    }

    // 默认属性构造函数
    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    // DP to PX
    private float dpToPx(float dp) {
        // The 0.5 is added but the float is returned, so rounding happens only at a later int
        // cast. For example, 5 dp at density 3 gives 15.5.
        float density = getContext().getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }


    /**
     * Runs at each onDraw, so a changed color or radius takes effect on the next draw. The fill is
     * transparent, so only the shadow layer is visible.
     */
    private void updatePaint() {
        shadowPaint.reset();                // 清除
        shadowPaint.setAntiAlias(true);     // 抗锯齿
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor
        );
    }

    /**
     * Switches to a software layer, where setShadowLayer is drawn for shapes, and clears
     * willNotDraw so this layout's onDraw is called.
     */
    private void readAttributes(AttributeSet attrs) {
        // 允许自定义绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (typedArray != null) {
            // 读取自定义属性
            shadowColor = typedArray.getColor(
                    R.styleable.ShadowLayout_shadowColors,
                    getContext().getResources().getColor(android.R.color.black)
            );
            shadowRadius = typedArray.getDimension(
                    R.styleable.ShadowLayout_shadowRadius,
                    dpToPx(0f)
            );
            shadowDx = typedArray.getDimension(
                    R.styleable.ShadowLayout_shadowDx,
                    dpToPx(0f)
            );
            shadowDy = typedArray.getDimension(
                    R.styleable.ShadowLayout_shadowDy,
                    dpToPx(0f)
            );

            // The default 4369 is 0x1111, which sets all four side bits.
            shadowSide = typedArray.getInt(
                    R.styleable.ShadowLayout_shadowSide,
                    4369
            );

            // A value other than 1 or 16 makes onDraw paint no shadow.
            shadowShape = typedArray.getInt(
                    R.styleable.ShadowLayout_shadowShape,
                    1
            );
            typedArray.recycle();
        }

        updatePaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updatePaint();
        if (shadowShape == 1) {
            // 绘制矩形
            canvas.drawRect(shadowBounds, shadowPaint);
        } else if (shadowShape == 16) {

            float centerX = shadowBounds.centerX();
            float centerY = shadowBounds.centerY();
            // The circle uses half the shorter side, so it fits inside the shadow rectangle.
            float radius = Math.min(shadowBounds.width(), shadowBounds.height()) / 2f;
            canvas.drawCircle(centerX, centerY, radius, shadowPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 10 px radius at density 3 gives padding 25.5. Each enabled side insets the
        // shadow by 25.5 and gets 25 px of view padding.
        float padding = shadowRadius + dpToPx(5);
        float shadowRight = getMeasuredWidth();
        float shadowBottom = getMeasuredHeight();
        getWidth();
        float shadowLeft = 0f;
        float shadowTop = 0f;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        // Left分量
        if ((shadowSide & 0x1) == 0x1) {
            left = (int) padding;
            shadowLeft = padding;
        }

        // Top分量
        if ((shadowSide & 0x10) == 0x10) {
            top = (int) padding;
            shadowTop = padding;
        }

        // Right分量
        if ((shadowSide & 0x100) == 0x100) {
            shadowRight = getMeasuredWidth() - padding;
            right = (int) padding;
        }


        // Bottom分量
        if ((shadowSide & 0x1000) == 0x1000) {
            shadowBottom = getMeasuredHeight() - padding;
            bottom = (int) padding;
        }

        // 根据阴影偏移调整
        if (shadowDy != 0f) {
            shadowBottom = shadowBottom - shadowDy;
            bottom += (int) shadowDy;
        }

        if (shadowDx != 0f) {
            shadowRight = shadowRight - shadowDx;
            right += (int) shadowDx;
        }
        shadowBounds.left = shadowLeft;
        shadowBounds.top = shadowTop;
        shadowBounds.right = shadowRight;
        shadowBounds.bottom = shadowBottom;
        this.setPadding(left, top, right, bottom);
        // The second measure is needed so the children are measured inside the padding set just
        // above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // requestLayout reruns onMeasure so padding and bounds are derived again, and the redraw
        // rebuilds the paint with the new value.
        requestLayout();
        postInvalidate();
    }

    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        requestLayout();
        postInvalidate();
    }

}
