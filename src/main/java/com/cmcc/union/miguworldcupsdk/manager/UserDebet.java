/*
 * Keeps one process-wide registry of debit listeners and delivers each debit outcome to them once.
 * Callers get the singleton and register listeners. A post call copies the list and empties it
 * under the instance lock, then invokes the callbacks outside the lock. A listener therefore hears
 * about a single debit and must register again to hear about the next one.
 */
package com.cmcc.union.miguworldcupsdk.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UserDebet {
    public static final String TAG = "UserDebet";
    protected List<IUserDebetListener> ProfileListeners = new ArrayList<IUserDebetListener>(
            3);
    private static volatile UserDebet instance = null;
    private Context mContext;

    private UserDebet() {
    }

    private UserDebet(Context context) {
        this.mContext = context;
    }

    public static UserDebet getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDebet.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and it is reduced to the
                    // application context; contexts passed on later calls are ignored.
                    instance = new UserDebet(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public synchronized void registerOnProfileListener(IUserDebetListener clickListener) {
        // Null and already registered listeners are skipped, so each listener gets at most one
        // callback per post.
        if (clickListener != null && !ProfileListeners.contains(clickListener)) {
            ProfileListeners.add(clickListener);
        }
    }



    public void postDebtCoinSuccess(int offeredCoin, String playIds) {
        Object[] listeners;
        synchronized (this) {
            if (ProfileListeners.isEmpty()) {
                return;
            }
            listeners = ProfileListeners.toArray().clone();
            // Clearing before delivery makes each registration one-shot; a listener that registers
            // from inside its callback lands in the emptied list and is served by the next post.
            ProfileListeners.clear();
        }
        for (Object listener : listeners) {
            ((IUserDebetListener) listener).onDebtCoinSuccess(offeredCoin, playIds);
        }
    }

    public void postDebtCoinFailed(int offeredCoin, String playIds) {
        Object[] listeners;
        synchronized (this) {
            if (ProfileListeners.isEmpty()) {
                return;
            }
            listeners = ProfileListeners.toArray().clone();
            ProfileListeners.clear();
        }
        for (Object listener : listeners) {
            ((IUserDebetListener) listener).onDebtCoinFailed(offeredCoin, playIds);
        }
    }
}
