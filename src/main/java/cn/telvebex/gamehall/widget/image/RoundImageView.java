/*
 * Clips the image to a rectangle with all four corners rounded, using a two-layer mask. A white
 * rounded rectangle is drawn in one offscreen layer, then the image is drawn with SRC_IN in a
 * second layer on top. The radius comes from XML as a plain float in dp, default 5, and initPaints
 * converts it to pixels. setRectAdius converts too, so each path stores pixels.
 */
package cn.telvebex.gamehall.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.util.DisplayUtil;

/**
 * 圆角ImageView
 */
public class RoundImageView extends ImageView {
    private final RectF bounds = new RectF();
    private float radius = 5;

    private final Paint clipPaint = new Paint();
    private final Paint maskPaint = new Paint();

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getFloat reads the attribute as a bare number, and initPaints then treats that number as
        // dp.
        radius=a.getFloat(R.styleable.RoundImageView_roundAdius, 5);
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        clipPaint.setAntiAlias(true);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
        radius= DisplayUtil.dpToPx(radius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);
        // SRC_IN keeps image pixels only inside the rounded mask, and the two restores merge the
        // layers in reverse order.
        canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();
        // The mask bounds follow the laid-out size, so the rounding tracks every size change.
        bounds.set(0, 0, w, h);
    }

    public void setRectAdius(float radius) {
        this.radius =DisplayUtil.dpToPx(radius);
        invalidate();
    }
}
