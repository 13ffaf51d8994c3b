/*
 * TextView subclass whose constructors only forward to the framework ones, giving layouts and code
 * a distinct type to reference.
 */
package com.zendarel.unionsdk.migusso.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class SsoTextView extends TextView {
    public SsoTextView(Context context) {
        super(context);
    }

    public SsoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SsoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument framework constructor exists only from Lollipop on. The annotation
     * silences lint but does not guard calls on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SsoTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
