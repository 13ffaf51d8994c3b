package com.cmcc.valrerex.foundation.lifelistener;

import android.os.Bundle;

/**
 * Lifecycle of the activity a view or controller lives in (through LifeListenerUtil).
 */
public interface LifeListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
