/*
 * Callback for ad loading: end result with optional error, model, and view.
 */
package com.valrerex.foundation.modularization.advertisement.interfaces;

import android.view.View;

public interface BaseADCallback {
    void onADEnd(boolean isTrue, Throwable throwable);
    void onADModel(IADModel adModel);
    void onADView(View view);
}
