package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists inside a scrolling page: the list measures to the full height of
 * its items.
 */
public class FullLinearLayoutManager extends LinearLayoutManager {

    public FullLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
