/*
 * Supplies each passport endpoint as a base address plus a fixed path. The bases are chosen once,
 * when the class loads: with the custom environment active, base, backup base and host all become
 * the custom address; otherwise each has its own default.
 */
package app.login;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.Constants;

public final class PassportUrls {
	// The app's custom environment (Constants: USER_URL is then its zdy_url_https) serves the passport too.
	private static String customUrl = TextUtils.equals(Constants.USER_URL, Constants.NETWORK_BASE_URL_HTTPS) ? Constants.USER_URL : null;
	private static String baseUrl = customUrl != null ? customUrl : "https://passport.example:8443";
	private static String backupBaseUrl = customUrl != null ? customUrl : "https://203.0.113.10:8443/";
	private static String host = customUrl != null ? customUrl : "https://passport.example";
	/**
	 * Built from host rather than baseUrl. In the default setup it therefore differs from the
	 * baseUrl endpoints; in the custom setup it shares the custom base.
	 */
	private static String thirdPlatformAuthUrl = host + "/uc_sdk/client/authThirdPlatForm";

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static String getBackupBaseUrl() {
		return backupBaseUrl;
	}

	public static String getAuthRequestUrl() {
		// With a custom base B, this returns B followed by /client/authRequest.
		return baseUrl + "/client/authRequest";
	}

	/**
	 * Always the fixed plain-HTTP address, whatever the environment.
	 */
	public static String getAuthRequestHttpUrl() {
		return "http://passport.example/client/authRequest";
	}

	public static String getCkRequestUrl() {
		return baseUrl + "/client/ckRequest";
	}

	public static String getInternationalRegisterUrl() {
		return baseUrl + "/api/international/userRegister";
	}

	public static String getRegisterUrl() {
		return baseUrl + "/api/userRegister";
	}

	/**
	 * Returns the same address as getPassportInfoInquireUrl.
	 */
	public static String getPassportInfoUrl() {
		return baseUrl + "/api/international/passportInfoInquire";
	}

	public static String getLifeTimeUrl() {
		return baseUrl + "/client/synLifeTime";
	}

	public static String getEmailValidationUrl() {
		return baseUrl + "/api/international/emailValidationRequest";
	}

	public static String getEmailActivationUrl() {
		return baseUrl + "/api/international/emailactivation";
	}

	public static String getEmailChangeUrl() {
		return baseUrl + "/api/international/emailChange";
	}

	public static String getPassportInfoInquireUrl() {
		return baseUrl + "/api/international/passportInfoInquire";
	}

	public static String getResetPasswordUrl() {
		return baseUrl + "/api/international/resetPassword";
	}

	public static String getThirdPlatformAuthUrl() {
		return thirdPlatformAuthUrl;
	}

	public static String getUserManageUrl() {
		return baseUrl + "/client/userManage";
	}
}
