/*
 * Creates the WeChat API handle on launch and updates the held intent when it is delivered again,
 * without passing either intent to the SDK and without closing itself.
 */
package com.cmcc.valrerex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try {
			api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
		} catch (Exception e) {
			LogUtil.e(e.toString());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Keeps getIntent returning the latest intent when the activity is reused.
			setIntent(intent);
		} catch (Exception e) {
			LogUtil.e(e.toString());
		}
	}
}
