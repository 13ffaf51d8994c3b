/*
 * Draws the image clipped to a rectangle whose bottom corners are rounded and whose top corners
 * are square. draw paints a white mask into one offscreen layer, then draws the image into a
 * second layer with SRC_IN, so only pixels over the mask survive. onLayout keeps the mask bounds
 * equal to the view size. The radius starts in dp and is scaled once in initPaints.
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
public class BottomRoundImageView extends ImageView {
    private final RectF bounds = new RectF();
    private float radius = 5;

    private final Paint clipPaint = new Paint();
    private final Paint maskPaint = new Paint();

    public BottomRoundImageView(Context context) {
        super(context);
        initPaints();
    }

    public BottomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomRoundImageView);
            // getDimension already gives pixels and initPaints scales by density again, so the
            // value is divided by density here to keep it in dp.
            float density = getResources().getDisplayMetrics().density;
            radius = a.getDimension(R.styleable.BottomRoundImageView_bottom_radius, radius * density) / density;
            a.recycle();
        }
        initPaints();
    }

    private void initPaints() {
        radius = DisplayUtil.scaleDimension(radius);
        clipPaint.setAntiAlias(true);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);
        // These two squares fill the top-left and top-right corners of the rounded rectangle,
        // which leaves only the bottom corners rounded.
        canvas.drawRect(0,0,radius,radius,maskPaint);
        canvas.drawRect(bounds.right-radius,0,bounds.right,radius,maskPaint);
        // SRC_IN keeps the image only where the mask layer already holds pixels.
        canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The first restore merges the image layer onto the mask layer, and the second merges the
        // combined result onto the canvas.
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();
        bounds.set(0, 0, w, h);
    }

    /**
     * The value is taken as pixels as given; unlike the XML value, it is not scaled by initPaints.
     */
    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
