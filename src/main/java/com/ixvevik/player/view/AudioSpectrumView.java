/*
 * Converts an FFT byte array into per-bin magnitudes and draws them as vertical bars mirrored
 * around the view's horizontal midline. updateVisualizer builds the magnitude array, stores it in
 * mBytes and calls invalidate, and the next onDraw turns the first mSpectrumNum entries into line
 * segments. Nothing is drawn until updateVisualizer has run once.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.util.Locale;

public class AudioSpectrumView extends View {
    private byte[] mBytes;
    private float[] mPoints;
    private Rect mRect = new Rect();

    private Paint mForePaint = new Paint();
    /**
     * Number of bars drawn. updateVisualizer reads byte pairs up to index 2*(mSpectrumNum-1)+1, so
     * with 48 bars the input must hold at least 96 bytes.
     */
    private int mSpectrumNum = 48;
    private boolean mFirst = true;

    public AudioSpectrumView(Context context) {
        super(context);
        init();
    }

    public AudioSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioSpectrumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBytes = null;
        mForePaint.setStrokeWidth(8f);
        mForePaint.setAntiAlias(true);
        mForePaint.setColor(Color.rgb(0, 128, 255));
    }

    public void updateVisualizer(byte[] fft) {

        if (mFirst) {
            MGLog.v("AudioSpectrumView", "fft size" + fft.length);
            MGLog.v("AudioSpectrumView", "" + getWidth() + " x " + getHeight());
            mFirst = false;
        }
        byte[] model = new byte[fft.length / 2 + 1];

        // Bin 0 is a single value, so its magnitude is its absolute value; later bins read pairs
        // from index 2 on, so i=1 uses fft[2] and fft[3].
        model[0] = (byte) Math.abs(fft[0]);
        String jj = "";
        int j = 2;
        for (int i = 1; i < mSpectrumNum; i++) {

            // The byte cast wraps magnitudes above 127: hypot(-128, -128) is about 181, which
            // becomes -75, and onDraw later replaces such negatives with 127.
            model[i] = (byte) Math.hypot(fft[j], fft[j + 1]);
            jj = jj + String.format(Locale.getDefault(), " %d ", model[i]);
            j += 2;
        }

        MGLog.v("AudioSpectrumView", "Model: " + model.length + "value" + jj);

        // For bar graph
        mBytes = model;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBytes == null) {
            return;
        }
        if (mPoints == null || mPoints.length < mBytes.length * 4) {
            mPoints = new float[mBytes.length * 4];
        }
        mRect.set(0, 0, getWidth(), getHeight());
        // Each bar gets an equal slot and sits at its centre; a width of 960 gives w = 20, so bar
        // 3 is drawn at x = 70.
        int w = mRect.width() / mSpectrumNum;
        int h = mRect.height();
        for (int i = 0; i < mSpectrumNum; i++) {
            if (mBytes[i] < 0) {
                mBytes[i] = 127;
            }
            int x = i * w + w / 2;
            mPoints[i * 4] = x;
            mPoints[i * 4 + 1] = h / 2 + mBytes[i];
            mPoints[i * 4 + 2] = x;
            mPoints[i * 4 + 3] = h / 2 - mBytes[i];
        }
        // Clears the whole canvas to transparent first, so bars from the previous frame do not
        // remain under the new ones.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawLines(mPoints, mForePaint);
    }

}
