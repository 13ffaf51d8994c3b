/*
 * Turns scanned QR text into a navigation action. It first tries to parse the text as a JSON
 * ActionBean and route it. If that throws, it treats the text as a link and builds a stock action
 * by type: a web-view jump for one URL prefix, or an inner page "FAR_TV_BIND_STATE" for anything
 * else.
 */
package com.cmcc.valrerex.foundation.player;

import android.content.Context;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.google.gson.Gson;
import com.zendarel.unionsdk.openapi.interf.QrResultListener;

public class ScanResultListener implements QrResultListener{

	private Context mContext;

	public ScanResultListener(Context context) {
		mContext = context;
	}
	
	@Override
	public boolean handleQrResult(String content) {
		try {
			Gson gson = new Gson();
			ActionBean action  = gson.fromJson(content, ActionBean.class) ;
			// The flag is set before the null check, so it is true even when the parsed action is
			// null and nothing is routed.
			VariableConstant.mScanDispaly = true;
			if (null != action) {
				RouterRule.getInstance().processAction(mContext, action);
			}
		} catch (Exception e) {
			if (content.startsWith("http://p.service.example/wps/")){
				ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
				// The action from getActionByType is changed in place with the scanned content as
				// its URL.
				action.params.url = content;
				RouterRule.getInstance().processAction(mContext, action);
			} else {
				ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
				action.params.pageID = "FAR_TV_BIND_STATE";
				action.params.url = content;
				RouterRule.getInstance().processAction(mContext, action);
			}
		}
		// Returns true on every path, including the fallback.
		return true;
	}

}
