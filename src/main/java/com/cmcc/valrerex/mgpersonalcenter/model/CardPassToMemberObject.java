/*
 * Builds and posts a card-pass redemption request for the signed-in user. initCardPassRequest must
 * run first: it turns the card pass and the active account into a JSON body held in the body
 * field, or sets body to null. loadData then posts that stored body as is to the gateway charge
 * path under request code 0.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.valrerex.capability.mgkit.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CardPassToMemberObject extends BaseObject {
	private final String REQUEST_GATEWAYCHARGE_URL = "/gateway/api/videoMember/gatewayCharge";
	private String body;

	public CardPassToMemberObject(NetworkManager networkManager) {
		super(networkManager);
	}

	@Override
	public void loadData() {
		networkManager.postBody(REQUEST_GATEWAYCHARGE_URL, body, 0, this);
	}
	/**
	 * The body ends up null when the card pass is empty or no account is active, so a later
	 * loadData posts a null body in both cases.
	 */
	public void initCardPassRequest(String cardPass) {
		if (TextUtils.isEmpty(cardPass)) {
			body = null;
			return;
		}
		if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
			Map params = new HashMap();
			User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
			params.put("cardPass", cardPass);
			params.put("userId", user.getUid());
			if (!TextUtils.isEmpty(user.getMobile())) {
				params.put("mobile", user.getMobile());
			}
			long timestamp = System.currentTimeMillis();
			// The signature is the MD5 of the card pass, the millisecond timestamp and a fixed
			// salt, joined in that order; the same timestamp value is sent in the timestamp field.
			String orgSign = cardPass + timestamp + "<card-service-sign-salt>";
			params.put("sign", MD5Util.encodeString(orgSign));
			Date now = new Date(timestamp);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// transId is the 14-digit local time (yyyyMMddHHmmss), then the character codes of at
			// most the last 8 characters of the card pass, then a seven-digit random number. For
			// example, "AB12" gives the middle part "65664950".
			String transId = dateFormat.format(now) +
					(cardPass.length() > 8 ? encodeTransIdMiddlePart(cardPass.substring(cardPass.length() - 8))
							: encodeTransIdMiddlePart(cardPass)) +
					randomNumber();
			params.put("transId", transId);
			params.put("timestamp", String.valueOf(timestamp));
			params.put("activateproduct", "5");
			body = JsonUtils.toJson(params);
		} else {
			body = null;
		}
	}
	/**
	 * Appends each character's decimal code with no separator, so one character adds two or more
	 * digits.
	 */
	private String encodeTransIdMiddlePart(String string) {
		StringBuilder builder = new StringBuilder();
		char[] chars = string.toCharArray();
		for (char c : chars) {
			builder.append((int)c);
		}
		return builder.toString();
	}

	/**
	 * Math.random() is in [0, 1), so the cast yields 0 to 999998, and adding 1000000 gives 1000000
	 * to 1999998, always seven digits.
	 */
	private long randomNumber() {
		return (int) (Math.random() * 999999.0) + 1000000;
	}
}
