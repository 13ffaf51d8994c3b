package app.login;

import android.os.Bundle;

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
			case 34:
				json = SsoManager.buildSessionJson(b);
				owner.finishRequest(json);
				return;
			case 17:
				json = SsoManager.buildUserDetailJson(b);
				owner.finishRequest(json);
				return;
			case 4: // 密码获取token
			case 3: // 选择账号获取token
			case 2:
			case 22: // 第三方登录
				json = SsoManager.buildLoginJson(b);
				MiguAuthClient.passId = b.getString("passid");
				owner.finishRequest(json);
				return;
			}
		} else {
			resultString = b.getString("resultString");
		}

		json = SsoManager.buildResultJson(resultCode, resultString);
		owner.finishRequest(json);
	}

}
