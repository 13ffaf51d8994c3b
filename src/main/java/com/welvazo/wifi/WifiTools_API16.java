/*
 * Connects to and forgets saved networks and fills EAP settings below SDK 17. connect and forget
 * first open a channel through initialize, then call the Channel-taking WifiManager method through
 * invoke, passing a listener that only logs. Every reflection error is caught and logged under the
 * insertEPG tag, so a failed lookup leaves the operation undone instead of throwing.
 * setEnterpriseField is package-private so that WifiTools_API17 can reuse it.
 */
package com.welvazo.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.ActionListener;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import java.util.Map;

public class WifiTools_API16 implements WifiTools {

	/**
	 * Protected, so instances come from WifiToolsFactory or other code in this package, or from
	 * subclasses.
	 */
	protected WifiTools_API16() {
		
	}

	@Override
	public void connect(Context context, WifiManager wifiMgr, int netId) {
		// A new channel is opened for each call, and if initialize fails, null is still passed on
		// as the channel.
		Object ch = initialize(context, wifiMgr, "connect");
		invoke(wifiMgr, "connect", ch, netId, new ActionListener() {

			@Override
			public void onFailure(int reason) {
				Log.d("insertEPG","insertEPG connect onFailure,arg0=" + reason);
			}

			@Override
			public void onSuccess() {
				Log.d("insertEPG","insertEPG connect onSuccess");
			}
		});		
	}
		
	@Override
	public void forget(Context context, WifiManager wifiMgr, int netId) {
		Object ch = initialize(context, wifiMgr, "forget");
		invoke(wifiMgr, "forget", ch, netId, new ActionListener() {

			@Override
			public void onFailure(int reason) {
				Log.d("insertEPG","insertEPG forget onFailure,arg0=" + reason);
			}

			@Override
			public void onSuccess() {
				Log.d("insertEPG","insertEPG forget onSuccess");
			}
		});
	}	

	@Override
	public void setConfig(WifiConfiguration config, Map<String,String> params) {

		//WPA/WPA2 + EAP
		config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
		// Both key management bits are set on the same BitSet, and any bits already set stay on.
		config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
		
        // Each value is written by field name, and a key missing from params gives null, which is
        // still handed to setValue.
        setEnterpriseField(config, "eap", params.get("eap"));			
        setEnterpriseField(config, "phase2", params.get("phase2"));
        setEnterpriseField(config, "ca_cert", params.get("ca_cert"));
        setEnterpriseField(config, "client_cert", params.get("client_cert"));
		
		setEnterpriseField(config, "identity", params.get("identity"));
		setEnterpriseField(config, "anonymous_identity", params.get("anonymous_identity"));

		//ignore user input empty string password
		if (params.get("password") != null && params.get("password").length() != 0)  
			setEnterpriseField(config, "password", params.get("password"));
	}

	// The API 16 members used here (WifiManager.Channel, initialize, connect/forget with a Channel,
	// WifiConfiguration's EnterpriseField fields) are hidden and gone from later SDKs: reached by
	// reflection, as on the device.
	private static Object initialize(Context context, WifiManager wifiMgr, final String what) {
		try {
			Class<?> listenerType = Class.forName("android.net.wifi.WifiManager$ChannelListener");
			// A dynamic proxy implements ChannelListener because that type can only be loaded by
			// name. Every call on it returns null, and only onChannelDisconnected is logged.
			Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
					new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method, Object[] args) {
							if (method.getName().equals("onChannelDisconnected")) {
								Log.d("insertEPG","insertEPG " + what + " onChannelDisconnected");
							}
							return null;
						}
					});
			Method m = WifiManager.class.getMethod("initialize", Context.class, Looper.class, listenerType);
			// Looper.myLooper() returns the calling thread's looper, which is null on a thread
			// that has none.
			return m.invoke(wifiMgr, context, Looper.myLooper(), listener);
		} catch (Exception e) {
			Log.d("insertEPG","insertEPG " + what + " initialize failed: " + e);
			return null;
		}
	}

	private static void invoke(WifiManager wifiMgr, String name, Object channel, int netId, ActionListener listener) {
		try {
			Class<?> channelType = Class.forName("android.net.wifi.WifiManager$Channel");
			// name must match a public WifiManager method taking (Channel, int, ActionListener);
			// here that is connect or forget.
			WifiManager.class.getMethod(name, channelType, int.class, ActionListener.class)
					.invoke(wifiMgr, channel, netId, listener);
		} catch (Exception e) {
			Log.d("insertEPG","insertEPG " + name + " failed: " + e);
		}
	}

	static void setEnterpriseField(WifiConfiguration config, String name, String value) {
		try {
			// Reads the public field of that name and calls setValue(String) on the object it
			// holds, because fields such as eap or identity are objects, not plain strings.
			Object field = WifiConfiguration.class.getField(name).get(config);
			field.getClass().getMethod("setValue", String.class).invoke(field, value);
		} catch (Exception e) {
			Log.d("insertEPG","insertEPG set " + name + " failed: " + e);
		}
	}
}
