package com.valrerex.capability.base.swipebacklayout;

import com.valrerex.capability.base.swipebacklayout.utils.ISwipeBackActivity;
import com.valrerex.capability.base.swipebacklayout.utils.SwipeBackLayout;

/**
 * Activity closed by a swipe from the left edge (the app's swipe-back activity), with the layout
 * that carries the swipe.
 */
public class SwipeBackActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity implements ISwipeBackActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }
}
