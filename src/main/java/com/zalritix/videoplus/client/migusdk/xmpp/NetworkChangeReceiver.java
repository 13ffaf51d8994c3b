/*
 * Listens for connectivity-change broadcasts and turns each one into a NetworkState passed to
 * every registered listener. The shared instance is registered on the application context through
 * registerActivity or registerApplication, and listeners are added separately with addListener.
 * Listeners are notified in the order they were added, on each broadcast received after
 * registration.
 */
package com.zalritix.videoplus.client.migusdk.xmpp;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zalritix.videoplus.client.migusdk.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public enum NetworkState {
        NoNetwork, MobileIsConnect, WifiIsConnect
    }

    public interface NetworkListener {
        void onStateChanged(NetworkState state);
    }

    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();
    /**
     * Created on the first addListener call; while null, broadcasts are still classified and
     * logged but nobody is notified.
     */
    private List<NetworkListener> listeners;
    private static NetworkChangeReceiver instance;
    private boolean registered;

    public static NetworkChangeReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkChangeReceiver();
        }
        return instance;
    }

    public void registerActivity(Activity activity) {
        registerApplication(activity.getApplication());
    }

    public void registerApplication(Application application) {
        // The flag makes repeated calls a no-op, so the receiver is registered at most once even
        // when several activities call registerActivity.
        if (registered) {
            return;
        }
        registered = true;
        final IntentFilter intentFilter = new IntentFilter();
        // This literal is the value of ConnectivityManager.CONNECTIVITY_ACTION, which onReceive
        // checks again before doing anything.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(this, intentFilter);
    }

    public void addListener(NetworkListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // Duplicates are detected with equals, so adding the same listener twice still notifies it
        // once per broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION))
            return;
        NetworkState state = null;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // && binds tighter than ||, so this reads as mobile connected or Wi-Fi connected; only
        // when neither is connected is NoNetwork reported.
        if (mobNetInfo != null && mobNetInfo.isConnected() || wifiNetInfo != null && wifiNetInfo.isConnected()) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // The reported state follows the active network's type, not which check above passed.
            // If there is no active network, or its type is neither mobile nor Wi-Fi, state stays null.
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                SdkConfig.logInfo(TAG, "onReceive() mobile network is connected.");
                state = NetworkState.MobileIsConnect;
            } else if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                SdkConfig.logInfo(TAG, "onReceive() wifi network is connected.");
                state = NetworkState.WifiIsConnect;
            }
        } else {
            SdkConfig.logInfo(TAG, "onReceive() network is unconnected.");
            state = NetworkState.NoNetwork;
        }

        if (listeners != null) {
            for (NetworkListener listener : listeners) {
                // Listeners can receive null here, so implementations have to handle a null state.
                listener.onStateChanged(state);
            }
        }
    }
}
