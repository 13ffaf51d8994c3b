package com.cmcc.valrerex.foundation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager that layouts name under this package; its behaviour is the support-package
 * MiguViewPager's.
 */
public class MiguViewPager extends android.support.v4.view.MiguViewPager {

    public MiguViewPager(Context context) {
        super(context);
    }

    public MiguViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
