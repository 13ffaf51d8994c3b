/*
 * Draws text with an outline by painting it twice per onDraw: first as a black stroke, then as a
 * fill, switching TextView's private current colour by reflection and the shared paint's style and
 * stroke width between the two super.onDraw calls. mTextPaint is the TextView's own paint, so
 * these changes steer the superclass drawing directly. After both passes the colour read at the
 * start of onDraw is written back.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class StrokeTextView extends AppCompatTextView {

    /**
     * 文字内部颜色
     */
    @ColorInt
    private int mInnerColor = Color.WHITE;

    /**
     * 是否使用描边
     */
    private boolean mBorderText = true;

    /**
     * 描边宽度
     */
    private float mStrokeWidth;

    /**
     * Fake bold flag applied to both the stroke and fill passes.
     */
    private boolean mBlod = false;

    /**
     * @param strokeWidth: 字的边的宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        // Zero or negative widths are ignored; the width starts at 0 until set.
        if (strokeWidth > 0.0f) {
            mStrokeWidth = strokeWidth;
        }
    }

    public void setBlod(boolean mBlod) {
        this.mBlod = mBlod;
    }

    /**
     * 默认的，初始画笔
     */
    private TextPaint mTextPaint = getPaint();

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read after the superclass constructor, so it reflects colours from attrs or style.
        mInnerColor = getCurrentTextColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBorderText && mTextPaint != null) {
            // Re-read every draw so a colour set since the last draw is saved before being
            // overwritten.
            mInnerColor = getCurrentTextColor();
            //需要反射改变TextView的颜色..否则颜色一直为原来的值.无法区分.
            setTextColorUseReflection(Color.BLACK);

            //设置空心...
            mTextPaint.setStrokeWidth(mStrokeWidth);
            mTextPaint.setStyle(Paint.Style.STROKE);
            mTextPaint.setFakeBoldText(mBlod);

            // Outline pass: black, stroked with mStrokeWidth.
            super.onDraw(canvas);

            // The fill pass is drawn in white; mInnerColor keeps the current text colour.
            setTextColorUseReflection(Color.WHITE);
            mTextPaint.setStrokeWidth(0);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setFakeBoldText(mBlod);
        }
        // Fill pass when outlining, or the only pass when mBorderText is false.
        super.onDraw(canvas);
        if (mBorderText && mTextPaint != null) {
            // The current text colour is put back, so getCurrentTextColor reports it again.
            setTextColorUseReflection(mInnerColor);
        }
    }

    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // Private TextView field; if it is absent the exception is printed and only the paint
            // colour changes below.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField .setAccessible(true);
            textColorField .set(this,color);
            textColorField .setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Paint colour is set too, so the next pass draws in this colour even without the field
        // write.
        if (mTextPaint != null)
            mTextPaint.setColor(color);
    }
}
