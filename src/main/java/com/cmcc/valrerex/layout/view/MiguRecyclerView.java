/*
 * A RecyclerView subclass that adds no behavior: each constructor and onMeasure only forward to
 * RecyclerView, so it measures and lays out exactly like the base class.
 */
package com.cmcc.valrerex.layout.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MiguRecyclerView extends RecyclerView {

    public MiguRecyclerView(Context context) {
        super(context);
    }

    public MiguRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MiguRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
