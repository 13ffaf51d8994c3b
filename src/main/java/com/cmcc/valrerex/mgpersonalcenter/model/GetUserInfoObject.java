/*
 * Posts an empty map to the user-info path under request code 901. On success, after the base
 * class has handled the response, it publishes a LogInSuccessMessage with the raw data, the
 * request code and the UserService on the default EventBus.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.LogInSuccessMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GetUserInfoObject extends BaseObject {


	private UserService userService;

	public GetUserInfoObject(NetworkManager networkManager, UserService userService) {
		super(networkManager);
		this.userService = userService;
	}

	@Override
	public void loadData() {
		Map<String, Object> params = new HashMap<>(16);
		post("user/v1/user-info/", params, 901);
	}

	@Override
	public void onSuccess(NetworkManager networkManager, NetworkSession session, int what, String data) {
		super.onSuccess(networkManager, session, what, data);

		// The UserService passed to the constructor travels with the message, so subscribers can
		// use it.
		LogInSuccessMessage mms = new LogInSuccessMessage(data, what,userService);
		EventBus.getDefault().post(mms);
	}
}
