/*
 * Relays the command 34 reply. 103000 becomes 102000, and the returned sessionid is added to the
 * shared request bundle before delivery; other codes go back unchanged.
 */
package app.login;

import android.os.Bundle;

final class SessionResultCallback implements ResultCallback2 {

	private BusinessThread business;

	SessionResultCallback(BusinessThread business) {
		this.business = business;
	}

	@Override
	public void onResult(Bundle bundle) {
		int resultCode = bundle.getInt("resultCode", 0);
		if (103000 == resultCode) {
			String sessionId = bundle.getString("sessionid");
			resultCode = 102000;
			this.business.requestBundle.putInt("resultCode", resultCode);
			this.business.requestBundle.putString("sessionid", sessionId);
			this.business.deliverResult(this.business.requestBundle);
		} else {
			business.sendResultCode(resultCode);
		}
	}
}
