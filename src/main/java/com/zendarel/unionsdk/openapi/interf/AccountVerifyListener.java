/*
 * Receives a JSON object carrying the outcome of an account verification check.
 */
package com.zendarel.unionsdk.openapi.interf;

import org.json.JSONObject;

public interface AccountVerifyListener {

	/**
	 * 用户状态验证接口
	 * 
	 * @param obj
	 *            验证结果
	 */
	public void onAccountVerifyCallBack(JSONObject obj);
}
