/*
 * RecyclerView for the match lists that tells a nested scrolling parent, through
 * NestedScrollerHelper, when the parent may take over the scroll.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lcodecore.mgcustom.NestedScrollerHelper;
import com.lcodecore.tkrefreshlayout.utils.ScrollingUtil;

public class PPSportNestedRecyclerView extends RecyclerView implements NestedScrollerHelper {

    public PPSportNestedRecyclerView(Context context) {
        super(context);
    }

    public PPSportNestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PPSportNestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true only while ScrollingUtil reports the list scrolled to its top, so the parent
     * takes the scroll only then.
     */
    @Override
    public boolean outNestedParentCanScroll() {
        return ScrollingUtil.isRecyclerViewToTop(this);
    }
}
