/*
 * A GridView subclass with no behaviour of its own; its constructors pass straight to GridView, so
 * it can be built in code or inflated from XML.
 */
package com.cmcc.valrerex.layout.view.dragGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the channel-reordering screen.
 */
public class DragGridView extends GridView {

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
