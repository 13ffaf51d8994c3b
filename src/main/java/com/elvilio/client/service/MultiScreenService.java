/*
 * A started Android service that sets up the mixed multi-screen SDK, requests the device bind
 * list, and uses the reply to decide whether to open the long-lived websocket connection. If the
 * reply carries any other code, it schedules the bind-list request again after a delay that
 * depends on the retry count. Static methods forward calls to the MixMsSdk singleton and swallow
 * or pass on its exceptions. SDK events are relayed to two static listener fields, so setAppInfo
 * and the listener setters should run before the service starts. The static isInitSdk flag makes
 * repeated starts no-ops until onDestroy clears it.
 */
package com.elvilio.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.BookingData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.model.ZhiNengHuLianActivityModel;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.interfaces.IMixedMediaControlCallBack;
import com.elvilio.client.wsc.interfaces.IMixedMsSdkCallBack;
import com.elvilio.client.wsc.tool.MultiScreenServiceTool;
import com.elvilio.client.wsc.tool.WebSocketClient;
import com.elvilio.client.wsc.utils.MixMsSdk;
import com.elvilio.client.wsc.utils.MyHandler;
import com.elvilio.client.wsc.utils.WscUtils;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.List;

/**
 * Implements the media-control callback only as a relay: each override passes the event to the
 * static mIMediaControlCallBack and silently drops it when no listener is set.
 */
public class MultiScreenService extends Service implements IMixedMediaControlCallBack{
    
    private static final String TAG = "MultiScreenService";
    /**
     * Static so setAppInfo can store the values before any instance exists; onStart reads them
     * when it calls initSdk.
     */
    private static String appid;
    private static String appKey;
    private static String channelId;
	/**
	 * Set to true at the end of initSdk whether or not init or fetchBinds threw, because both
	 * exceptions are caught there; only onDestroy sets it back to false.
	 */
	public static boolean isInitSdk;
	private static MultiScreenServiceListern mMultiScreenServiceListern;
	private Context mContext;
	/**
	 * Once set, onFetchBinds neither connects nor schedules retries again for this instance, and
	 * nothing in this class resets it to false.
	 */
	private boolean isCalledStartConnect;
	private static WscStatisticsInfo mWscStatisticsInfo;
	/**
	 * Static handler whose handleMessage does nothing; it is used only to post and cancel the
	 * getBindListTimer retry.
	 */
	private static MyHandler mMyhandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Count of consecutive bind-list replies whose code was not "0000"; it feeds
	 * getReconnectDelayTime and is reset to 0 by any "0000" reply, an already-active connection,
	 * or a new start.
	 */
	private int retryConnectTime;
	// Retries fetching the bind list after a failed attempt
	private Runnable getBindListTimer = new Runnable() {

		@Override
		public void run() {
				// Cancels any other pending copy of this runnable, so at most one retry is queued
				// at a time.
				mMyhandler.getHandler().removeCallbacks(getBindListTimer);
				// A thrown exception is only printed; this path schedules no further retry.
				try {
					MsSdk.getIstance().fetchBinds();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	};
	@Override
	public IBinder onBind(Intent intent){
		LogUtil.getInstance().debug("Service onBind");
		mContext = this;
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.getInstance().debug("Service onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		LogUtil.getInstance().debug("Service onCreate");
		mContext = this; 
		retryConnectTime = 0;
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each start request begins the backoff count from zero.
		retryConnectTime = 0;
		initSdk(appid, appKey,channelId);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.getInstance().debug("Service onStartCommand");
		mContext = this;
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		LogUtil.getInstance().debug("Service onDestroy");
		super.onDestroy();
		// 销毁SDK
		MixMsSdk.getIstance().deInit(); 
		isInitSdk =false;
		retryConnectTime = 0;
		// Prevents a queued bind-list retry from firing after the service is gone.
		mMyhandler.getHandler().removeCallbacks(getBindListTimer);
		
	}
	
	private void initSdk(String appId, String appKey, String channelId) {
		if(isInitSdk) {
			return;
		}
		// The user identity is computed once per initSdk call and captured by the callback below,
		// which passes it to startConnect.
		String msid = WscUtils.generateUserIdentity(MultiScreenService.this);
		// Every callback method forwards to the static mIMsSdkCallBack when one is set;
		// onFetchBinds also drives the connect-or-retry decision.
		IMixedMsSdkCallBack mSdkCallBack = new IMixedMsSdkCallBack() {
			@Override
			public void onInit(boolean success, String msg) {
				if(mIMsSdkCallBack !=null) {
				mIMsSdkCallBack.onInit(success, msg);
				}
			}
			
			@Override
			public void onLogin(boolean success, String msg) {
				if(mIMsSdkCallBack !=null) {
				mIMsSdkCallBack.onLogin(success, msg);
				}
			}
			
			@Override
			public String onShareAward(int shareType) {
				if(mIMsSdkCallBack !=null) {
					return mIMsSdkCallBack.onShareAward(shareType);
				}
				return null;
			}
			
			@Override
			public void onSetDefaultUser(String deviceId, String userId) {
				if(mIMsSdkCallBack !=null) {
					mIMsSdkCallBack.onSetDefaultUser(deviceId, userId);
				}
			}
			
			@Override
			public void onNotification(boolean success, String msg) {
				if(mIMsSdkCallBack !=null) {
					mIMsSdkCallBack.onNotification(success, msg);
				}
				
			}
			
			@Override
			public void onFetchBinds(String code, boolean defalut, String subCode,List<MsDevice> list, String remark) {
				if(mIMsSdkCallBack !=null) {
					mIMsSdkCallBack.onFetchBinds(code, defalut, subCode, list, remark);
				}
				// If the SDK is already connected, is connecting, or the user cancelled, the retry
				// count is reset and this reply does not lead to a new connection or a retry.
				if(MixMsSdk.getIstance().isConnecting() || MixMsSdk.getIstance().isStart() || MixMsSdk.getIstance().isUserCancel()) {
					retryConnectTime = 0 ;
					LogUtil.getInstance().debug("== Service websocket已经长连接上或正在长连接或用户主动退出长连接了,不需要重连,isConnecting="+ MixMsSdk.getIstance().isConnecting()+",isStart="+MixMsSdk.getIstance().isStart()+",isUserCancel="+MixMsSdk.getIstance().isUserCancel());
					return ;
				}else{
					// Guards against a second startConnect from later replies once one has been
					// started here.
					if(!isCalledStartConnect){	
						if(code.equals("0000")) {
							retryConnectTime = 0 ;
		                    // Code "0000" with a non-empty list cancels any queued retry and
		                    // starts the connection.
		                    if(list!=null &&list.size()>0) {
		                    	LogUtil.getInstance().debug("== Service 取绑定列表成功,绑定设备大于0个!");
		        				mMyhandler.getHandler().removeCallbacks(getBindListTimer);
		        				isCalledStartConnect = true;
		        				try {
		                        	LogUtil.getInstance().debug("== Service 取绑定列表成功,websocket开始长连接!");
		        					startConnect(msid, mContext);
		        				} catch (Exception e) {
		        					e.printStackTrace();
		        				} 
		                    }else {
		                    	// An empty or null list still connects when defalut is true. When
		                    	// it is false, nothing is scheduled and no retry follows.
		                    	if(defalut) {
		            				mMyhandler.getHandler().removeCallbacks(getBindListTimer);
		            				isCalledStartConnect = true;
		            				try {
			                        	LogUtil.getInstance().debug("== Service 后台配置绑定列表为空时,需要建立长连接!");
		            					startConnect(msid, mContext);
		            				} catch (Exception e) {
		            					e.printStackTrace();
		            				} 
		                    	}else {
		                        	LogUtil.getInstance().debug("== Service 后台配置绑定列表为空时,不需要建立长连接!");
		                    	}
		                    }
		                }else {
		                	// Any code other than "0000" raises the count before the delay is
		                	// computed. Example: a third straight non-"0000" reply passes 3 to
		                	// getReconnectDelayTime. The result is the postDelayed delay and is
		                	// divided by 1000 only for the log.
		                	retryConnectTime++;
		    				int time = MultiScreenServiceTool.getInstance().getReconnectDelayTime(retryConnectTime);
		                	LogUtil.getInstance().debug("== Service 取绑定列表失败,"+"timeDelay="+time/1000+"秒,retryConnectTime="+retryConnectTime);
		    				// Removing before posting keeps a single pending retry even if several
		    				// failing replies arrive close together.
		    				mMyhandler.getHandler().removeCallbacks(getBindListTimer);
		    				mMyhandler.getHandler().postDelayed(getBindListTimer,time);
		                }
					}
				}
			}
			
			@Override
			public void onConvertContent(String deviceId, String userId,List<YstApiUtils.MContent> clist) {
				if(mIMsSdkCallBack !=null) {
					mIMsSdkCallBack.onConvertContent(deviceId,userId,clist);
				}
			}

			@Override
			public void onGetChannelList(String code, String msg, String dataInfo) {
				if(mIMsSdkCallBack !=null) {
					mIMsSdkCallBack.onGetChannelList(code, msg, dataInfo);
				}
			}

			@Override
			public void onBind(String code, List<MsDevice> list) {
				if(mIMsSdkCallBack !=null) {
					mIMsSdkCallBack.onBind(code, list);
				}
			}

			@Override
			public void onBarcode(String code, String msg, String tvPicUrl) {
				if(mIMsSdkCallBack !=null) {
					mIMsSdkCallBack.onBarcode(code, msg, tvPicUrl);
				}
			}

			@Override
			public void onUnBind(String code, String msg) {
				if(mIMsSdkCallBack !=null) {
					mIMsSdkCallBack.onUnBind(code, msg);
				}
			}
		};
		try {
			// init receives the callback before fetchBinds is called. Each call has its own
			// try/catch, so a failed init still attempts the fetch.
			MixMsSdk.getIstance().init(MultiScreenService.this, appId, appKey, msid, channelId, "0", mSdkCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			MixMsSdk.getIstance().fetchBinds();
			LogUtil.getInstance().debug("== Service 启动websocket服务,先取绑定列表!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even when both calls above threw, so a failed setup is not retried by later
		// start requests.
		isInitSdk =true;
	}
	
	/**
	 * userIdentity2 is the msid captured in initSdk. The early return means repeated calls never
	 * start a second connection while one is active or pending.
	 */
	private void startConnect(String userIdentity2, Context context) {

		// mws sdk 长连接Websocket
		if(MixMsSdk.getIstance().isStart() || MixMsSdk.getIstance().isConnecting()) {
			return;
		}
		// The previous statistics object is passed in and the returned one replaces it in the
		// static field, so the same field is shared across instances.
		mWscStatisticsInfo = ZhiNengHuLianActivityModel.getWscStatisticsInfoForStartConnect(context, mWscStatisticsInfo);
		try {
			MixMsSdk.getIstance().start(userIdentity2, mWscStatisticsInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public interface MultiScreenServiceListern {
		void initWsSdkFinish();
	}
	/**
	 * Static listener for SDK account and bind events; while it is null, those events are dropped
	 * except for the connection logic in onFetchBinds.
	 */
	private static IMixedMsSdkCallBack mIMsSdkCallBack;
	/**
	 * Static listener for media-control events, read by every relay override below and exposed
	 * through getIMediaControlCallBack.
	 */
	private static IMixedMediaControlCallBack mIMediaControlCallBack;

	public static void loadMsSdk(int type){
		MixMsSdk.getIstance().loadMsSdk(type);
	}
	
	/**
	 * Must be called before the service starts, since onStart passes these static values to
	 * initSdk; later calls have no effect until the SDK is set up again.
	 */
	public static void setAppInfo(String appId, String appKey, String channelId){
		MultiScreenService.appid = appId;
		MultiScreenService.appKey = appKey;
		MultiScreenService.channelId = channelId;
	}
	
	/**
	 * Like the other wrappers in this group, this catches and prints any exception, so the caller
	 * gets no failure signal.
	 */
	public static void fetchBinds() { 
		try {
			MixMsSdk.getIstance().fetchBinds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void unBind(String deviceId) {
		try {
			MixMsSdk.getIstance().unBind(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void fetchBarcode(String deviceId,WscStatisticsInfo mWscStatisticsInfo) {
		try {
			MixMsSdk.getIstance().fetchBarcode(deviceId,mWscStatisticsInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void bind(String deviceId,String pushCode, WscStatisticsInfo mWscStatisticsInfo) {
		try {
			MixMsSdk.getIstance().bind(deviceId,pushCode,mWscStatisticsInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setDefaultUser(String deviceId, String flag, String token, String remark) {
		try {
			MixMsSdk.getIstance().setDefaultUser(deviceId,flag,token,remark);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike onDestroy, this leaves isInitSdk true, so a later start of the service will not run
	 * initSdk again.
	 */
	public static void deInit(){
		try {
			MixMsSdk.getIstance().deInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setDebugMode(boolean debugMode){
		try {
			MixMsSdk.getIstance().setDebugMode(debugMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void setFileLogMode(boolean fileLogMode){
		try {
			MixMsSdk.getIstance().setFileLogMode(fileLogMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The callback given here goes straight to the SDK; it is separate from the static
	 * mIMediaControlCallBack used by this service's own relay methods.
	 */
	public static void initMultiScreenConnector(Context context,IMixedMediaControlCallBack callBack){
		try {
			// 注册消息的回调
			MixMsSdk.getIstance().initMultiScreenConnector(context, callBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * These status queries read the SDK directly and are the same checks onFetchBinds and
	 * startConnect use to skip connecting.
	 */
	public static boolean isStart(){
		return MixMsSdk.getIstance().isStart();
	}
	public static boolean isConnecting(){
		return MixMsSdk.getIstance().isConnecting();
	}
	
	public static boolean isUserCancel(){
		return MixMsSdk.getIstance().isUserCancel();
	}
	
	/**
	 * This and the other r-methods below have no try/catch, so any SDK exception reaches the
	 * caller.
	 */
	public static void rPull(List<Content> list){
		LogUtil.getInstance().debug("== call MultiScreenService - rPull");
		MixMsSdk.getIstance().rPull(list);
	}
	
	public static void rCustomStatusInfo(int type, String message){
		MixMsSdk.getIstance().rCustomStatusInfo(type, message);
	}
	
	public static void rFourVideoPlayStatus(List<Content> list){
		MixMsSdk.getIstance().rFourVideoPlayStatus(list);
	}
	
	public static void rPassiveVideoContent(List<Content> list){
		MixMsSdk.getIstance().rPassiveVideoContent(list);
	}
	
	public static void rPassiveCommonInfo(RPassiveInfo passiveInfo){
		MixMsSdk.getIstance().rPassiveCommonInfo(passiveInfo);
	}
	public static void rPlayerStatus(int state){
		MixMsSdk.getIstance().rPlayerStatus(state);
	}
	public static void rVolume(int volume){
		MixMsSdk.getIstance().rVolume(volume);
	}
	public static void rCurrentTime(int currentTime){
		MixMsSdk.getIstance().rCurrentTime(currentTime); 
	}
	public static void rTotalTime(int totalTime){
		MixMsSdk.getIstance().rTotalTime(totalTime);
	}
	public static void rGetContent(List<Content> list){
		MixMsSdk.getIstance().rGetContent(list);
	}
	public static void rLight(int light){
		MixMsSdk.getIstance().rLight(light);
	}
	public static void rSearch(List<Content> clist){
		MixMsSdk.getIstance().rSearch(clist);
	}
	
	/**
	 * Exceptions are declared and passed on rather than caught, unlike most wrappers above.
	 */
	public static void batchExchangeContent(BatchExchangeParam bep,MsSdk.ExchangeContentCallback callback) throws Exception{
			MixMsSdk.getIstance().batchExchangeContent(bep, callback);
	}
	
	/**
	 * Replaces any earlier listener; passing null makes the initSdk callback drop non-connection
	 * events.
	 */
	public static  void setIMixedMsSdkCallBack(IMixedMsSdkCallBack mcallBack){
    	mIMsSdkCallBack = mcallBack;
	}
	

    public static void setIMediaControlCallBack(IMixedMediaControlCallBack mediaControlCallBack) {

    	mIMediaControlCallBack = mediaControlCallBack;
    }
    
    public static IMixedMediaControlCallBack getIMediaControlCallBack() {
		return mIMediaControlCallBack;
	}
	
    public static void setMultiScreenServiceListern(MultiScreenServiceListern l){
    	mMultiScreenServiceListern = l;
    }
    
    
	/**
	 * Relayed only when a media-control listener is set; this null check is repeated in every
	 * override that follows.
	 */
	@Override
	public void onError(String box, String mediaId, String type) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onError(box, mediaId, type);
		}
	}

	@Override
	public void onPull() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onPull();
		}
	}

	@Override
	public void onPlayerStatus() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onPlayerStatus();
		}
		
	}

	@Override
	public void onCurrentTime() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onCurrentTime();
		}
		
	}

	@Override
	public void onTotalTime() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onTotalTime();
		}
	}

	@Override
	public void onVolume() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onVolume();
		}
	}

	@Override
	public void onLight() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onLight();
		}
	}

	@Override
	public void onVideoContent() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onVideoContent();
		}
	}

	@Override
	public void onCustomInfo(int type, String message) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onCustomInfo(type, message);
		}
	}

	@Override
	public void onPush(List<Content> list) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onPush(list);
		}
	}

	@Override
	public void onBarrage(String message) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onBarrage(message);
		}
	}

	@Override
	public void onSeek(int seekTime) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onSeek(seekTime);
		}
	}

	@Override
	public void onControl(String controlType) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onControl(controlType);
		}
	}

	@Override
	public void onBook(BookingData bookingData) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onBook(bookingData);
		}
	}

	@Override
	public void onSearch(String message) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onSearch(message);
		}
	}

	@Override
	public void onVoiceCommond(VoiceControlCommondInfo voiceControlCommondInfo) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onVoiceCommond(voiceControlCommondInfo);
		}
	}

	@Override
	public void onConnectedNotify(String deviceId, boolean isConnected) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onConnectedNotify(deviceId, isConnected);
		}
	}

	@Override
	public void onEndVideoPlay() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onEndVideoPlay();
		}
	}

	@Override
	public void onPull(String deviceId, String userId, List<Content> clist) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onPull(deviceId,userId,clist);
		}
	}

	@Override
	public void onFourVideoStatus(List<Content> clist) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onFourVideoStatus(clist);
		}
	}

	@Override
	public void onPassiveVideoContent(List<Content> list) {
		if (null != mIMediaControlCallBack) {
			mIMediaControlCallBack.onPassiveVideoContent(list);
		}
	}

	@Override
	public void onPassiveInfo(RPassiveInfo passiveInfo) {
		if (null != mIMediaControlCallBack) {
			mIMediaControlCallBack.onPassiveInfo(passiveInfo);
		}
	}

	@Override
	public void onSearchResponse(List<Content> clist) {
		if (null != mIMediaControlCallBack) {
			mIMediaControlCallBack.onSearchResponse(clist);
		}
		
	}
	
	@Override
	public void onPlayerStatus(int state) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onPlayerStatus(state);
		}
	}

	@Override
	public void onCurrentTime(int currentPosition) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onCurrentTime(currentPosition);
		}
	}

	@Override
	public void onTotalTime(int totalPosition) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onTotalTime(totalPosition);
		}
	}

	@Override
	public void onVolume(int volume) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onVolume(volume);
		}
	}

	@Override
	public void onLight(int light) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onLight(light);
		}
	}

	@Override
	public void onVideoContent(List<Content> list) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onVideoContent(list);
		}
	}

	@Override
	public void onCustomInfoResponse(int type, String message) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onCustomInfoResponse(type, message);
		}
	}

	@Override
	public void onKickedOut() {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onKickedOut();
		}
	}

	@Override
	public void onMiracast(String deviceId, String userId,String playUrl,String token) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onMiracast(deviceId,userId, playUrl,token);
		}
	}
	

	@Override
	public void onExitMiracast(int code, String message) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onExitMiracast(code, message);
		}
	}

	@Override
	public void onTvState(int onOff) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.onTvState(onOff);
		}
	}

	/**
	 * Connection status updates go through the same null-checked relay as the media events.
	 */
	@Override
	public void reportWebsocketStatus(WebSocketClient.Status status, int code) {
		if(null != mIMediaControlCallBack){
			mIMediaControlCallBack.reportWebsocketStatus(status, code);
		}
	}
	
	
}
