package com.cmcc.valrerex.widget.swiperefreshrecyclerview.header.progressheader;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * The spinning arc of the refresh header, on the support library's circular progress drawable.
 * Unlike that drawable it reports an intrinsic size (40dp, or 56dp for LARGE) so that the header
 * can measure itself from it.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {

    private static final int CIRCLE_DIAMETER = 40;
    private static final int CIRCLE_DIAMETER_LARGE = 56;

    private final float mDensity;
    private int mSize;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        updateSizes(DEFAULT);
    }

    /**
     * @param size LARGE or DEFAULT
     */
    public void updateSizes(int size) {
        setStyle(size);
        setArrowEnabled(true);
        mSize = (int) ((size == LARGE ? CIRCLE_DIAMETER_LARGE : CIRCLE_DIAMETER) * mDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }
}
