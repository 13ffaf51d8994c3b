/*
 * Contract for parsing a token string into JSON, handling post-login data and reacting to a
 * cancelled login.
 */
package com.zendarel.unionsdk.openapi.interf;

import org.json.JSONObject;

public interface TokenProcess {
 
	public JSONObject parseToken(String token);
	public void afterLogin(JSONObject data);
	public void loginCancel(boolean is_need_block);
}
