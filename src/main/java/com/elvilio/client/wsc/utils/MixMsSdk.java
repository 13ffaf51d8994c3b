/*
 * Singleton facade that forwards each IMixSdkControl call to one backend chosen at runtime.
 * loadMsSdk stores WdMsSdkModel for type 0 or EsTengMsSdkModel for type 1 in mIMixSdkControl.
 * Until that happens, each forwarded void call does nothing and each boolean query returns false.
 * init must follow loadMsSdk; with the type 1 backend it also captures that model's YstApiUtils,
 * which the three watch-list methods at the end use. The service-environment and API-prefix
 * helpers bypass the backend and go to WscPreference and MsSdk directly.
 */
package com.elvilio.client.wsc.utils;

import android.content.Context;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.utils.WscPreference;
import com.elvilio.client.wsc.EsTengMsSdkModel;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.WdMsSdkModel;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.interfaces.IMixSdkControl;
import com.elvilio.client.wsc.interfaces.IMixedMediaControlCallBack;
import com.elvilio.client.wsc.interfaces.IMixedMsSdkCallBack;
import com.zalritix.videoplus.client.migusdk.migu.BaseCallBack;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.List;
import java.util.Map;

/**
 * Sdk 单例对象，负责控制底层Sdk
 */
public class MixMsSdk implements IMixSdkControl {

	/**
	 * Volatile so that the double-checked locking in getIstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile MixMsSdk _instance;
	/**
	 * Active backend. It is null until loadMsSdk receives 0 or 1, and every interface method
	 * checks it before forwarding.
	 */
	private IMixSdkControl mIMixSdkControl;
	/**
	 * Type from the last loadMsSdk call, recorded even when it matched no backend. init reads it
	 * to decide whether to fetch YstApiUtils.
	 */
	private int mSdkType;
	/**
	 * Holds the type 1 backend under its concrete type so init can call getYstApiUtils on it. A
	 * later switch to type 0 does not clear it.
	 */
	private EsTengMsSdkModel mEsTengMsSdkModel;
	/**
	 * Set only in init while type 1 is loaded; while null, the watch-list methods do nothing.
	 */
	private YstApiUtils ystApiUtils;
	public final static int YiSitengMsSdk = 1;// esteng xmpp
	public final static int WdMsSdk = 0;// wd websocket

	/**
	 * 生成单例模式
	 * 
	 * @return 返回该类的引用
	 */
	public static MixMsSdk getIstance() {
		// The first check runs without the lock, so calls after creation avoid synchronization;
		// the second check inside the lock stops a duplicate instance.
		if (_instance == null) {
			synchronized (MixMsSdk.class) {
				if (_instance == null)
					_instance = new MixMsSdk();
			}
		}
		return _instance;
	}

	/**
	 * 加载底层SDK
	 * 
	 * @param type sdk类型
	 */
	public void loadMsSdk(int type) {
		// The type is recorded before matching. A value other than 0 or 1 leaves mIMixSdkControl
		// at its previous backend, or null on first use.
		mSdkType = type;
		if (type == WdMsSdk) {
			// Calling loadMsSdk again replaces the backend reference; the earlier backend is no
			// longer reachable through this facade.
			mIMixSdkControl = new WdMsSdkModel();
			LogUtil.getInstance().debug("== call loadMsSdk,使用wd websocket方案");
		}
		else if (type == YiSitengMsSdk) {
			mEsTengMsSdkModel = new EsTengMsSdkModel();
			mIMixSdkControl = mEsTengMsSdkModel;
			LogUtil.getInstance().debug("== call loadMsSdk,使用esteng xmpp方案");
		} 
	}

	@Override
	public void init(Context appContext, String appId, String appKey, String serverUrl, String deviceType, String channel, IMixedMsSdkCallBack iMsSdkBack) throws Exception {
		// Does nothing if no backend has been chosen. Exceptions thrown by the backend's init
		// reach the caller.
		if (mIMixSdkControl != null) {
			mIMixSdkControl.init(appContext, appId, appKey, serverUrl, deviceType, channel, iMsSdkBack);
			// Checked only after the backend's init returns, so if that init throws, ystApiUtils
			// keeps its earlier value.
			if(mSdkType == YiSitengMsSdk) {
				if(mEsTengMsSdkModel != null) {
					this.ystApiUtils = mEsTengMsSdkModel.getYstApiUtils();
				}
			}
		}
	}

	@Override
	public void fetchBarcode(String vIndex, WscStatisticsInfo wscStatisticsInfo) throws Exception {
		// Every forwarding method below follows this pattern: a null backend turns the call into a
		// silent no-op instead of a NullPointerException.
		if (mIMixSdkControl != null) {
			mIMixSdkControl.fetchBarcode(vIndex, wscStatisticsInfo);
		}
	}

	@Override
	public void bind(String vIndex, String code, WscStatisticsInfo wscStatisticsInfo) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.bind(vIndex, code, wscStatisticsInfo);
		}
	}

	@Override
	public void unBind(String vIndex) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.unBind(vIndex);
		}
	}

	@Override
	public void fetchBinds() throws Exception {
		// Nothing is returned here; any result comes back through the backend, for example via the
		// callback given to init.
		if (mIMixSdkControl != null) {
			mIMixSdkControl.fetchBinds();
		}
	}

	@Override
	public void getTvList(String puser) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getTvList(puser);
		}
	}

	@Override
	public void setDefaultUser(String puser, String userName, String userIcon, String email) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.setDefaultUser(puser, userName, userIcon, email);
		}
	}

	@Override
	public void deInit() {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.deInit();
		}
	}

	@Override
	public void setDebugMode(boolean debug) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.setDebugMode(debug);
		}
	}

	@Override
	public void setFileLogMode(boolean debug) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.setFileLogMode(debug);
		}
	}

	@Override
	public void initMultiScreenConnector(Context appContext, IMixedMediaControlCallBack ideoActionCallBack) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.initMultiScreenConnector(appContext, ideoActionCallBack);
		}
	}

	@Override
	public void start(String wsUrl, String appVersion, WscStatisticsInfo wscStatisticsInfo, boolean isReconnected) throws Exception {
		// Both start overloads go to the same backend; which one applies depends on what that
		// backend implements.
		if (mIMixSdkControl != null) {
			mIMixSdkControl.start(wsUrl, appVersion, wscStatisticsInfo, isReconnected);
		}
	}

	@Override
	public void start(String vIndex, WscStatisticsInfo wscStatisticsInfo) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.start(vIndex, wscStatisticsInfo);
		}

	}

	@Override
	public void stop() {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.stop();
		}
	}

	@Override
	public boolean isStart() {
		if (mIMixSdkControl != null) {
			return mIMixSdkControl.isStart();
		}
		// Returns false before a backend is loaded, so callers cannot tell "not loaded" apart from
		// "not started".
		return false;
	}

	@Override
	public boolean isConnecting() {
		if (mIMixSdkControl != null) {
			return mIMixSdkControl.isConnecting();
		}
		return false;
	}

	@Override
	public boolean isUserCancel() {
		if (mIMixSdkControl != null) {
			return mIMixSdkControl.isUserCancel();
		}
		return false;
	}

	@Override
	public void push(List<Content> items) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.push(items);
		}
	}

	@Override
	public void pushYst(List<YstApiUtils.MContent> list) throws Exception {
		// Forwarded to whichever backend is loaded, not only the type 1 one.
		if(mIMixSdkControl != null) {
			mIMixSdkControl.pushYst(list);
		}
	}
	
	@Override
	public void pull() throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.pull();
		}
	}

	@Override
	public void barrage(String barrage) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.barrage(barrage);
		}
	}

	@Override
	public void getPlayerStatus() throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getPlayerStatus();
		}
	}

	@Override
	public void getCurrentTime() throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getCurrentTime();
		}
	}

	@Override
	public void getTotalTime() throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getTotalTime();
		}
	}

	@Override
	public void getVolume() throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getVolume();
		}

	}

	@Override
	public void getLight() throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getLight();
		}

	}

	@Override
	public void getContentInfo() throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getContentInfo();
		}

	}

	@Override
	public void getCustomStatusInfo(int requstCustonStatus, String requstCustonStatusJson) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getCustomStatusInfo(requstCustonStatus, requstCustonStatusJson);
		}

	}

	@Override
	public void seek(int ms) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.seek(ms);
		}
	}

	@Override
	public void booking(List<Content> items) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.booking(items);
		}
	}

	@Override
	public void control(int nFlag) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.control(nFlag);
		}

	}

	@Override
	public void control(String cnJson) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.control(cnJson);

		}
	}

	@Override
	public void endVideoPlay() throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.endVideoPlay();

		}
	}

	@Override
	public void search(String text) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.search(text);

		}
	}

	@Override
	public void voiceControl(VoiceControlCommondInfo voiceCommondInfo) throws Exception {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.voiceControl(voiceCommondInfo);
		}
	}

	@Override
	public void rPull(List<Content> items) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rPull(items);
		}
	}

	@Override
	public void rPlayerStatus(int status) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rPlayerStatus(status);
		}
	}

	@Override
	public void rCurrentTime(int ms) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rCurrentTime(ms);
		}
	}

	@Override
	public void rTotalTime(int ms) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rTotalTime(ms);
		}
	}

	@Override
	public void rVolume(int volume) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rVolume(volume);
		}
	}

	@Override
	public void rLight(int volume) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rLight(volume);
		}
	}

	@Override
	public void rGetContent(List<Content> items) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rGetContent(items);
		}
	}

	@Override
	public void rFourVideoPlayStatus(List<Content> items) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rFourVideoPlayStatus(items);
		}
	}

	@Override
	public void rPassiveVideoContent(List<Content> items) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rPassiveVideoContent(items);
		}
	}

	@Override
	public void rPassiveCommonInfo(RPassiveInfo passiveInfo) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rPassiveCommonInfo(passiveInfo);
		}
	}

	@Override
	public void rCustomStatusInfo(int requstCustonStatus, String video) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rCustomStatusInfo(requstCustonStatus, video);
		}
	}

	@Override
	public void rSearch(List<Content> contents) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.rSearch(contents);
		}
	}

	@Override
	public void batchExchangeContent(BatchExchangeParam batchExchangeParam, MsSdk.ExchangeContentCallback callback) throws Exception {
		// With no backend loaded the callback is never invoked, because no call is made.
		if (mIMixSdkControl != null) {
			mIMixSdkControl.batchExchangeContent(batchExchangeParam, callback);
		}
	}

	@Override
	public void login(String muserId, String muserName, String muserIcon, String email, String deviceType) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.login(muserId, muserName, muserIcon, email, deviceType);
		}
		
	}

	@Override
	public void notification(String nroomId, String natmInfo, String nuserDeviceJson) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.notification(nroomId, natmInfo, nuserDeviceJson);
		}
		
	}

	@Override
	public void loginOut() {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.loginOut();
		}
		
	}

	@Override
	public void loginAgain() {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.loginAgain();
		}
	}

	@Override
	public void stopXmpp() {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.stopXmpp();
		}
	}

	@Override
	public void againConnect() {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.againConnect();
		}
		
	}

	@Override
	public void setTvSelect(String tvID) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.setTvSelect(tvID);
		}
		
	}

	@Override
	public void getTvState() {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getTvState();
		}
		
	}

	@Override
	public void setLicensePlate(String licenseplate) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.setLicensePlate(licenseplate);
		}
	}

	@Override
	public void getLicensePlate() {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.getLicensePlate();
		}
	}

	@Override
	public void convertContent(Map<String, String> requestParams) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.convertContent(requestParams);
		}
	}

	@Override
	public void channelList(Map<String, String> requestParams) {
		if (mIMixSdkControl != null) {
			mIMixSdkControl.channelList(requestParams);
		}
	}

	/**
	 * 查询服务环境
	 * 
	 * @param appContext
	 * @return
	 */
	public int getServiceEnviromen(Context appContext) {
		// A null context returns 0 without reading preferences.
		if (appContext == null) {
			return 0;
		}
		// A new WscPreference is created on each call, so the value is read from preferences every
		// time and not cached in this singleton.
		WscPreference preference = new WscPreference(appContext);
		return preference.getWsServiceEnviroment();
	}

	public void setServiceEnviromen(Context appContext, int serviceEnv) {
		// A null context makes this a no-op, leaving the stored environment unchanged.
		if (appContext == null) {
			return;
		}
		WscPreference preference = new WscPreference(appContext);
		preference.setWsServiceEnviroment(serviceEnv);
	}

	public void setApiPreUrl(Context appContext,String inside, String out) throws Exception {
		// Goes straight to the MsSdk singleton, whichever backend is loaded and even if none is.
		MsSdk.getIstance().setApiPreUrl(appContext,inside, out);
	}
	
	public YstApiUtils getYstApiUtils() {
		// Null until init has run while the type 1 backend was loaded.
		return ystApiUtils;
	}
	
	public void getWatchListToday(BaseCallBack baseCallBack){
		// Without ystApiUtils the callback is never invoked; the same holds for the two watch-list
		// methods below.
		if(ystApiUtils != null) {
			ystApiUtils.getWatchListToday(baseCallBack);
		}
	}
	
	public void getWatchListRecommend(BaseCallBack baseCallBack) {
		if(ystApiUtils != null) {
			ystApiUtils.getWatchListRecommend(baseCallBack);
		}
	}
	
	public void getWatchListFriend(BaseCallBack baseCallBack) {
		if(ystApiUtils != null) {
			ystApiUtils.getWatchListFriend(baseCallBack);
		}
	}
}
