/*
 * Holds one shared list of listeners and sends them two one-shot signals: one asks each listener
 * to set its RecyclerView scroll listener, the other asks it to cancel it. Listeners register and
 * may unregister. Either post call notifies the current listeners once and then empties the list,
 * so a listener gets at most one of the two signals per registration.
 */
package com.cmcc.valrerex.layout.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FussballMatch {
    /**
     * TAG
     */
    public static final String TAG = FussballMatch.class.getSimpleName();
    
    private static volatile FussballMatch instance;

    protected List<IFussballMatchListener> ProfileListeners = new ArrayList<IFussballMatchListener>(3);

    private Context mContext;
    
    private FussballMatch() {

    }

    private FussballMatch(Context context) {
        mContext = context;
    }

    public static FussballMatch getInstance(Context context) {
        if (instance == null) {
            synchronized (FussballMatch.class) {
                if (instance == null) {
                    instance = new FussballMatch(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void registerOnProfileListener(IFussballMatchListener listener) {
        if (listener != null && !ProfileListeners.contains(listener)) {
            ProfileListeners.add(listener);
        }
    }

    public synchronized void unregisterOnProfileListener(IFussballMatchListener listener) {
        ProfileListeners.remove(listener);
    }

    public void postSetRecycleViewScroolListener() {
        if (!ProfileListeners.isEmpty()) {
            // The list is copied and then cleared before calling out, so a listener registered
            // during a callback waits for the next post.
            Object[] listeners = ProfileListeners.toArray().clone();
            ProfileListeners.clear();
            for (Object o : listeners) {
                ((IFussballMatchListener) o).setRecycleViewScroolListener();
            }
        }
    }

    public void postCancelRecycleViewScroolListener(){
        if (!ProfileListeners.isEmpty()) {
            // Uses the same copy-and-clear as the set path, so after either post both post methods
            // find an empty list until listeners register again.
            Object[] listeners = ProfileListeners.toArray().clone();
            ProfileListeners.clear();
            for (Object o : listeners) {
                ((IFussballMatchListener) o).cancelRecycleViewScroolListener();
            }
        }
    }
}
