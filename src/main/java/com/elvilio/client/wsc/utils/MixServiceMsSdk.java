/*
 * Singleton that implements IMixSdkControl by passing part of the calls to static methods of
 * MultiScreenService and leaving the rest as empty bodies. Forwarded calls cover setup (app info,
 * loadMsSdk, debug and file-log modes, connector init), barcode, unbind, bind list, default user,
 * the three status queries, the r-prefixed methods and batch exchange. Methods such as init,
 * start, bind, push and control return at once with no effect. startMixMultiScreenSerice starts
 * the service by its action string when it is not already running. The environment and API-prefix
 * helpers go to WscPreference and MsSdk instead of the service.
 */
package com.elvilio.client.wsc.utils;

import android.content.Context;
import android.content.Intent;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.service.MultiScreenService;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.utils.WscPreference;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.interfaces.IMixSdkControl;
import com.elvilio.client.wsc.interfaces.IMixedMediaControlCallBack;
import com.elvilio.client.wsc.interfaces.IMixedMsSdkCallBack;
import com.elvilio.client.wsc.tool.ServiceHandler;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.List;
import java.util.Map;

/**
 * 远程多屏调用类（Service方式调用）
 * <hr/>
 * 将调用转发给MultiScreenService，未转发的方法为空实现
 */
public class MixServiceMsSdk implements IMixSdkControl {

	/**
	 * Volatile so that the double-checked locking in getIstance publishes a fully constructed
	 * instance.
	 */
	private static volatile MixServiceMsSdk _instance;

	/**
	 * 生成单例模式
	 * 
	 * @return 返回该类的引用
	 */
	public static MixServiceMsSdk getIstance() {
		// The first check runs without the lock; the second check inside the lock stops two
		// threads from both creating an instance.
		if (_instance == null) {
			synchronized (MixServiceMsSdk.class) {
				if (_instance == null)
					_instance = new MixServiceMsSdk();
			}
		}
		return _instance;
	}

	/**
	 * 设置应用信息
	 * 
	 * @param appId
	 *            app id
	 * @param appKey
	 *            app key
	 * @param apiUrl
	 *            api地址
	 */
	public void setAppInfo(String appId, String appKey, String apiUrl) {
		// This object keeps no state; the values go straight to MultiScreenService's static
		// setter.
		MultiScreenService.setAppInfo(appId, appKey, apiUrl);
	}

	/**
	 * 加载底层SDK
	 * 
	 * @param sdkType
	 *            sdk的加载方式
	 */
	public void loadMsSdk(int sdkType) {
		// Unlike MixMsSdk, no backend reference is kept here; the type is handed to
		// MultiScreenService.
		MultiScreenService.loadMsSdk(sdkType);
	}

	public void startMixMultiScreenSerice(Context appContext) throws Exception {
		if (appContext == null) {
			// Throws an unchecked RuntimeException, so a null context fails even where callers
			// only expect the declared Exception.
			throw new RuntimeException("nContext is null!!!!!!!!");
		}
		// The same string serves both as the name for the running check and as the Intent action.
		String mServicePackageName = "com.yd.mix.multiscreen.service";
		boolean isRunning = ServiceHandler.isServiceRunning(appContext, mServicePackageName);
		// Starting is skipped when the service is already running, so it does not receive another
		// start request.
		if (!isRunning) {
			Intent i = new Intent();
			i.setAction(mServicePackageName);
			// 隐式Intent转换为显式Intent后启动服务
			i = ServiceHandler.createExplicitFromImplicitIntent(appContext, i);
			if (i == null) {
				LogUtil.getInstance().debug(mServicePackageName + " has no single matching service");
				return;
			}
			// A copy of the explicit Intent is passed to startService.
			appContext.startService(new Intent(i));
		} else {
			LogUtil.getInstance().debug(mServicePackageName + " is running");
		}
	}

	@Override
	public void setDebugMode(boolean debug) {
		MultiScreenService.setDebugMode(debug);
	}

	@Override
	public void setFileLogMode(boolean fileLog) {
		MultiScreenService.setFileLogMode(fileLog);
	}

	@Override
	public void initMultiScreenConnector(Context appContext, IMixedMediaControlCallBack ideoActionCallBack) {
		// The callback is stored through MultiScreenService; whether and when it fires depends on
		// that service.
		MultiScreenService.initMultiScreenConnector(appContext, ideoActionCallBack);
	}

	@Override
	public void fetchBarcode(String vIndex, WscStatisticsInfo wscStatisticsInfo) throws Exception {
		MultiScreenService.fetchBarcode(vIndex, wscStatisticsInfo);
	}

	@Override
	public void unBind(String vIndex) throws Exception {
		MultiScreenService.unBind(vIndex);
	}

	@Override
	public void fetchBinds() throws Exception {
		MultiScreenService.fetchBinds();
	}

	@Override
	public void setDefaultUser(String puser, String userName, String userIcon, String email) throws Exception {
		MultiScreenService.setDefaultUser(puser, userName, userIcon, email);
	}

	@Override
	public boolean isStart() {
		// Read from MultiScreenService on each call; nothing is cached here.
		return MultiScreenService.isStart();
	}

	@Override
	public boolean isConnecting() {
		return MultiScreenService.isConnecting();
	}

	@Override
	public boolean isUserCancel() {
		return MultiScreenService.isUserCancel();
	}

	@Override
	public void rPull(List<Content> items) {
		// The r-prefixed methods pass their arguments unchanged to the matching static methods of
		// MultiScreenService.
		MultiScreenService.rPull(items);
	}

	@Override
	public void rPlayerStatus(int status) {
		MultiScreenService.rPlayerStatus(status);

	}

	@Override
	public void rCurrentTime(int ms) {
		MultiScreenService.rCurrentTime(ms);
	}

	@Override
	public void rTotalTime(int ms) {
		MultiScreenService.rTotalTime(ms);

	}

	@Override
	public void rVolume(int volume) {
		MultiScreenService.rVolume(volume);

	}

	@Override
	public void rLight(int volume) {
		MultiScreenService.rLight(volume);

	}

	@Override
	public void rGetContent(List<Content> items) {
		MultiScreenService.rGetContent(items);

	}

	@Override
	public void rFourVideoPlayStatus(List<Content> items) {
		MultiScreenService.rFourVideoPlayStatus(items);

	}

	@Override
	public void rPassiveVideoContent(List<Content> items) {
		MultiScreenService.rPassiveVideoContent(items);

	}

	@Override
	public void rPassiveCommonInfo(RPassiveInfo passiveInfo) {
		MultiScreenService.rPassiveCommonInfo(passiveInfo);

	}

	@Override
	public void rCustomStatusInfo(int requstCustonStatus, String video) {
		MultiScreenService.rCustomStatusInfo(requstCustonStatus, video);

	}

	@Override
	public void rSearch(List<Content> contents) {
		MultiScreenService.rSearch(contents);
	}

	@Override
	public void batchExchangeContent(BatchExchangeParam nbatchExchangeParam, MsSdk.ExchangeContentCallback ncallback) throws Exception {
		// The callback is passed through; whether it is invoked is up to MultiScreenService.
		MultiScreenService.batchExchangeContent(nbatchExchangeParam, ncallback);
	}

	public void setServiceEnviromen(Context appContext, int serviceEnv) {
		// A null context makes this a no-op, leaving the stored environment unchanged.
		if (appContext == null) {
			return;
		}
		WscPreference preference = new WscPreference(appContext);
		preference.setWsServiceEnviroment(serviceEnv);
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
		WscPreference preference = new WscPreference(appContext);
		return preference.getWsServiceEnviroment();
	}

	public void setApiPreUrl(Context appContext,String inside, String out) throws Exception {
		// Goes to the MsSdk singleton directly, not through MultiScreenService.
		MsSdk.getIstance().setApiPreUrl(appContext,inside, out);
	}

	/**
	 * Empty: despite the throws clause it never throws and starts nothing. The same holds for each
	 * empty method below.
	 */
	@Override
	public void start(String vIndex, WscStatisticsInfo wscStatisticsInfo) throws Exception {
		
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void push(List<Content> items) throws Exception {
		
	}

	@Override
	public void pushYst(List<YstApiUtils.MContent> list) throws Exception {
		
	}

	@Override
	public void pull() throws Exception {
		
	}

	@Override
	public void barrage(String barrage) throws Exception {
		
	}

	/**
	 * bind has no effect here, while unBind and fetchBinds above are forwarded.
	 */
	@Override
	public void bind(String vIndex, String code, WscStatisticsInfo wscStatisticsInfo) throws Exception {
		
	}

	@Override
	public void getPlayerStatus() throws Exception {
		
	}

	@Override
	public void getCurrentTime() throws Exception {
		
	}

	@Override
	public void getTotalTime() throws Exception {
		
	}

	@Override
	public void getVolume() throws Exception {
		
	}

	@Override
	public void getLight() throws Exception {
		
	}

	@Override
	public void getContentInfo() throws Exception {
		
	}

	@Override
	public void getCustomStatusInfo(int requstCustonStatus, String requstCustonStatusJson) throws Exception {
		
	}

	@Override
	public void seek(int ms) throws Exception {
		
	}

	@Override
	public void booking(List<Content> items) throws Exception {
		
	}

	@Override
	public void control(int nFlag) throws Exception {
		
	}

	@Override
	public void control(String cnJson) throws Exception {
		
	}

	@Override
	public void endVideoPlay() throws Exception {
		
	}

	@Override
	public void search(String text) throws Exception {
		
	}

	@Override
	public void voiceControl(VoiceControlCommondInfo voiceCommondInfo) throws Exception {
		
	}

	/**
	 * Empty, so setup through this class happens only via setAppInfo, loadMsSdk and
	 * initMultiScreenConnector.
	 */
	@Override
	public void init(Context appContext, String appId, String appKey, String serverUrl, String deviceType, String channel, IMixedMsSdkCallBack iMsSdkBack) throws Exception {
		
	}

	@Override
	public void start(String wsUrl, String appVersion, WscStatisticsInfo wscStatisticsInfo, boolean isReconnected) throws Exception {
		
	}

	@Override
	public void deInit() {
		
	}

	@Override
	public void login(String muserId, String muserName, String muserIcon, String email, String deviceType) {
		
	}

	@Override
	public void notification(String nroomId, String natmInfo, String nuserDeviceJson) {
		
	}

	@Override
	public void loginOut() {
		
	}

	@Override
	public void loginAgain() {
		
	}

	@Override
	public void stopXmpp() {
		
	}

	@Override
	public void againConnect() {
		
	}

	@Override
	public void setTvSelect(String tvID) {
		
	}

	@Override
	public void getTvState() {
		
	}

	@Override
	public void setLicensePlate(String licenseplate) {
		
	}

	@Override
	public void getLicensePlate() {
		
	}

	@Override
	public void convertContent(Map<String, String> requestParams) {
		
	}

	@Override
	public void channelList(Map<String, String> requestParams) {
		
	}

	/**
	 * Empty, so a caller of this class never gets a TV list from it.
	 */
	@Override
	public void getTvList(String puser) throws Exception {
		
	}
}
