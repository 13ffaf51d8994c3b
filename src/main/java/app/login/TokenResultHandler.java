/*
 * Handles a login's token result while a progress dialog is shown, and routes it by the
 * activationstate in the result JSON. A value ending in "0" starts email account verification
 * through the client with the same credentials. Otherwise, the JSON goes to the account verify
 * listener held by SsoManager, with resultCode set to 102303 when the value ends in "1".
 */
package app.login;

import android.app.Activity;

import com.zendarel.unionsdk.migucom.widget.SsoProgressDialog;
import com.zendarel.unionsdk.openapi.interf.AccountVerifyListener;
import com.zendarel.unionsdk.openapi.interf.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenResultHandler implements TokenListener {
	private MiguAuthClient client;
	private Activity activity;
	private SsoProgressDialog dialog;
	private String username;
	private String password;
	private TokenListener listener;
	private String appId;

	TokenResultHandler(MiguAuthClient client, Activity activity, SsoProgressDialog dialog, String username, String password,
			String appId, TokenListener listener) {
		this.client = client;
		this.activity = activity;
		this.dialog = dialog;
		this.username = username;
		this.password = password;
		this.appId = appId;
		this.listener = listener;
	}

	@Override
	public final void onGetTokenComplete(JSONObject jsonObject) {
		SsoLog.info("Json:" + String.valueOf(jsonObject));
		// Results arriving after the activity is finishing or the dialog is gone are dropped;
		// because the dialog is dismissed below, at most one result per showing is handled.
		if (this.activity.isFinishing())
			return;
		if (!this.dialog.isShowing())
			return;
		this.dialog.dismiss();
		// optString gives an empty string for a missing key, which ends in neither digit, so the
		// JSON is passed on unchanged.
		String activationState = jsonObject.optString("activationstate");
		if (activationState.endsWith("0")) {
			this.client.verifyAccountByEmail(this.username, this.password, this.appId, this.listener);
		} else {
			if (activationState.endsWith("1"))
				try {
					jsonObject.put("resultCode", 102303);
				} catch (JSONException ex) {
					SsoLog.errorThrowable(ex.getLocalizedMessage(), ex);
				}
			AccountVerifyListener verifyListener = SsoManager.getInstance().accountVerifyListener;
			// With no listener registered, the result is dropped.
			if (verifyListener != null)
				verifyListener.onAccountVerifyCallBack(jsonObject);
		}
	}
}
