package com.cmcc.valrerex.foundation.view;

import android.view.View;

/**
 * Base of the click handlers of the GK screens; each one implements onClick itself.
 */
public abstract class OnceClickListener implements View.OnClickListener {
}
