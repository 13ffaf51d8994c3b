package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The web view of the match page's web tabs (a BridgeWebView, for the pages' native calls).
 */
public class WorldCupNestedWebView extends BridgeWebView {

    public WorldCupNestedWebView(Context context) {
        super(context);
    }

    public WorldCupNestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
