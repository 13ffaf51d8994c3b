package com.valrerex.capability.mgkit;

import android.view.ViewGroup;

/**
 * A double tap on the toolbar scrolls the content to its top and refreshes it; returns whether it
 * did.
 */
public interface DoubleTapToRefresh {
    boolean onScrollTopAndRefresh(ViewGroup contentView);
}
