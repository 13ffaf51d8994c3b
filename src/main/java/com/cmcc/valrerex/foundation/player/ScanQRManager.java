/*
 * Starts a QR-code scan through the auth SDK. It passes the app id and key from Constants, plus
 * the login name stored in SharedPreferences, and sends scan results to a ScanResultListener. A
 * lazily created shared instance holds the application context that both the preferences and the
 * SDK calls use.
 */
package com.cmcc.valrerex.foundation.player;

import android.content.Context;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.Constants;
import com.zendarel.unionsdk.openapi.MiguAuthApi;
import com.zendarel.unionsdk.openapi.MiguAuthFactory;
import com.zendarel.unionsdk.openapi.interf.QrResultListener;

public class ScanQRManager {
	
	private Context context;
	public static ScanQRManager instance = null;
	
	public ScanQRManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns null only when no instance exists yet and context is null. Once created, later calls
	 * ignore their context argument.
	 */
	public synchronized static ScanQRManager getInstance(Context context) {
		if (instance == null) {
			if (context == null) {
				return null;
			}
			// Only the application context is kept, so the shared instance does not hold on to
			// whatever caller context was passed.
			instance = new ScanQRManager(context.getApplicationContext());
		}
		return instance;
	}
	
	public void startScanQR() {
		SharedPreferencesHelper mSharedPreferences = SharedPreferencesHelper.getInstance(context);
		// The stored login name is passed to the SDK as the phone argument.
		String phone = mSharedPreferences.getValue(BaseSharedPreferenceHolder.PlayerKey.MIGU_LOGIN_NAME);
		MiguAuthApi miguAuthApi = MiguAuthFactory.createMiguApi(context);
		QrResultListener qrResultListener = new ScanResultListener(context);
		miguAuthApi.startScanQRCode(Constants.appid, Constants.appkey, phone,
				qrResultListener);
	}
}
