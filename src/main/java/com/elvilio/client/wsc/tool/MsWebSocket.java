/*
 * Wraps the shared WebSocketClient singleton so a device can connect either as a main screen
 * (two-argument start) or as a sub-screen bound to a target main screen (four-argument start), and
 * turns incoming server messages into IMixedMediaControlCallBack calls. The client's listener
 * updates mStatus and packs each received message into a map. That map is posted through
 * MyHandler, so parseMsgFromWSS runs on that Handler's looper thread rather than on the thread
 * that called getMessage. The parser reads the command field, adjusts the ping period, and can
 * drop and re-open the connection. It then dispatches to the matching callback method. The
 * constructor must run before start, and start fills missing statistics fields before connecting.
 */
package com.elvilio.client.wsc.tool;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvazo.tools.GetSysInfo;
import com.elvilio.client.bean.BarrageResponseInfo;
import com.elvilio.client.bean.BookingResponse;
import com.elvilio.client.bean.RCurrentTimeStatusResponse;
import com.elvilio.client.bean.RCustomStatusResponse;
import com.elvilio.client.bean.RLightLevelStatusResponse;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.RPlayerStatusResponse;
import com.elvilio.client.bean.RPullResponse;
import com.elvilio.client.bean.RSearchResponse;
import com.elvilio.client.bean.RTotalTimeStatusResponse;
import com.elvilio.client.bean.RVolumnLevelStatusResponse;
import com.elvilio.client.bean.SearchResponse;
import com.elvilio.client.bean.SeekResponseInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.bean.WssCommondInfo;
import com.elvilio.client.constant.WscUrl;
import com.elvilio.client.listern.SendMsgListern;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.interfaces.IMixedMediaControlCallBack;
import com.elvilio.client.wsc.tool.WebSocketClient.ClientUnitTestListern;
import com.elvilio.client.wsc.tool.WebSocketClient.Status;
import com.elvilio.client.wsc.utils.MyHandler;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MsWebSocket {
	
	/**
	 * Message.what used to tell the handler that msg.obj is a parsed-message map built by
	 * getMessage.
	 */
	private static final int notifyParseWSSMsg=100;
	/**
	 * Map keys shared by getMessage, which fills the map, and parseMsgFromWSS, which reads it;
	 * both sides must use the same constants.
	 */
	private static final String tag_msg="msg";
	private static final String tag_msid="msid";
	private static final String tag_m_msid="m_msid";
	private static final String tag_ifNetworkSwitchToAavailable="ifNetworkSwitchToAavailable";
	private static final String tag_isBindBefore="isBindBefore";
	
	
	private String wssAddress;
	private String mProtocol;
	/**
	 * May be null; every callback dispatch below checks it first, so a null callback silently
	 * drops status reports and commands.
	 */
	private IMixedMediaControlCallBack mIMixedMediaControlCallBack;
	private Context mContext;
	
	/**
	 * Kept so the delayed reconnect in parseMsgFromWSS can restart a main-screen connection with
	 * the same device id.
	 */
	private String mainMsid;
	/**
	 * Target main-screen id of the last sub-screen start; a different value on the next start
	 * forces a reconnect even when already connected.
	 */
	private String pre_m_msid;
	
	//记录最近一次电视发来消息的渠道号
	private String preChannelCode;
	
	//记录上一次接收到的push消息的渠道号
	private String preChannelCodePushVideo;
	
	/**
	 * Last statistics object passed to start, reused unchanged by the delayed reconnect.
	 */
	private WscStatisticsInfo wscStatisticsInfo;
	
	//websocket初始状态
	private Status mStatus=Status.Disconnect;
	
	/**
	 * Runs parseMsgFromWSS for each posted notifyParseWSSMsg message; the unchecked cast relies on
	 * getMessage always posting a Map.
	 */
	private MyHandler myHandler=new MyHandler(){
		@Override
		public void handleMessage(Message msg) {			
			if(msg.what==notifyParseWSSMsg){
				parseMsgFromWSS((Map<String, Object>) msg.obj);
			}
		}
	};
	
	/**
	 * Configures the singleton client with WscUrl.wssAddress and protocol "1.0", then registers
	 * the listener that feeds mStatus and the message handler.
	 */
	public MsWebSocket(Context context,IMixedMediaControlCallBack iCmccControlCallBack){	
		
		MsSdk.makeServiceEnviromenRun(context);
		
		mContext=context;

		wssAddress=WscUrl.wssAddress;	

		mProtocol="1.0";
		
		mIMixedMediaControlCallBack=iCmccControlCallBack;

		WebSocketClient.getInstance().setWssAddress(wssAddress,mProtocol);
		
		WebSocketClient.getInstance().setClientUnitTestListern(new ClientUnitTestListern(){
			@Override
			public void getConnectStatus(Status status,final int closeCode) {				
				// Stored before the callback is notified, so isStart and isConnecting already
				// reflect the new status if the callback queries them.
				mStatus=status;
				if(status!=Status.NoNetwork
						&&status!=Status.Connecting					
						&&status!=Status.reConnecting
						&&status!=Status.Connected
						&&status!=Status.Conneted_Ping_Pong){
					
				}

				if(status!=Status.Connecting
						&&status!=Status.Connected
						&&status!=Status.Conneted_Ping_Pong){
				
				}

				if(mIMixedMediaControlCallBack!=null){
					mIMixedMediaControlCallBack.reportWebsocketStatus(mStatus,closeCode);
				}
				
			}

			@Override
			public void getMessage(final String msg,final String msid,final String mMsid,final boolean ifNetworkSwitchToAavailable,final boolean isBindBefore) {
					

				// Only copies the arguments into a map and posts it; all parsing is deferred to
				// the handler so this callback returns quickly.
				LogUtil.getInstance().debug("== getMessage msg="+msg);
		        Map<String, Object> map=new HashMap();
		        map.put(tag_msg, msg);
		        map.put(tag_msid, msid);
		        map.put(tag_m_msid, mMsid);
		        map.put(tag_ifNetworkSwitchToAavailable, ifNetworkSwitchToAavailable);
		        map.put(tag_isBindBefore, isBindBefore);	        
		        myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyParseWSSMsg,map));

			}

			@Override
			public void getReponse(final String response) {

			}

			@Override
			public void getPong(final String pong) {

			}});	
	
	}
	
	/***
	 * 终端开机,中央电视机上线
	 */
	public void start(String msid,WscStatisticsInfo wscStatisticsInfo) throws Exception{
		// Required arguments are checked before the connection-state guard, so invalid input
		// throws even when a connection already exists.
		if(TextUtils.isEmpty(msid)){
			throw new Exception("本机设备唯一码 msid不能为空 !!!");
		}
		if(wscStatisticsInfo==null){
			throw new Exception("wscStatisticsInfo 不能为空 !!!");
		}
		if(TextUtils.isEmpty(wscStatisticsInfo.getBrand())){
			throw new Exception("主屏品牌 不能为空( 咪视界用 MIGU, 智能互联用 MGII, 易视腾用 WL_YST , 咪视通用 MIGU)!!!");
		}
		
		//如果已经连接上了,不需要重新连接
		if(isStart()){
			LogUtil.getInstance().debug("== 已经连接上了,不需要重新连接");
			return;
		}
		if(isConnecting()){
			LogUtil.getInstance().debug("== 正在连接,不需要重新连接");
			return;
		}

		//自动填充入参 wscStatisticsInfo 中的成员 copyrighteId
			if(TextUtils.isEmpty(wscStatisticsInfo.getCopyrighteId())){
				String copyritheIdTemp="";
				try {
					copyritheIdTemp=GetSysInfo.getInstance("10086", "", mContext).getEpgCopyrightId();
				} catch (Exception ex) {					
				}
				if(!TextUtils.isEmpty(copyritheIdTemp)){
					wscStatisticsInfo.setCopyrighteId(copyritheIdTemp);
				}
			}
			//如果外部没传 copyrighteId,那么给它默认值
			if(TextUtils.isEmpty(wscStatisticsInfo.getCopyrighteId())){
				wscStatisticsInfo.setCopyrighteId("699213");
			}
			//自动填充入参 wscStatisticsInfo 中的成员 userId
			if(TextUtils.isEmpty(wscStatisticsInfo.getUserid())){
				String userIdTemp="";
				try {
					userIdTemp=GetSysInfo.getInstance("10086", "", mContext).getEpgUserId();
				} catch (Exception ex) {					
				}
				
				wscStatisticsInfo.setUserid(userIdTemp);
			}
			//自动填充入参 wscStatisticsInfo 中的成员 stbid
			if(TextUtils.isEmpty(wscStatisticsInfo.getStbid())){
				String stbidTemp="";
				try {
					stbidTemp=GetSysInfo.getInstance("10086", "", mContext).getSnNum();
				} catch (Exception ex) {					
				}
				
				wscStatisticsInfo.setStbid(stbidTemp);
			}
			

			//自动填充入参 wscStatisticsInfo 中的成员epgaccountidentity
			if(TextUtils.isEmpty(wscStatisticsInfo.getEpgaccountidentity())){
				String epgaccountidentityTemp="";
				try {
					epgaccountidentityTemp=GetSysInfo.getInstance("10086", "", mContext).getEpgAccountIdentity();
				} catch (Exception ex) {					
				}
				
				wscStatisticsInfo.setEpgaccountidentity(epgaccountidentityTemp);
			}
			//自动填充入参 wscStatisticsInfo 中的成员epgprovince
			if(TextUtils.isEmpty(wscStatisticsInfo.getEpgprovince())){
				String epgprovinceTemp="";
				try {
				epgprovinceTemp=GetSysInfo.getInstance("10086", "", mContext).getEpgProvince();
				} catch (Exception ex) {					
				}
				
				wscStatisticsInfo.setEpgprovince(epgprovinceTemp);
			}
			//自动填充入参 wscStatisticsInfo 中的成员epgcitycode
			if(TextUtils.isEmpty(wscStatisticsInfo.getEpgcitycode())){
				String epgcitycodeTemp="";
				try {
					epgcitycodeTemp=GetSysInfo.getInstance("10086", "", mContext).getEpgCityCode();
				} catch (Exception ex) {					
				}
				
				wscStatisticsInfo.setEpgcitycode(epgcitycodeTemp);
			}
			
			// Saved only once the guards pass, so the delayed reconnect uses the values of the
			// last start that actually connected.
			mainMsid=msid;
			this.wscStatisticsInfo=wscStatisticsInfo;

			// An empty target id and false bind flag are what separate a main-screen connect from
			// the sub-screen variant below.
			WebSocketClient.getInstance().connect(msid,"",wscStatisticsInfo,false);	
	
	}
	
	/***
	 * 从屏去联接目标主屏
	 */
	public void start(String msid,String pre_m_msid,WscStatisticsInfo wscStatisticsInfo,boolean isBindBefore) throws Exception{		
		// Sub-screen start: both ids and the statistics object are mandatory, and this overload
		// fills no missing statistics fields.
		if(TextUtils.isEmpty(msid)){
			throw new Exception("本机设备唯一码 msid不能为空 !!!");
		}
		if(TextUtils.isEmpty(pre_m_msid)){
			throw new Exception("目标主屏msid不能为空 !!!");
		}
		if(wscStatisticsInfo==null){
			throw new Exception("wscStatisticsInfo 不能为空 !!!");
		}
		
	//判断入参对象 wscStatisticsInfo是否有非法空值
	if(TextUtils.isEmpty(wscStatisticsInfo.getUserid())){
		LogUtil.getInstance().error("入参对象 wscStatisticsInfo 的 userId 为空了!!!!");
	}else if(TextUtils.isEmpty(wscStatisticsInfo.getPhoneno())){
		LogUtil.getInstance().error("入参对象 wscStatisticsInfo 的 phoneNo 为空了!!!!");
	}else if(TextUtils.isEmpty(wscStatisticsInfo.getEpgprovince())){
		LogUtil.getInstance().error("入参对象 wscStatisticsInfo 的 epgprovince 为空了!!!!");
	}else if(TextUtils.isEmpty(wscStatisticsInfo.getEpgcitycode())){
		LogUtil.getInstance().error("入参对象 wscStatisticsInfo 的 epgcitycode 为空了!!!!");
	}
		
		// When a previous target exists and differs from the new one, the already-connected and
		// connecting guards are bypassed and connect is called again. The same target, or the
		// first start, falls through to those guards.
		if(!TextUtils.isEmpty(this.pre_m_msid)&&!this.pre_m_msid.equals(pre_m_msid)){
			//若当前建立长连接的目标设备ID发生变化,表示换了一个盒子来扫描了,这个时候需要重新连接
			LogUtil.getInstance().debug("== 建立长连接的目标设备ID发生变化,表示换了一个盒子来扫描了,这个时候需要重新连接");
		}else{
			//如果已经连接上了,不需要重新连接
			if(isStart()){
				LogUtil.getInstance().debug("== 已经连接上了,不需要重新连接,只需要发送连接上长连接通知就可以了");
				return ;
			}
			if(isConnecting()){
				LogUtil.getInstance().debug("== 正在连接,不需要重新连接");
				return ;
			}
		}

		
		LogUtil.getInstance().debug("== call connect only by externl");
		
		mainMsid=msid;
		this.wscStatisticsInfo=wscStatisticsInfo;

		// The target id is recorded only after connect returns, so an exception from connect
		// leaves the previous target in place.
		WebSocketClient.getInstance().connect(msid,pre_m_msid,wscStatisticsInfo,isBindBefore);	
	
		this.pre_m_msid=pre_m_msid;

	}

	public boolean isStart(){
		// Both Connected and Conneted_Ping_Pong count as started; every other Status value,
		// including reConnecting, returns false.
		return mStatus==Status.Connected||mStatus==Status.Conneted_Ping_Pong?true:false;
	}
	
	public boolean isConnecting(){
		return mStatus==Status.Connecting;
	}
	
	/***
	 * URL混杂模式,终端关机,彻底退出,中央电视机下线
	 */
	public void stop(){
		LogUtil.getInstance().debug("== call stop by external!");
		// Does not reset pre_m_msid or mStatus here; mStatus changes only when the client reports
		// a new status through the listener.
		WebSocketClient.getInstance().disConnect();
	}
	
	/***
	 * 向电视发送wss消息
	 */
	public void sendWSSMessage(String body){
		// All listener callbacks are empty, so send results and failures are not reported to the
		// caller of sendWSSMessage.
		SendMsgListern sendMsgListern=new SendMsgListern(){
			@Override
			public void onSuccess(String action,String body) {				
			}

			@Override
			public void onFail(String action,String error) {
			}

			@Override
			public void onSending() {
			}};		
		WebSocketClient.getInstance().sendWSSMessage(body, sendMsgListern);
	}
	
	//解析电视发过来的各种消息命令
	private void parseMsgFromWSS(Map<String,Object> map){
		
		// Null and empty messages produce no callback at all.
		if(map==null){
			return;
		}
		
		LogUtil.getInstance().debug("== call parseMsgFromWSS,msg="+map.get(tag_msg));
		
		final String msg=(String) map.get(tag_msg);
		final String msid=(String) map.get(tag_msid);
		final String m_msid=(String) map.get(tag_m_msid);
		// Unboxing casts; they work because getMessage always puts both boolean keys, and a
		// missing key would throw a NullPointerException here.
		final boolean ifNetworkSwitchToAavailable=(boolean) map.get(tag_ifNetworkSwitchToAavailable);
		final boolean isBindBefore=(boolean) map.get(tag_isBindBefore);

		if(!TextUtils.isEmpty(msg)){
			
		//先解析出电视发来命令的command字段
		WssCommondInfo mWssCommondInfo=null;
		// A parse failure, or a null result that makes the log call throw, leaves mWssCommondInfo
		// null, and every command branch below is then skipped.
		try {
			mWssCommondInfo=JSON.parseObject(msg, WssCommondInfo.class);
			LogUtil.getInstance().debug("== call parseMsgFromWSS,mWssCommondInfo="+mWssCommondInfo.getCommand());	
		} catch (Exception e) {
		}
		if(mWssCommondInfo!=null){
			//记录电视发过来的渠道号
			preChannelCode=mWssCommondInfo.getCg();
			if(mWssCommondInfo.getConfig()!=null&&!TextUtils.isEmpty(mWssCommondInfo.getConfig().getTime())){
			int wscPinTime=WscUtils.getIntFromString(mWssCommondInfo.getConfig().getTime());
			// Only a positive parsed interval is applied; zero or negative values keep the
			// client's current ping period.
			if(wscPinTime>0){
				//动态更改websocket保活的ping/pong包发送周期
				WebSocketClient.getInstance().setPingTimerDelayTime(wscPinTime);
			}
			}
		}
		
		
		//从屏收到带配置的消息时,向主屏发送已连接通知
		if(mWssCommondInfo!=null
		 &&mWssCommondInfo.getConfig()!=null
		 &&!TextUtils.isEmpty(m_msid)){
		 
			String connectNotifyBody=getSubScreenConnectNotifyBody(msid,isBindBefore);
			sendWSSMessage(connectNotifyBody);
		 
		}
		

				//解析下发的中央http/websocket地址,保存后重新建立连接
				if(mWssCommondInfo!=null
				 &&mWssCommondInfo.getCommand()!=null
				 &&mWssCommondInfo.getCommand().equals("error")
				 ){
					// For error code 0110, customParam is split on commas. For example, "h,w"
					// gives the HTTP root "h" and the ws root "w". Extra parts are ignored, and
					// fewer than two parts skip the reconnect entirely.
					if(!TextUtils.isEmpty(mWssCommondInfo.getCode())
					  &&mWssCommondInfo.getCode().equals("0110")){
						String customParam=mWssCommondInfo.getCustomParam();
						if(!TextUtils.isEmpty(customParam)){
						String[] temp=customParam.split(",");
						if(temp!=null&&temp.length >=2){
							String centerHttpRootApiUrl=temp[0];
							String centerWsRootApiUrl=temp[1];

							if(!TextUtils.isEmpty(centerHttpRootApiUrl)){
								LogUtil.getInstance().debug("== 建立长连接时,收到\"分省验证:不属于本服务区\"通知,中央http地址前缀先保存到缓存区,centerHttpRootApiUrl="+centerHttpRootApiUrl);
								MsSdk.getIstance().setCenterHttpRootApiUrl(mContext,centerHttpRootApiUrl);
							}
							if(!TextUtils.isEmpty(centerWsRootApiUrl)){
								LogUtil.getInstance().debug("== 建立长连接时,收到\"分省验证:不属于本服务区\"通知,中央ws地址前缀先保存到缓存区,centerWsRootApiUrl="+centerWsRootApiUrl);
								MsSdk.getIstance().setCenterWsRootApiUrl(mContext,centerWsRootApiUrl);
							}
							
							LogUtil.getInstance().debug("== 先断开之前的WebSocket连接");
							// Disconnects before the delayed restart, so the restart is not
							// refused by start's connected guard while the old socket is still up.
							stop();

							//延迟3秒,然后重连
							myHandler.getHandler().postDelayed(new Runnable(){
								@Override
								public void run() {
									try {
										// The m_msid of the triggering message chooses sub-screen
										// versus main-screen reconnect. Any exception, including
										// validation failures in start, is swallowed.
										if(!TextUtils.isEmpty(m_msid)){
											LogUtil.getInstance().debug("== 然后从屏重新建立websocket连接,msid="+msid+",m_msid="+m_msid+",isBindBefore="+isBindBefore);
											start(msid, m_msid, wscStatisticsInfo,isBindBefore);
										}else{
											LogUtil.getInstance().debug("== 然后主屏重新建立websocket连接,mainMsid="+mainMsid);
											start(mainMsid, wscStatisticsInfo);
										}
									}catch(Exception e){										
									}
								}}, 3*1000);
							
						}}
					}
				

			}

			// Error messages are also reported here, so a 0110 error both schedules a reconnect
			// and reaches onError. This if/else chain and the one starting with booking are
			// independent, but each command string matches at most one branch overall.
			if(mWssCommondInfo!=null
				&&mWssCommondInfo.getCommand()!=null
				&&mWssCommondInfo.getCommand().equals("error")
				){
			
				//上报wss长连接错误情况
				if(mIMixedMediaControlCallBack!=null){
					mIMixedMediaControlCallBack.onError(mWssCommondInfo.getCode(), mWssCommondInfo.getMsg(), mWssCommondInfo.getCustomParam());			
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("push")){
				
				if(mIMixedMediaControlCallBack!=null){
					
				//记录上一次接收到的push消息的渠道号
				preChannelCodePushVideo=mWssCommondInfo.getCg();
				
				// Content missing anywhere along data.content is reported as onPush(null) rather
				// than dropped.
				RPullResponse mRPullResponse=JSON.parseObject(msg,RPullResponse.class);
				if(mRPullResponse!=null
				   &&mRPullResponse.getData()!=null
				   &&mRPullResponse.getData().getContent()!=null){
					mIMixedMediaControlCallBack.onPush(mRPullResponse.getData().getContent());				
				}else{
					mIMixedMediaControlCallBack.onPush(null);
				}

				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("pull")){
				
				if(mIMixedMediaControlCallBack!=null){					
				mIMixedMediaControlCallBack.onPull();			
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("barrage")){

				if(mIMixedMediaControlCallBack!=null){
				BarrageResponseInfo mResponseInfo=JSON.parseObject(msg, BarrageResponseInfo.class);
				if(mResponseInfo!=null
				   &&mResponseInfo.getData()!=null){
					mIMixedMediaControlCallBack.onBarrage(mResponseInfo.getData().getText());						
				}
				}
				
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("seek")){
				
				if(mIMixedMediaControlCallBack!=null){
				SeekResponseInfo mResponseInfo=JSON.parseObject(msg, SeekResponseInfo.class);
				if(mResponseInfo!=null
				   &&mResponseInfo.getData()!=null){
					mIMixedMediaControlCallBack.onSeek(mResponseInfo.getData().getSeekTo());						
				}
				}
				
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-isPlay")){
				
				if(mIMixedMediaControlCallBack!=null){
				mIMixedMediaControlCallBack.onPlayerStatus();						
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-currentTime")){
				
				if(mIMixedMediaControlCallBack!=null){
				mIMixedMediaControlCallBack.onCurrentTime();						
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-totalTime")){
				
				if(mIMixedMediaControlCallBack!=null){
				mIMixedMediaControlCallBack.onTotalTime();						
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-light")){
				
				if(mIMixedMediaControlCallBack!=null){
				mIMixedMediaControlCallBack.onLight();						
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-volume")){
				
				if(mIMixedMediaControlCallBack!=null){
				mIMixedMediaControlCallBack.onVolume();						
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("custom-info")
					){				
				if(mIMixedMediaControlCallBack!=null){
				//类型1002的消息在此拦截,自动回复设备是否支持多屏
				if(mWssCommondInfo.getCustomInfoType()==1002){
					rCustomStatusInfo(1002, WscUtils.isXiriSupportMultiScreen(mContext)?"1":"0");
				}else{
					mIMixedMediaControlCallBack.onCustomInfo(mWssCommondInfo.getCustomInfoType(), mWssCommondInfo.getCustomParam());	
				}
				}
				
			}
			
			
			if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("booking")){
				
				if(mIMixedMediaControlCallBack!=null){	
				BookingResponse mBookingResponse=JSON.parseObject(msg,BookingResponse.class);
				if(mBookingResponse!=null
				   &&mBookingResponse.getData()!=null
				   &&mBookingResponse.getData().getContent()!=null){
					// Passes the whole data object, not just its content, although content must be
					// non-null to avoid the null case.
					mIMixedMediaControlCallBack.onBook(mBookingResponse.getData());				
				}else{
					mIMixedMediaControlCallBack.onBook(null);
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("control")){				
				
				if(mIMixedMediaControlCallBack!=null){
				// Re-parses the same text into a second WssCommondInfo only to read the action
				// field.
				WssCommondInfo mCommondInfo=JSON.parseObject(msg,WssCommondInfo.class);
				if(mCommondInfo!=null){
				mIMixedMediaControlCallBack.onControl(mCommondInfo.getAction());
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("search")){
				
				if(mIMixedMediaControlCallBack!=null){	
				SearchResponse mSearchResponse=JSON.parseObject(msg, SearchResponse.class);
				if(mSearchResponse!=null
						   &&mSearchResponse.getData()!=null){
					
							mIMixedMediaControlCallBack.onSearch(mSearchResponse.getData().getText());	
					
				}
				}
								
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("connectedNotify")){			
				
				if(mIMixedMediaControlCallBack!=null){
				// The integer flag maps 1 to true and any other value to false.
				mIMixedMediaControlCallBack.onConnectedNotify(mWssCommondInfo.getS_msid(),mWssCommondInfo.getIsBindBefore()==1?true:false);			
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("voiceControl")){
				
				if(mIMixedMediaControlCallBack!=null){
				VoiceControlCommondInfo mVoiceControlCommondInfo=JSON.parseObject(msg, VoiceControlCommondInfo.class);
				if(mVoiceControlCommondInfo!=null){
					
					mIMixedMediaControlCallBack.onVoiceCommond(mVoiceControlCommondInfo);

				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("endVideoPlay")){
				
				if(mIMixedMediaControlCallBack!=null){
				mIMixedMediaControlCallBack.onEndVideoPlay();
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-content")){
				
				if(mIMixedMediaControlCallBack!=null){
				mIMixedMediaControlCallBack.onVideoContent();	
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("pull-r")){

				if(mIMixedMediaControlCallBack!=null){				
				// Reply commands ending in -r forward the code and msg from the first parse
				// together with the content, or null content when it is missing.
				RPullResponse mRPullResponse=JSON.parseObject(msg,RPullResponse.class);
				if(mRPullResponse!=null
				   &&mRPullResponse.getData()!=null
				   &&mRPullResponse.getData().getContent()!=null){
					mIMixedMediaControlCallBack.onPull(mWssCommondInfo.getCode(),mWssCommondInfo.getMsg(),mRPullResponse.getData().getContent());				
				}else{
					mIMixedMediaControlCallBack.onPull(mWssCommondInfo.getCode(),mWssCommondInfo.getMsg(),null);
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("fourVideoStatus-r")){

				if(mIMixedMediaControlCallBack!=null){				
				RPullResponse mRPullResponse=JSON.parseObject(msg,RPullResponse.class);
				if(mRPullResponse!=null
				   &&mRPullResponse.getData()!=null
				   &&mRPullResponse.getData().getContent()!=null){
					mIMixedMediaControlCallBack.onFourVideoStatus(mRPullResponse.getData().getContent());				
				}else{
					mIMixedMediaControlCallBack.onFourVideoStatus(null);
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("passiveVideoContent-r")){

				if(mIMixedMediaControlCallBack!=null){				
				RPullResponse mRPullResponse=JSON.parseObject(msg,RPullResponse.class);
				if(mRPullResponse!=null
				   &&mRPullResponse.getData()!=null
				   &&mRPullResponse.getData().getContent()!=null){
					mIMixedMediaControlCallBack.onPassiveVideoContent(mRPullResponse.getData().getContent());				
				}else{
					mIMixedMediaControlCallBack.onPassiveVideoContent(null);
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("passiveCommonInfo-r")){

				if(mIMixedMediaControlCallBack!=null){				
				RPassiveInfo mRPassiveInfo=JSON.parseObject(msg,RPassiveInfo.class);
				if(mRPassiveInfo!=null){
					mIMixedMediaControlCallBack.onPassiveInfo(mRPassiveInfo);				
				}else{
					mIMixedMediaControlCallBack.onPassiveInfo(null);
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("search-r")){

				if(mIMixedMediaControlCallBack!=null){
				RSearchResponse mRSearchResponse=JSON.parseObject(msg,RSearchResponse.class);
				if(mRSearchResponse!=null
				   &&mRSearchResponse.getData()!=null
				   &&mRSearchResponse.getData().getContent()!=null){
					mIMixedMediaControlCallBack.onSearchResponse(mRSearchResponse.getData().getContent());				
				}else{
					mIMixedMediaControlCallBack.onSearchResponse(null);
				}
				}

			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-isPlay-r")){

				if(mIMixedMediaControlCallBack!=null){
				RPlayerStatusResponse mRPlayerStatusResponse=JSON.parseObject(msg, RPlayerStatusResponse.class);
				if(mRPlayerStatusResponse!=null
				   &&mRPlayerStatusResponse.getData()!=null){
					mIMixedMediaControlCallBack.onPlayerStatus(mRPlayerStatusResponse.getData().getIsPlay());						
				}else{
					// Missing reply data is reported with -1 for the numeric status replies, and
					// with -1 and "" for custom-info-r.
					mIMixedMediaControlCallBack.onPlayerStatus(-1);
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-totalTime-r")){

				if(mIMixedMediaControlCallBack!=null){
				RTotalTimeStatusResponse mReponseInfo=JSON.parseObject(msg, RTotalTimeStatusResponse.class);
				if(mReponseInfo!=null
				   &&mReponseInfo.getData()!=null){
					mIMixedMediaControlCallBack.onTotalTime(mReponseInfo.getData().getTotalTime());						
				}else{
					mIMixedMediaControlCallBack.onTotalTime(-1);	
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-currentTime-r")){

				if(mIMixedMediaControlCallBack!=null){
				RCurrentTimeStatusResponse mReponseInfo=JSON.parseObject(msg, RCurrentTimeStatusResponse.class);
				if(mReponseInfo!=null
				   &&mReponseInfo.getData()!=null){
					mIMixedMediaControlCallBack.onCurrentTime(mReponseInfo.getData().getCurrentTime());						
				}else{
					mIMixedMediaControlCallBack.onCurrentTime(-1);	
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-volume-r")){

				if(mIMixedMediaControlCallBack!=null){
				RVolumnLevelStatusResponse mReponseInfo=JSON.parseObject(msg, RVolumnLevelStatusResponse.class);
				if(mReponseInfo!=null
				   &&mReponseInfo.getData()!=null){
					mIMixedMediaControlCallBack.onVolume(mReponseInfo.getData().getVolume());						
				}else{
					mIMixedMediaControlCallBack.onVolume(-1);	
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-light-r")){

				if(mIMixedMediaControlCallBack!=null){
				RLightLevelStatusResponse mReponseInfo=JSON.parseObject(msg, RLightLevelStatusResponse.class);

				if(mReponseInfo!=null
				   &&mReponseInfo.getData()!=null){
					mIMixedMediaControlCallBack.onLight(mReponseInfo.getData().getLight());						
				}else{
					mIMixedMediaControlCallBack.onLight(-1);	
				}
				}
				
			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("status-content-r")){

				if(mIMixedMediaControlCallBack!=null){				
				RPullResponse mRPullResponse=JSON.parseObject(msg,RPullResponse.class);
				if(mRPullResponse!=null
				   &&mRPullResponse.getData()!=null
				   &&mRPullResponse.getData().getContent()!=null){
					mIMixedMediaControlCallBack.onVideoContent(mRPullResponse.getData().getContent());				
				}else{
					mIMixedMediaControlCallBack.onVideoContent(null);
				}
				}

			}else if(mWssCommondInfo!=null
					&&mWssCommondInfo.getCommand()!=null
					&&mWssCommondInfo.getCommand().equals("custom-info-r")){

				if(mIMixedMediaControlCallBack!=null){
				RCustomStatusResponse mRCustomStatusResponse=JSON.parseObject(msg, RCustomStatusResponse.class);
				if(mRCustomStatusResponse!=null
				   &&mRCustomStatusResponse.getData()!=null){
					mIMixedMediaControlCallBack.onCustomInfoResponse(mRCustomStatusResponse.getData().getCustomInfoType(),mRCustomStatusResponse.getData().getCustomStatusInfo());						
				}else{
					mIMixedMediaControlCallBack.onCustomInfoResponse(-1,"");	
				}
				}
				
			}
			
		}

	}
	
	/**
	 * Delegates entirely to the client singleton; this class keeps no cancel state of its own.
	 */
	public boolean isUserCancel(){
		return WebSocketClient.getInstance().isUserCancel();
	}
	
	/***
	 * 得到最近一次电视发过来的渠道号
	 */
	public String getPreChannelCode(){
		return preChannelCode;
	}
	
	/***
	 * 得到最近一次push消息中电视发过来的渠道号
	 */
	public String getPreChannelCodePushVideo(){
		return preChannelCodePushVideo;
	}
	
	

	//获取从屏websocket长连接通知主屏体
	private String getSubScreenConnectNotifyBody(String msid,boolean isBindBefore){
		// Builds the notify JSON, then splices "cg":"00" in as the first key by replacing the
		// opening brace. For example, {"command":"connectedNotify",...} becomes
		// {"cg":"00","command":"connectedNotify",...}. It returns "" if building fails.
		try {
			JSONObject mJsonObject=new JSONObject();
			mJsonObject.put("command", "connectedNotify");
			mJsonObject.put("s_msid",msid);
			
			// The boolean is sent as 1 or 0, matching how connectedNotify is read back on the
			// receiving side.
			mJsonObject.put("isBindBefore",isBindBefore?1:0);
			
			String temp=mJsonObject.toString();
			String temp1="{\"cg\":\""+"00"+"\"";

			int index=temp.indexOf("{");			
			temp1=temp1+","+temp.substring(index+1);
			return temp1;
		}catch (Exception ex) {
		}
		return "";
	}
	
	//反馈电视websocket的自定义信息给它
	private String getRCustomStatusResponseBody(String customInfo,int customInfoType){
		
		// Same splice as the notify body, but cg is the last channel code received. String
		// concatenation turns a null code into the text null inside the quotes.
		try {
			JSONObject mRJsonObject1=new JSONObject();
			mRJsonObject1.put("command", "custom-info-r");
			
			JSONObject mRJsonObject2=new JSONObject();
			mRJsonObject2.put("customInfoType",customInfoType);
			mRJsonObject2.put("customStatusInfo",customInfo);			
			mRJsonObject1.put("data", mRJsonObject2);
			
			String temp=mRJsonObject1.toString();
			
			int index=temp.indexOf("{");
			
			String temp1="{\"cg\":\""+getPreChannelCode()+"\"";
			temp1=temp1+","+temp.substring(index+1);		

			return temp1;
		}catch (Exception ex) {
		}

		return "";
	
	}

	/**
	 * Public entry for replying to a custom-info request; also used internally for the automatic
	 * type 1002 reply. Arguments are passed to the builder in swapped order.
	 */
	public void rCustomStatusInfo(int customInfoType,String customStatusInfo){
		String RCustomStatusResponseBody=getRCustomStatusResponseBody(customStatusInfo,customInfoType);
		sendWSSMessage(RCustomStatusResponseBody);		
	}

	
}
