package com.cmcc.union.miguworldcupsdk.layout;

import android.app.Fragment;

/**
 * Create a new {@link Fragment} to be placed in the tab layout
 *
 */

public interface TabCreationAdapter {
    /**
     * Builds the fragment for the given theme. It returns an android.app.Fragment, not the
     * support-library one.
     */
    Fragment createFragment(String theme);
}
