/*
 * Finishes the online app signature check that command 1 starts when no cached app info exists or
 * the local recheck fails. A 103000 reply carries an encrypted package and signature, which
 * checkAppSign tests against the installed app. On a pass, the app info is cached and the request
 * either continues with its next command or ends with 102000. A failed check ends with 102202, and
 * any other reply code is forwarded unchanged.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;

final class AppSignCheckCallback implements ResultCallback2 {
	 
	private BusinessThread business;
	/**
	 * Key under which the app info is looked up and cached; the run loop passes the request's
	 * appid here.
	 */
	private String appKey;

	AppSignCheckCallback(BusinessThread business, String appKey) {
		this.business = business;
		this.appKey = appKey;
	}

	@Override
	public void onResult(Bundle bundle) {
		int resultCode = bundle.getInt("resultCode");
		if (103000 == resultCode) {
			String pkg = bundle.getString("epackage");
			String sign = bundle.getString("esign");
			boolean result = this.business.checkAppSign(pkg, sign);

			if (result) {
				Context context = this.business.context;
				String appKey = this.appKey;

				String appId = bundle.getString("sourceid");
				String relation = bundle.getString("issipapp");
				// The cache string is written only when nothing is stored under this key yet, so a
				// later online check never replaces an earlier entry. Its four comma-joined fields
				// are appid, issipapp, package and signature, in that order.
				String decryoptCache = SsoManager.getDecryptedConfig(context, appKey, null);
				// 本地尚无缓存时才保存应用信息
				if (decryoptCache == null) {
					StringBuilder cacheBuilder = new StringBuilder();
					cacheBuilder.append(appId);
					cacheBuilder.append(",");
					cacheBuilder.append(relation);
					cacheBuilder.append(",");
					cacheBuilder.append(pkg);
					cacheBuilder.append(",");
					cacheBuilder.append(sign);
					SsoLog.info("appinfo save, " + cacheBuilder.toString());
					SsoManager.saveEncryptedConfig(context, appKey, cacheBuilder.toString());
				}

				String sdkVersion = this.business.requestBundle.getString("sdkVersion");

				TrackPointLogger.getInstance(this.business.context).recordTrackPoint("0");

				SsoLog.info("SSO online sign check success, sdkVersion: " + sdkVersion);
				// A non-empty sdkVersion chains commands: the same bundle is re-queued with
				// commandid set to nextcommandid, so no reply is sent here and the next command
				// answers instead.
				if (sdkVersion != null && sdkVersion.length() > 0) {
					SsoLog.info("App Sign Check NEW VERSION starting next process");
					this.business.requestBundle.putInt("commandid", business.requestBundle.getInt("nextcommandid"));
					this.business.sendRequest(business.requestBundle, this.business.callback);
				} else {
					SsoLog.info("App Sign Check OLD VERSION starting callback");
					resultCode = 102000;
					this.business.sendResultCode(resultCode);
				}

				// Keeps the pass path from falling through to the 102202 reply below.
				return;

			}

			resultCode = 102202;
			business.sendResultCode(resultCode);

		} else {
			business.sendResultCode(resultCode);
		}
	}
}
