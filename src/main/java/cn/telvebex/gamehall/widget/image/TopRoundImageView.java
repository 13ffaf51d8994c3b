/*
 * Clips the image so only its top corners are rounded. draw paints a white rounded rectangle plus
 * two squares over the bottom corners in an offscreen layer, then draws the image into a second
 * layer with SRC_IN so it shows only where the mask is. onLayout sizes the mask to the view. The
 * XML radius, default 5 dp, and the code default of 9 are both treated as dp and multiplied by
 * density in initPaints.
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
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.telvebex.gamehall.R;

public class TopRoundImageView extends AppCompatImageView {
    private final RectF bounds = new RectF();
    /**
     * Views created in code keep this value, which becomes 9 dp after initPaints scales it.
     */
    private float radius = 9;

    private final Paint clipPaint = new Paint();
    private final Paint maskPaint = new Paint();

    public TopRoundImageView(Context context) {
        super(context);
        initPaints();
    }


    public TopRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopRoundImageView);
            // getDimension already returns pixels and initPaints multiplies by density again, so
            // the value is divided by density here to keep it in dp.
            float density = getResources().getDisplayMetrics().density;
            radius = a.getDimension(R.styleable.TopRoundImageView_top_radius, 5 * density) / density;
            a.recycle();
        }
        initPaints();
    }

    private void initPaints() {
        clipPaint.setAntiAlias(true);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
        radius *= getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);
        // Example: width 200, height 100 and radius 12 px give squares over x 0..12 and 188..200
        // at y 88..100, which cover the bottom roundings.
        canvas.drawRect(0, bounds.bottom - radius, radius, bounds.bottom, maskPaint);
        canvas.drawRect(bounds.right - radius, bounds.bottom - radius, bounds.right, bounds.bottom, maskPaint);
        // SRC_IN draws the image only where the mask layer has pixels, and the restores merge the
        // image layer, then the mask layer.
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
        bounds.set(0, 0, w, h);
    }

    /**
     * The value is stored as pixels with no density scaling, unlike the radius set through the
     * constructors.
     */
    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
