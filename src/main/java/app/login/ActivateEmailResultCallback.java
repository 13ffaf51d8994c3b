/*
 * Relays the reply to an email activation request (command 37) through the business thread. 104000
 * is rewritten to 102000, and every other code is forwarded unchanged, including 0 when the key is
 * missing.
 */
package app.login;

import android.os.Bundle;

final class ActivateEmailResultCallback implements ResultCallback2 {

	private BusinessThread business;

	ActivateEmailResultCallback(BusinessThread business) {
		this.business = business;
	}

	@Override
	public void onResult(Bundle bundle) {
		int respCode = bundle.getInt("resultCode");
		SsoLog.info("activeEmailHttp resultcode:" + String.valueOf(respCode));
		if (104000 == respCode) {
			respCode = 102000;

			business.sendResultCode(respCode);
		} else {
			business.sendResultCode(respCode);
		}
	}
}
