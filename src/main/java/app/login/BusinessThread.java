/*
 * Serves login and account requests one at a time on its own thread, taking them from a bounded
 * queue. sendRequest wraps a bundle and its IPC callback and queues them. run takes each entry,
 * stores it in the requestBundle and callback fields, and switches on commandid to either start a
 * network request or answer from local config. Each network request gets a ResultCallback2 that
 * later writes its outcome into requestBundle and replies through sendResultCode, sendLoginResult
 * or deliverResult. bindService must run first: it sets the context, prepares the native key store
 * and starts the thread.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendarel.jni.KeyHandlerNative;
import com.zendarel.unionsdk.migusso.service.IPCCallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public final class BusinessThread extends Thread implements AuthService {
	Context context;
	/**
	 * The bundle of the request run() took last. Every reply, including those from the result
	 * callbacks, is written into this bundle and sent back, so the caller gets its own request
	 * keys plus the result keys.
	 */
	Bundle requestBundle;
	/**
	 * IPC callback of the request run() took last; deliverResult sends nothing while it is null.
	 */
	IPCCallback callback;
	/**
	 * Holds at most 30 pending requests. put blocks while the queue is full, and take blocks while
	 * it is empty.
	 */
	private BlockingQueue<ResourceUtil2> requestQueue = new LinkedBlockingQueue<>(30);
	/**
	 * Checked only at the top of each loop pass.
	 */
	private boolean running = true;

	/**
	 * 回传结果码
	 */
	void sendResultCode(int resultCode) {
		String userList = null;
		// Sends the whole shared bundle, so values put into it earlier for this request travel
		// with the code.
		requestBundle.putInt("resultCode", resultCode);
		if (!TextUtils.isEmpty(userList)) {
			requestBundle.putString("userlist", null);
		}
		deliverResult(requestBundle);
	}

	/**
	 * 回传结果
	 */
	void deliverResult(Bundle b) {
		// After the callback returns, the result code is also recorded as a track point. An
		// exception from either call is logged and swallowed, so the run loop carries on.
		if (callback != null)
			try {
				callback.callback(b);
				TrackPointLogger.getInstance(this.context)
						.recordTrackPoint(Integer.toString(b.getInt("resultCode")));
			} catch (Exception ex) {
				SsoLog.errorThrowable(ex.getLocalizedMessage(), ex);
			}
	}

	/**
	 * 登录成功返回结果
	 */
	final void sendLoginResult(String userName, String password, String passId, String token) {
		// Same bundle and code as other replies, plus the account fields; the selected-account
		// path passes null for password.
		requestBundle.putInt("resultCode", 102000);
		requestBundle.putString("username", userName);
		requestBundle.putString("passid", passId);
		requestBundle.putString("token", token);
		requestBundle.putString("password", password);
		deliverResult(requestBundle);
	}

	/**
	 * 验证签名
	 */
	boolean checkAppSign(String ePackage, String eSigned) {
		// Uses the request's appkey as the AES key and checks three things. The decrypted package
		// must equal the request's packagename, that package must have a signature on this device,
		// and the AES-encrypted MD5 hex of that signature must equal eSigned, ignoring case. Any
		// failed step or exception gives false.
		boolean result = false;
		String key = requestBundle.getString("appkey");
		String localPackageName = requestBundle.getString("packagename");
		String packageName = null;
		try {
			packageName = SsoManager.aesDecrypt(ePackage, key);
		} catch (Exception ex) {
			SsoLog.errorThrowable(ex.getLocalizedMessage(), ex);
			return false;
		}

		if ((localPackageName == null) || (!localPackageName.equals(packageName))) {
			SsoLog.info("checkAppSign, package is error.");
			return result;
		}

		byte[] signByte = SsoManager.getSignature(this.context, packageName);
		if (signByte == null) {
			SsoLog.info("checkAppSign, signByte is null.");
			return false;
		}
		String localSigned = null;
		try {
			String localSignatureHex = InputUtils.md5HexBytes(signByte);
			localSigned = SsoManager.aesEncrypt(localSignatureHex, key);

			if ((localSigned != null) && (localSigned.equalsIgnoreCase(eSigned))) {
				SsoLog.info(" app ckeck ok.");
				return true;
			}

			SsoLog.info("checkAppSign, sign is error.");
		} catch (Exception ex) {
			SsoLog.errorThrowable(ex.getLocalizedMessage(), ex);
			return false;
		}

		return result;
	}

	@Override
	public final void run() {
		SsoLog.info("BusinessThread start.");
		while (running) {
			try {
				// take blocks until a request arrives; the entry's bundle and callback then
				// replace the shared fields that every reply path reads.
				ResourceUtil2 r = requestQueue.take();
				requestBundle = r.bundle;
				callback = r.callback;
				int commandid = requestBundle.getInt("commandid");
				SsoLog.info("commandid = " + commandid);
				SsoLog.info("check sdkVersion: " + requestBundle.getString("sdkVersion"));
				int respCode = 0;
				UserInfoQuery userInfoQuery = null;
				ResultCallback2 resultCallback = null;
				String appId = null;
				// Each case either replies at once or starts a request whose callback replies
				// later. Command 19 and ids without a case send no reply.
				switch (commandid) {
				case 6:
					appId = requestBundle.getString("appid");
					String passid = requestBundle.getString("passid");
					// Without a passid there is nothing to clean up, so the command ends at once
					// with 102000.
					if (!TextUtils.isEmpty(passid)) {
						SsoLog.info("startCleanSSO, passid = " + passid);
						new LtQueryRequest(this.context,passid, appId).execute(new UserCleanupCallback(this, passid));
					} else {
						sendResultCode(102000);
					}
					break;

				case 8:
					String inputPassword = requestBundle.getString("password");
					String isMsg = requestBundle.getString("validcode");
					String userName = requestBundle.getString("sessionid");
					String resetLocale = requestBundle.getString("locale");
					new ResetPassword(this.context, userName, isMsg, inputPassword, resetLocale, requestBundle.getString("appid")).execute(new DefaultZeroCallback(this));
					break;

				case 9:
					respCode = 102301;
					sendResultCode(respCode);
					break;

				case 1: // 检验应用签名
					SsoLog.info("procAppSignCheck start");
					appId = requestBundle.getString("appid");

					// A null result makes this count as a first login and go to the online check.
					// A cached entry is first rechecked locally, with its third and fourth fields
					// used as the encrypted package and signature.
					String[] appInfo = SsoManager.getAppInfo(this.context, appId);
					boolean needCheck = false;
					if (appInfo == null) {
						SsoLog.info("procAppSignCheck, first login.");
						needCheck = true;
					} else {
						SsoLog.info("procAppSignCheck, not first login.");

						boolean checkResult = this.checkAppSign(appInfo[2], appInfo[3]);
						if (checkResult) {
							String sdkVersion = requestBundle.getString("sdkVersion");
							SsoLog.info("SSO Local sign check success, sdkVersion: " + sdkVersion);
							// Chains like AppSignCheckCallback does. For example, nextcommandid 3
							// makes this same bundle run the selected-account token path next.
							if (sdkVersion != null && sdkVersion.length() > 0) {
								requestBundle.putInt("commandid", requestBundle.getInt("nextcommandid"));
								sendRequest(requestBundle, callback);
							} else {
								SsoLog.info("++++++++App Sign Check OLD VERSION starting callback");
								respCode = 102000;
								sendResultCode(respCode);
							}
						} else {
							// A failed local check falls back to the online check instead of
							// replying.
							SsoLog.info("procAppSignCheck, loacl app check sign failed, go network check.");
							SsoLog.info("procAppSignCheck, first login.");
							needCheck = true;
						}
					}

					//联网校验APP签名
					if (needCheck) {
						// Without a network, the online check cannot run and the request ends with
						// 102101.
						if (!SsoManager.isNetworkAvailable(this.context)) {
							SsoLog.info("procAppSignCheck, network unavailable.");
							sendResultCode(102101);
						} else {
							new AppSignQueryRequest(this.context, appId).execute(new AppSignCheckCallback(this, appId));
						}
					}
					break;

				case 17:
					String language = requestBundle.getString("locale");
					String email = requestBundle.getString("email");
					// A blank email ends the command with 103106 before any request is sent.
					if (InputUtils.isBlank(email)) {
						respCode = 103106;
						sendResultCode(respCode);
						break;
					}
					userInfoQuery = new UserInfoQuery(this.context, email, language, requestBundle.getString("appid"));
					resultCallback = new BusinessResultCallbackA(this);
					userInfoQuery.execute(resultCallback);
					break;
				case 19: // 设置日志级别
					int logLevel = this.requestBundle.getInt("ssologlevel");
					// Levels outside 0 to 6 are ignored.
					if (logLevel >= 0 && logLevel <= 6) {
						SsoLog.setLogLevel(logLevel);
					}
					break;

				case 22: // 第三方登录
					SsoLog.info("procGetTokenByThird start");
					appId = requestBundle.getString("appid");
					String appkey = requestBundle.getString("appkey");
					String openId = requestBundle.getString("openID");
					String loginType = requestBundle.getString("login_type");
					String nickName = requestBundle.getString("nickname");
					String authCode = requestBundle.getString("auth_code");
					String tokenSecret = requestBundle.getString("token_secret");

					String[] thirdInfo = SsoManager.getAppInfo(this.context, appId);

					// Third-party login needs cached app info for this appid, or it ends with
					// 102299; the first field of that info goes to the login callback.
					if (thirdInfo == null) {
						SsoLog.info("appinfo is null.");
						respCode = 102299;
						sendResultCode(respCode);
					} else {
						new ThirdPartyLogin(
								this.context,
								openId,
								loginType,
								nickName,
								authCode,
								tokenSecret,
								appId,
								appkey
						).execute(new LoginResultCallback(this, thirdInfo[0], openId, "mannal"));
					}
					break;

				case 34:
					appId = requestBundle.getString("appid");
					String username = requestBundle.getString("username");
					String bussType = requestBundle.getString("busitype");
					String passId = requestBundle.getString("passid");
					String gmsg = requestBundle.getString("locale");
					// Only an email-shaped username is accepted; anything else ends with 103106.
					if (!InputUtils.isEmail(username)) {
						respCode = 103106;
						sendResultCode(respCode);
						break;
					}
					new BusinessSessionRequest(this.context, username, bussType, passId, gmsg, appId).execute(new SessionResultCallback(this));
					break;

				case 50:
					String appid = requestBundle.getString("appid");
					String name = requestBundle.getString("username");
					String password = requestBundle.getString("password");
					String validCode = requestBundle.getString("validcode");
					String locale = requestBundle.getString("locale");
					new SmsCodeLogin(this.context, name, password, validCode, appid, locale).execute(new PasswordResultCallback(this));
					break;

				case 20:
					email = requestBundle.getString("email");
					String vmsg = requestBundle.getString("locale");

					new EmailVerifyRequest2(
							this.context,
							email,
							vmsg,
							requestBundle.getString("appid")
					).execute(new SessionCodeCallback(this));
					break;

				case 3: // 选择账号获取token
					SsoLog.info("procGetTokenBySelected start");
					appId = requestBundle.getString("appid");
					username = requestBundle.getString("username");
					// checkcondition defaults to 0 when absent, which skips the activation check
					// below.
					int checkcondition = requestBundle.getInt("checkcondition", 0);
					appInfo = SsoManager.getAppInfo(this.context, appId);
					JSONObject userInfo = SsoManager.getUserInfoByUsername(this.context, username);
					// The stored sequence number is looked up by the user's passid; 0 means none
					// is stored.
					long sqn = SsoManager.getLongConfig(
							this.context,
							SsoManager.getPassidByUsername(this.context, username)
					);
					if (appInfo == null) {
						SsoLog.error("appinfo is null");
						respCode = 102299;
						sendResultCode(respCode);
					} else {
						// 102206 is the reply for every failure in this branch: missing user info,
						// a zero sequence number or a null token.
						respCode = 102206;
						if ((userInfo == null) || (sqn == 0L)) {
							sendResultCode(respCode);
						} else {
							// For an email username with checkcondition set, the saved activation
							// state decides. Anything but "1", including the empty default, starts
							// an online user info query whose callback finishes the login; "1"
							// issues the token at once.
							if ((checkcondition != 0) && (InputUtils.isEmail(username))) {
								String state = SsoManager.getDecryptedConfig(
										this.context,
										"ACTIVE_" + SsoManager.getPassidByUsername(this.context, username),
										""
								);
								if (!"1".equals(state)) {
									new UserInfoQuery(
											this.context,
											username,
											"",
											appId
									).execute(
											new ResumeSessionCallback(
													this,
													sqn,
													username,
													appInfo[0],
													userInfo)
									);

								} else {
									// Each token uses the next sequence number, which is saved
									// only once a token exists. With a stored sqn of 5, the token
									// is built with 6 and 6 is saved, so the next login uses 7.
									String token = SsoManager.generateToken(
											this.context,
											username,
											appInfo[0],
											sqn + 1L
									);
									if (token == null) {
										sendResultCode(respCode);
									} else {
										SsoManager.saveSqn(this.context, username, sqn + 1L);
										SsoManager.saveLastUsername(this.context, username);
										passId = userInfo.optString("passid");
										sendLoginResult(username, null, passId, token);
									}
								}

							} else {
								String token = SsoManager.generateToken(
										this.context,
										username,
										appInfo[0],
										sqn + 1L
								);
								if (token == null) {
									sendResultCode(respCode);
								} else {
									SsoManager.saveSqn(this.context, username, sqn + 1L);
									SsoManager.saveLastUsername(this.context, username);
									passId = userInfo.optString("passid");
									sendLoginResult(username, null, passId, token);
								}
							}
						}
					}

					break;

				case 7:
					String user = requestBundle.getString("username");
					String pwd = requestBundle.getString("password");
					String nick = requestBundle.getString("nickname");
					String emailLocale = requestBundle.getString("locale");
					new EmailRegister(this.context, user, pwd, nick, emailLocale, requestBundle.getString("appid")).execute(new AuthCodeCallback(this));
					break;

				case 4: // 密码获取token
					SsoLog.info("procGetTokenByPassword start");
					appId = requestBundle.getString("appid");
					username = requestBundle.getString("username");
					pwd = requestBundle.getString("password");
					requestBundle.getString("issipapp");
					appInfo = SsoManager.getAppInfo(this.context, appId);

					if (appInfo == null) {
						SsoLog.info("appinfo is null.");
						respCode = 102299;
						sendResultCode(respCode);
					} else {
						// The second field of the cached app info goes to the password request,
						// and the first goes to the login callback.
						new UpAuthRequest(this.context, username, pwd, appInfo[1], requestBundle.getString("appid")).execute(new LoginResultCallback(this, appInfo[0], username, "mannal"));
					}

					break;

				case 49:
					appid = requestBundle.getString("appid");
					name = requestBundle.getString("username");
					String busitype = requestBundle.getString("busitype");
					locale = requestBundle.getString("locale");
					new VerifyCodeRequest(this.context, name, busitype, appid, locale).execute(new TransferResultCallback(this));
					break;
				case 51:
					appid = requestBundle.getString("appid");
					name = requestBundle.getString("username");
					password = requestBundle.getString("password");
					validCode = requestBundle.getString("validcode");
					locale = requestBundle.getString("locale");
					new UserManageRequest(this.context, name, password, validCode, appid, locale).execute(new ValidCodeResultCallback(this));
					break;

				case 37: // 邮箱激活
					SsoLog.info("proActiveEmail start");
					appId = requestBundle.getString("appid");
					String xcode = requestBundle.getString("sessionid");
					String vCode = requestBundle.getString("validcode");
					String email1 = requestBundle.getString("email");
					String locale1 = requestBundle.getString("locale");
					appInfo = SsoManager.getAppInfo(this.context, appId);

					// Email activation also needs cached app info for the appid, or it ends with
					// 102299.
					if (appInfo == null) {
						SsoLog.info("appinfo is null.");
						respCode = 102299;
						sendResultCode(respCode);
					} else {
						new EmailVerifyRequest(this.context, xcode, email1, vCode, locale1, appId).execute(new ActivateEmailResultCallback(this));
					}
					break;

				case 36: // 邮箱更新
					SsoLog.info("procChangeEmail start");
					appId = requestBundle.getString("appid");
					xcode = requestBundle.getString("sessionid");
					email1 = requestBundle.getString("email");
					String mailcode = requestBundle.getString("validcode");
					// The newemail value is carried in vCode and passed to the request after the
					// validcode.
					vCode = requestBundle.getString("newemail");
					locale1 = requestBundle.getString("locale");
					appInfo = SsoManager.getAppInfo(this.context, appId);

					if (appInfo == null) {
						SsoLog.info("appinfo is null.");
						respCode = 102299;
						sendResultCode(respCode);
					} else {
						new EmailChangeRequest(this.context, xcode, email1, mailcode, vCode, locale1, appId).execute(new ChangeEmailResultCallback(this));
					}
					break;

				default:
					break;
				}
			} catch (Exception ex) {
				// An exception from any case is logged, and the loop goes on to the next request
				// instead of ending the thread.
				SsoLog.errorThrowable(ex.getLocalizedMessage(), ex);
			}
		}
	}

	@Override
	public final void connect() {
		// Only clears the running flag; a thread blocked in take still waits for one more request
		// before the loop ends.
		this.running = false;
	}

	@Override
	public final void bindService(Context context) {
		this.context = context;
		// The native key handler gets a path named ks in the app's files directory before the
		// thread starts, so it is ready for the first request.
		String ksPath = this.context.getFilesDir().getPath() + "/ks";
		SsoLog.debug("initNativeEnv: " + ksPath);
		KeyHandlerNative.initNative(ksPath);
		// A Thread may be started only once, so a second bindService call on the same instance
		// throws IllegalThreadStateException.
		start();
	}

	@Override
	public final void sendRequest(Bundle bundle, IPCCallback callback) {
		// Requests are only queued here, which lets the run loop itself call this when a command
		// chains to the next one.
		ResourceUtil2 r = new ResourceUtil2(bundle, callback);
		try {
			this.requestQueue.put(r);
		} catch (InterruptedException ex) {
			SsoLog.errorThrowable(ex.getLocalizedMessage(), ex);
			// If interrupted while waiting for queue space, the error goes out as 102299 through
			// the shared bundle of the request run() took last.
			sendResultCode(102299);
		}
	}
}
