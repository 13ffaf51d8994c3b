package com.cmcc.valrerex.widget.swiperefreshrecyclerview.header.progressheader;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

/**
 * The round disc the refresh spinner sits on: an ImageView whose background is a filled circle
 * of the given colour and whose size is twice the given radius.
 */
public class CircleImageView extends ImageView {

    private final ShapeDrawable mCircle;
    private final int mDiameter;

    /**
     * @param radius in dp
     */
    public CircleImageView(Context context, int color, float radius) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        mDiameter = (int) (radius * density * 2);
        mCircle = new ShapeDrawable(new OvalShape());
        mCircle.getPaint().setColor(color);
        setBackground(mCircle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(Math.max(getMeasuredWidth(), mDiameter), Math.max(getMeasuredHeight(), mDiameter));
    }

    @Override
    public void setBackgroundColor(int color) {
        mCircle.getPaint().setColor(color);
        invalidate();
    }
}
