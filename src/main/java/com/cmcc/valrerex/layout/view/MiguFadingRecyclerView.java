package com.cmcc.valrerex.layout.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * A MiguRecyclerView whose ends fade out over the given length (setSpanPixel; 0 for none).
 */
public class MiguFadingRecyclerView extends MiguRecyclerView {

    public MiguFadingRecyclerView(Context context) {
        super(context);
    }

    public MiguFadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanPixel(int spanPixel) {
        setHorizontalFadingEdgeEnabled(spanPixel > 0);
        setVerticalFadingEdgeEnabled(spanPixel > 0);
        setFadingEdgeLength(spanPixel);
    }
}
