/*
 * Finishes the command 3 account login after an online user info query; this path is used for an
 * email account whose saved activation state is not "1". On 104000, it either refuses with 102318
 * or issues a token with the next sequence number, as the run loop does.
 */
package app.login;

import android.os.Bundle;

import org.json.JSONObject;

final class ResumeSessionCallback implements ResultCallback2 {
	private BusinessThread business;
	private long counter;
	private String userName;
	private String appKey;
	private JSONObject passInfo;

	ResumeSessionCallback(BusinessThread business, long counter, String userName, String appKey, JSONObject userInfo) {
		this.business = business;
		this.counter = counter;
		this.userName = userName;
		this.appKey = appKey;
		this.passInfo = userInfo;
	}

	@Override
	public void onResult(Bundle bundle) {
		int resultCode = bundle.getInt("resultCode");
		if ((104000 == resultCode) && (this.business.requestBundle != null)) {
			String currentstate = bundle.getString("currentstate");
			// Refused only when activationstate is not "1" and currentstate is not "0". For
			// example, activationstate "0" with currentstate "0" still gets a token.
			if ((!"1".equals(bundle.getString("activationstate"))) && (!"0".equals(currentstate))) {
				resultCode = 102318;
				business.sendResultCode(resultCode);
			} else {
				// counter is the sqn read before the query; the token and the saved value both use
				// counter + 1.
				long newSqn = this.counter + 1L;
				String resultToken = SsoManager.generateToken(this.business.context, this.userName,this.appKey, newSqn);
				if (resultToken != null) {
					SsoManager.saveSqn(this.business.context, this.userName, newSqn);
					SsoManager.saveLastUsername(this.business.context, this.userName);
					String resultPassid = this.passInfo.optString("passid");
					this.business.sendLoginResult(this.userName, null, resultPassid, resultToken);
				} else {
					resultCode = 102206;
					this.business.sendResultCode(resultCode);
				}
			}
		} else if (this.business.requestBundle != null) {
			this.business.sendResultCode(resultCode);
		}
	}
}
