/*
 * Declares a callback that is given a JSON result once a token request completes.
 */
package com.zendarel.unionsdk.openapi.interf;

import org.json.JSONObject;

public interface TokenListener {
	
	public void onGetTokenComplete(JSONObject result);
}
