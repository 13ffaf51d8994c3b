/*
 * Relays the command 51 reply: 103000 becomes 102000, and any other code, or 0 when missing, goes
 * back unchanged.
 */
package app.login;

import android.os.Bundle;

final class ValidCodeResultCallback implements ResultCallback2 {

	private BusinessThread business;

	ValidCodeResultCallback(BusinessThread business) {
		this.business = business;
	}

	@Override
	public void onResult(Bundle bundle) {
		int resultCode = bundle.getInt("resultCode", 0);
		if (103000 == resultCode) {
			resultCode = 102000;

		}

		business.sendResultCode(resultCode);
	}
}
