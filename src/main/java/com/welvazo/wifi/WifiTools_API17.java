/*
 * Connects to and forgets saved networks and fills EAP settings on SDK 17 and 18, calling connect
 * and forget with a network id and an ActionListener directly. The listeners only log the outcome,
 * at info level. Enterprise fields are still written by reflection through
 * WifiTools_API16.setEnterpriseField, so a field lookup that fails is logged and skipped.
 */
package com.welvazo.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.ActionListener;
import android.util.Log;

import java.util.Map;

/*
 * WifiTools for API 17 and 18
 */

public class WifiTools_API17 implements WifiTools {

	/**
	 * Protected, so WifiToolsFactory in the same package can create it.
	 */
	protected WifiTools_API17() {
		
	}

	@Override
	public void connect(Context context, WifiManager wifiMgr, int netId) {
		// Returns at once, and the result arrives later on the listener, which only logs it.
		wifiMgr.connect(netId, new ActionListener() {

			@Override
			public void onFailure(int reason) {
				Log.i("insertEPG","insertEPG connect onFailure,arg0=" + reason);
			}

			@Override
			public void onSuccess() {
				Log.i("insertEPG","insertEPG connect onSuccess");
			}
		});		
	}
	
	@Override
	public void forget(Context context, WifiManager wifiMgr, int netId) {
		wifiMgr.forget(netId, new ActionListener() {

			@Override
			public void onFailure(int reason) {
				Log.i("insertEPG","insertEPG forget onFailure,arg0=" + reason);
			}

			@Override
			public void onSuccess() {
				Log.i("insertEPG","insertEPG forget onSuccess");
			}
		});
	}
	/**
	 * Same key management bits and field names as WifiTools_API16, so both classes give the same
	 * configuration for the same params.
	 */
	@Override
	public void setConfig(WifiConfiguration config, Map<String,String> params) {
		
		//WPA/WPA2 + EAP
		config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
		config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
		
        WifiTools_API16.setEnterpriseField(config, "eap", params.get("eap"));			
        WifiTools_API16.setEnterpriseField(config, "phase2", params.get("phase2"));
        WifiTools_API16.setEnterpriseField(config, "ca_cert", params.get("ca_cert"));
        WifiTools_API16.setEnterpriseField(config, "client_cert", params.get("client_cert"));
		
		WifiTools_API16.setEnterpriseField(config, "identity", params.get("identity"));
		WifiTools_API16.setEnterpriseField(config, "anonymous_identity", params.get("anonymous_identity"));

		//ignore user input empty string password
		if (params.get("password") != null && params.get("password").length() != 0)  
			WifiTools_API16.setEnterpriseField(config, "password", params.get("password"));
		
	}
}
