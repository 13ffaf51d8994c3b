/*
 * Declares a TV controller set up with an Activity and tied to its resume and pause.
 */
package com.valrerex.foundation.modularization.tv;

import android.app.Activity;

public interface ITvController {
    void init(Activity activity);

    void onResume();

    void onPause();

    void setDefaultRate();

    void show();
    void hiden();
}
