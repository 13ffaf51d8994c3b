/*
 * Shows one logo image decoded from the file path in its sequence config, sized from the width the
 * parent offers and the config's scale, with the height following the image's aspect ratio. The
 * bitmap is recycled when the view leaves the window and decoded again from the same path when it
 * returns. Only the config constructor can ever load an image, since the one-argument form leaves
 * the config null.
 */
package com.ixvevik.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.playerConfig.MGSequenceConfig.SeqInfo;

@SuppressLint("AppCompatCustomView")
public class MGImgLogoView extends View {
    private static final String TAG = "MGImgLogoView";

    private Bitmap logoBitmap;

    private int paddingHOffset;

    private Paint paint;

    private SeqInfo seqInfo;

    public MGImgLogoView(Context context) {
        super(context);
    }

    public MGImgLogoView(Context context,  SeqInfo config) {
        super(context);
        this.seqInfo = config;
        MGLog.d(TAG, "MGImgLogoView config= " + seqInfo.toString());
        logoBitmap = decodeLogo(config.path);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no decoded image the view takes only its suggested minimum size.
        if(logoBitmap != null) {
            // 宽度 = (可用宽度 + 水平偏移) * 配置缩放比例，高度按图片宽高比计算
            final int width = (int) ((MeasureSpec.getSize(widthMeasureSpec) + paddingHOffset) * seqInfo.scale);
            // Integer math: 1000 px offered, offset 80 and scale 0.2 give width 216, and a 400x100
            // image then gives height 100*216/400 = 54.
            final int height = logoBitmap.getHeight() * width / logoBitmap.getWidth();
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(logoBitmap != null) {
            // A null source rect draws the whole bitmap stretched to the view's current bounds.
            canvas.drawBitmap(logoBitmap, null,new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleLogoBitmap();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes again only when detaching recycled the bitmap and a config exists to read the
        // path from.
        if (logoBitmap == null && seqInfo != null) {
            logoBitmap = decodeLogo(seqInfo.path);
        }
    }

    private void reloadLogo(String path) {
        recycleLogoBitmap();
        logoBitmap = decodeLogo(path);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    private Bitmap decodeLogo(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        MGLog.d(TAG, "createLogoBmp" + bitmap);
        return bitmap;
    }

    private void recycleLogoBitmap() {
        if (logoBitmap != null) {
            if (!logoBitmap.isRecycled()) {
                MGLog.d(TAG, "recycleLogoBmp" + logoBitmap);
                logoBitmap.recycle();
                logoBitmap = null;
            }
        }
    }

    public void setPaddingHOffset(int offset) {
        paddingHOffset = offset;
    }

    public float getAspectRatio() {

        // Width over height, or 0 when no image is loaded or its height is zero.
        return logoBitmap != null && logoBitmap.getHeight() > 0?(float) logoBitmap.getWidth()/logoBitmap.getHeight():0;
    }

}
