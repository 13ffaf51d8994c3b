/*
 * Relays the reply to an email change request (command 36): 104000 becomes 102000, and any other
 * code, or 0 when the key is missing, is forwarded unchanged.
 */
package app.login;

import android.os.Bundle;

final class ChangeEmailResultCallback implements ResultCallback2 {

	private BusinessThread business;

	ChangeEmailResultCallback(BusinessThread business) {
		this.business = business;
	}

	@Override
	public void onResult(Bundle bundle) {
		int respCode = bundle.getInt("resultCode");
		if (104000 == respCode) {
			respCode = 102000;

			business.sendResultCode(respCode);
		} else {
			business.sendResultCode(respCode);
		}
	}
}
