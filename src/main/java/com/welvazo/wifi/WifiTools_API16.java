package com.welvazo.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.ActionListener;
import android.net.wifi.WifiManager.Channel;
import android.net.wifi.WifiManager.ChannelListener;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class WifiTools_API16 implements WifiTools {

	protected WifiTools_API16() {
		
	}

	@Override
	public void connect(Context context, WifiManager wifiMgr, int netId) {
		Channel ch = wifiMgr.initialize(context, Looper.myLooper(),
				new ChannelListener() {

					@Override
					public void onChannelDisconnected() {
						Log.d("insertEPG","insertEPG connect onChannelDisconnected");
					}
				});
		wifiMgr.connect(ch, netId, new ActionListener() {

			@Override
			public void onFailure(int arg0) {
				Log.d("insertEPG","insertEPG connect onFailure,arg0=" + arg0);
			}

			@Override
			public void onSuccess() {
				Log.d("insertEPG","insertEPG connect onSuccess");
			}
		});		
	}
		
	@Override
	public void forget(Context context, WifiManager wifiMgr, int netId) {
		wifiMgr.initialize(context, Looper.myLooper(),
				new ChannelListener() {

					@Override
					public void onChannelDisconnected() {
						Log.d("insertEPG","insertEPG forget onChannelDisconnected");
					}
				});
		wifiMgr.forget(null, netId, new ActionListener() {

			@Override
			public void onFailure(int arg0) {
				Log.d("insertEPG","insertEPG forget onFailure,arg0=" + arg0);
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
		config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
		
        config.eap.setValue(params.get("eap"));			
        config.phase2.setValue(params.get("phase2"));
        config.ca_cert.setValue(params.get("ca_cert"));
        config.client_cert.setValue(params.get("client_cert"));
		
		config.identity.setValue(params.get("identity"));
		config.anonymous_identity.setValue(params.get("anonymous_identity"));

		//ignore user input empty string password
		if (params.get("password") != null && params.get("password").length() != 0)  
			config.password.setValue(params.get("password"));
	}
}
