/*
 * Picks the WifiTools implementation from the running SDK level: below 17 (JELLY_BEAN_MR1) gives
 * WifiTools_API16, 17 and 18 give WifiTools_API17, and 19 (KITKAT) or above gives WifiTools_API19,
 * as a new instance on each call.
 */
package com.welvazo.wifi;

import android.os.Build;

public class WifiToolsFactory {

	public static WifiTools getWifiTools() {
	       
	        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	        if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return new WifiTools_API16();
	        } else if (currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) {
                return new WifiTools_API17();	
	        } else {
                return new WifiTools_API19();
	        }
	    }	

}
