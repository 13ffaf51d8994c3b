/*
 * Button subclass whose constructors only forward to the framework ones, giving layouts and code a
 * distinct type to reference.
 */
package com.zendarel.unionsdk.migusso.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class SsoButton extends Button {
    public SsoButton(Context context) {
        super(context);
    }

    public SsoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SsoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument framework constructor exists only from Lollipop on. The annotation
     * silences lint but does not guard calls on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SsoButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
