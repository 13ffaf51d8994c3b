/*
 * Has no view of its own; forwards each of the host activity's lifecycle callbacks to the
 * registered LifeListeners. Each callback calls super first, then calls every listener in the
 * order they were added. onDestroy also empties the list. A listener added after a callback has
 * already run does not get that callback replayed.
 */
package com.cmcc.valrerex.foundation.lifelistener;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment without a view, added to an activity to pass the activity's lifecycle on to
 * LifeListeners.
 */
public class LifeListenerFragment extends Fragment {

    /**
     * Kept in insertion order and without duplicates; emptied in onDestroy.
     */
    private final List<LifeListener> mListeners = new ArrayList<>();

    public void addLifeListener(LifeListener listener) {
        // Null and already-registered listeners are ignored, so adding one listener twice still
        // gives it one call per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Iterates over a copy, so a listener can add another listener during the call without a
        // ConcurrentModificationException; the new one gets calls from the next event on.
        for (LifeListener listener : new ArrayList<>(mListeners)) {
            listener.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (LifeListener listener : new ArrayList<>(mListeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifeListener listener : new ArrayList<>(mListeners)) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifeListener listener : new ArrayList<>(mListeners)) {
            listener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifeListener listener : new ArrayList<>(mListeners)) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifeListener listener : new ArrayList<>(mListeners)) {
            listener.onDestroy();
        }
        // Drops all references after the last callback; listeners must be added again to follow a
        // new lifecycle.
        mListeners.clear();
    }
}
