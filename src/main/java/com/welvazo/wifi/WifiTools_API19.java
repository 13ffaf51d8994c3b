/*
 * Connects to and forgets saved networks and fills EAP settings on SDK 19 and above through the
 * public WifiEnterpriseConfig API. setConfig reads the eap, phase2, identity, anonymous_identity
 * and password entries of params. It turns the eap and phase2 text into constants with
 * getEapMethod and getPhase2Method. The results of connect and forget are only logged through
 * DLBLog.
 */
package com.welvazo.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.ActionListener;

import com.duolebo.tools.DLBLog;

import java.util.Map;

/*
 * WifiTools for API 19 and above
 */

public class WifiTools_API19 implements WifiTools {

	/**
	 * Protected, so WifiToolsFactory in the same package can create it.
	 */
	protected WifiTools_API19() {
		
	}

	@Override
	public void connect(Context context, WifiManager wifiMgr, int netId) {
		wifiMgr.connect(netId, new ActionListener() {

			@Override
			public void onFailure(int reason) {
                DLBLog.i("connect onFailure,arg0=" + reason);
            }

			@Override
			public void onSuccess() {
                DLBLog.i("connect onSuccess");
            }
		});		
	}
	
	@Override
	public void forget(Context context, WifiManager wifiMgr, int netId) {
		wifiMgr.forget(netId, new ActionListener() {

			@Override
			public void onFailure(int reason) {
                DLBLog.i("forget onFailure,arg0=" + reason);
            }

			@Override
			public void onSuccess() {
                DLBLog.i("forget onSuccess");
            }
		});
	}
	
	@Override
	public void setConfig(WifiConfiguration config, Map<String,String> params) {
		
		//WPA/WPA2 + EAP
		config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
		config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
		
        // The config's own enterpriseConfig object is changed in place.
        WifiEnterpriseConfig enterpriseConfig = config.enterpriseConfig;
        // params must hold eap and phase2 entries, because both mappers call contains on the
        // value, which throws NullPointerException on null.
        enterpriseConfig.setEapMethod(getEapMethod(params.get("eap")));
        enterpriseConfig.setPhase2Method(getPhase2Method(params.get("phase2")));

        enterpriseConfig.setIdentity(params.get("identity"));
        enterpriseConfig.setAnonymousIdentity(params.get("anonymous_identity"));

        //ignore user input empty string password
        if (params.get("password") != null && params.get("password").length() != 0)  
            enterpriseConfig.setPassword(params.get("password"));
	}


    /**
     * Substring match where the first hit wins. TTLS is tested before TLS because "TTLS" contains
     * "TLS", so "EAP-TTLS" gives Eap.TTLS rather than Eap.TLS. Text that matches none gives
     * Eap.NONE.
     */
    private static int getEapMethod(String capabilities) {
        if (capabilities.contains("PEAP")) {
            return WifiEnterpriseConfig.Eap.PEAP;
        } else if (capabilities.contains("PWD")) {
            return WifiEnterpriseConfig.Eap.PWD;
        } else if (capabilities.contains("TTLS")) {
            return WifiEnterpriseConfig.Eap.TTLS;
        } else if (capabilities.contains("TLS")) {
            return WifiEnterpriseConfig.Eap.TLS;
        } else {
            return WifiEnterpriseConfig.Eap.NONE;
        }
    }
	
    /**
     * MSCHAPV2 is tested before MSCHAP because "MSCHAPV2" contains "MSCHAP", so "MSCHAPV2" maps to
     * Phase2.MSCHAPV2. Text that matches none gives Phase2.NONE.
     */
    private static int getPhase2Method(String capabilities) {
		 if (capabilities.contains("GTC")) {
	            return WifiEnterpriseConfig.Phase2.GTC;
	     } else if (capabilities.contains("MSCHAPV2")) {
            return WifiEnterpriseConfig.Phase2.MSCHAPV2;
	     } else if (capabilities.contains("MSCHAP")) {
	            return WifiEnterpriseConfig.Phase2.MSCHAP;
	     } else if (capabilities.contains("PAP")) {
	            return WifiEnterpriseConfig.Phase2.PAP;
	     } else {
	            return WifiEnterpriseConfig.Phase2.NONE;
	     }
	}

}
