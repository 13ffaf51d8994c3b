/*
 * A rounded progress bar view. Its first measurement fixes the height, then builds the paints, the
 * inset rect and an offscreen bitmap. Each draw fills a rounded background first. It then repaints
 * the bitmap with the current color up to the progress fraction and uses that bitmap as a shader
 * to fill the same rounded rect, so the fill follows the rounded corners. setProgress clamps and
 * redraws, and setStop switches the color and freezes progress updates.
 */
package cn.telvebex.gamehall.widget.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.telvebex.gamehall.R;

public class DownloadProgressBar extends View {

    private Paint bgPaint, progressPaint;
    private Canvas bitmapCanvas;
    private Bitmap bitmap;
    BitmapShader shader;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    /**
     * Both are pixel values truncated from dimension attributes, with a default of 1 px each.
     */
    private int radius, borderWidth;
    private int loadingColor, stopColor, currentColor;
    private int defaultHeightDp = 18;
    /**
     * Progress runs on a 0..maxProgress scale. Only the ratio progress / maxProgress affects
     * drawing.
     */
    private float progress, maxProgress = 100;
    private RectF rect;
    private boolean stopped = false;


    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * The result is truncated: 18 dp at density 2.75 gives 49.5, which becomes 49 px.
     */
    private int dpToPx(int dpIntVal) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dpIntVal * (metrics.density));
    }

    private void initPaints() {
        currentColor = loadingColor;

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(borderWidth);


        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);

        // The rect is built from the first measured size. Later measurements keep it because
        // initPaints runs only while bitmap is null.
        rect = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth,
                getMeasuredHeight() - borderWidth);

        initBitmap();
    }

    private void drawBackground(Canvas canvas) {
        // 绘制白色背景
        bgPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadProgressBar);
        try {
            loadingColor = ta.getColor(R.styleable.DownloadProgressBar_loadingColor, Color.parseColor("#40c4ff"));
            stopColor = ta.getColor(R.styleable.DownloadProgressBar_stopColor, Color.parseColor("#ff9800"));
            radius = (int) ta.getDimension(R.styleable.DownloadProgressBar_downloadRadius, 1.0f);
            borderWidth = (int)ta.getDimension(R.styleable.DownloadProgressBar_borderWidth,1.0f);
        } finally {
            ta.recycle();
        }
    }

    private void initBitmap() {
        // createBitmap rejects non-positive sizes, so the measured width and height must both
        // exceed borderWidth.
        bitmap = Bitmap.createBitmap(getMeasuredWidth()-borderWidth,getMeasuredHeight()-borderWidth, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }


    @SuppressLint("WrongConstant")
    private void drawProgress(Canvas canvas) {
        progressPaint.setColor(currentColor);

        // For example, progress 40 of 100 on a 300 px wide view fills 120 px.
        float upLayerWidth = (progress / maxProgress) * getMeasuredWidth();
        // Clearing first matters: without it, a lower progress or a color change would leave the
        // earlier fill in the bitmap.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        bitmapCanvas.save();
        // save/clipRect/restore limits the color fill to the progress width without affecting
        // later draws on bitmapCanvas.
        bitmapCanvas.clipRect(0, 0, upLayerWidth, getMeasuredHeight());
        bitmapCanvas.drawColor(currentColor);
        bitmapCanvas.restore();

        if (!stopped) {
            progressPaint.setXfermode(xfermode);
            progressPaint.setXfermode(null);
        }

        // CLAMP shading maps the bitmap from the view origin. Only the colored left part shows
        // inside the rounded rect, and the transparent rest lets the background through.
        shader = new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        progressPaint.setShader(shader);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background goes first so the progress layer paints over it.
        drawBackground(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is taken from the spec size whatever its mode.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // wrap_content (AT_MOST) and UNSPECIFIED get the 18dp default height. EXACTLY takes the
        // spec size.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                measuredHeight = dpToPx(defaultHeightDp);
                break;
            default:
                measuredHeight = 0;
                break;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);

        // Paints, rect and bitmap are created only once, on the first measurement, because onDraw
        // needs a measured size for them.
        if(bitmap==null){
            initPaints();
        }
    }

    public void setProgress(float progress) {
        // While stopped, new values are dropped and the bar stays frozen. Values at or above
        // maxProgress clamp to it, and lower values, including negatives, pass through unchanged.
        if (stopped ) return;
        if (progress < maxProgress) {
            this.progress = progress;
        } else {
            this.progress = maxProgress;
        }

        invalidate();
    }


    public void setStop(boolean stop) {
        stopped = stop;
        // setStop(false) restores the loading color and lets setProgress take values again.
        currentColor = stopped ? stopColor : loadingColor;
        invalidate();
    }
}
