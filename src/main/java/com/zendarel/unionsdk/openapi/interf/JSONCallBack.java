/*
 * Declares one callback method that hands a single JSON object to its implementer.
 */
package com.zendarel.unionsdk.openapi.interf;

import org.json.JSONObject;

public interface JSONCallBack {
	public void callBack(JSONObject data);
}
