/*
 * EditText subclass that only forwards the attribute-based constructors, so it can be inflated
 * from XML but not built from a Context alone.
 */
package com.zendarel.unionsdk.migusso.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SsoEditText extends EditText {
    public SsoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SsoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
