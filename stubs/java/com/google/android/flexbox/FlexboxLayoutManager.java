// Stand-in for com.google.android:flexbox's FlexboxLayoutManager (not served for the support
// library; the served 3.x is on AndroidX). It is the same layout as the app's
// android.support.v7.widget.FlexboxLayoutManager stand-in, under the library's own name.
package com.google.android.flexbox;

import android.content.Context;

public class FlexboxLayoutManager extends android.support.v7.widget.FlexboxLayoutManager {
    public FlexboxLayoutManager(Context context) {
        super(context);
    }
}
