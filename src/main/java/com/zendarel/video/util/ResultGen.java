package com.zendarel.video.util;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds the JSON strings the SDK hands back for its own errors.
 */
public class ResultGen {

	/**
	 * @param ret 结果码
	 * @param msg 说明
	 * @return String {"ret":ret,"msg":msg}
	 */
	public static String JsonResult(String ret, String msg) {
		JSONObject json = new JSONObject();
		json.put("ret", ret);
		json.put("msg", msg);
		return json.toString();
	}
}
