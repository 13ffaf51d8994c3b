/*
 * Answers the user info query of command 17. A 104000 reply becomes 102000, and the nickname,
 * email, currentstate and activationstate values are copied into the shared request bundle, which
 * is then delivered. Other codes go back through sendResultCode.
 */
package app.login;

import android.os.Bundle;

final class BusinessResultCallbackA implements ResultCallback2 {

	private BusinessThread business;

	BusinessResultCallbackA(BusinessThread business) {
		this.business = business;
	}

	@Override
	public void onResult(Bundle bundle) {
		int resultCode = bundle.getInt("resultCode");
		// Both branches need the request bundle; when it is null, nothing is delivered.
		if ((104000 == resultCode) && (this.business.requestBundle != null)) {
			resultCode = 102000;
			this.business.requestBundle.putInt("resultCode", resultCode);
			this.business.requestBundle.putString("nickname", bundle.getString("nickname"));
			this.business.requestBundle.putString("email", bundle.getString("email"));
			this.business.requestBundle.putString("currentstate", bundle.getString("currentstate"));
			this.business.requestBundle.putString("activationstate", bundle.getString("activationstate"));
			business.deliverResult(this.business.requestBundle);
		} else if (this.business.requestBundle != null) {
			business.sendResultCode(resultCode);
		}
	}
}
