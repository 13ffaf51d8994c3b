/*
 * Turns each result bundle that arrives from the service over IPC into JSON and passes it to the
 * owning client's finishRequest, once per call. Code 102000 gets a command-specific JSON for the
 * email code, user info and token commands; every other case uses the generic result JSON.
 */
package app.login;

import android.os.Bundle;

import com.zendarel.unionsdk.migusso.common.SsoKeyConstants;
import com.zendarel.unionsdk.migusso.service.IPCCallback;

import org.json.JSONObject;

final class IpcCallbackHandler extends IPCCallback.Stub {

	private MiguAuthClient owner;

	IpcCallbackHandler(MiguAuthClient owner) {
		this.owner = owner;
	}

	@Override
	public final void callback(Bundle b) {
		int resultCode = b.getInt("resultCode");
		JSONObject json = null;
		String resultString = null;
		if (102000 == resultCode) {
			int commandId = b.getInt("commandid");
			SsoLog.info("commandid = " + commandId);
			switch (commandId) {
			case SsoKeyConstants.SERVICE_GETEMAILCODE:
				json = SsoManager.buildSessionJson(b);
				owner.finishRequest(json);
				return;
			case SsoKeyConstants.SERVICE_QUERYUSERINFO:
				json = SsoManager.buildUserDetailJson(b);
				owner.finishRequest(json);
				return;
			case SsoKeyConstants.SERVICE_GETTOKENBYPWD: // 密码获取token
			case SsoKeyConstants.SERVICE_GETTOKENBYSELECTED: // 选择账号获取token
			case SsoKeyConstants.SERVICE_GETTOKEN:
			case SsoKeyConstants.SERVICE_GETTOKENBYTHIRD: // 第三方登录
				json = SsoManager.buildLoginJson(b);
				// Token results also store the passid in a static field of the client, so it
				// outlives this request.
				MiguAuthClient.passId = b.getString("passid");
				owner.finishRequest(json);
				return;
			}
		} else {
			resultString = b.getString("resultString");
		}

		// Reached by failure codes, which carry the bundle's resultString, and by 102000 with any
		// other command id, whose resultString stays null.
		json = SsoManager.buildResultJson(resultCode, resultString);
		owner.finishRequest(json);
	}

}
