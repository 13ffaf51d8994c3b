package com.cmcc.union.miguworldcupsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for Intent.ACTION_CLOSE_SYSTEM_DIALOGS (sent when the user presses Home, among
 * others); the screens that register it react in their own onReceive.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
