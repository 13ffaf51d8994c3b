/*
 * Thin LinearLayoutManager subclass with no added behaviour; both constructors pass straight
 * through.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's LinearLayoutManager for its RecyclerViews (vertical by default).
 */
public class MiguLinearLayoutManager extends LinearLayoutManager {

    public MiguLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation and reverseLayout go unchanged to LinearLayoutManager.
     */
    public MiguLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
