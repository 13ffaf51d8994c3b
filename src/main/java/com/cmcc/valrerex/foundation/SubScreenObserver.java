/*
 * Links the casting screens to two back ends: DLNA renderers driven through MG_DMCControl, and the
 * multi-screen SDK driven through MixMsSdk, chosen by the device type integer (1 for DLNA, 2 or 3
 * for the SDK). Commands come in through the public helpers or through execute(action, objs,
 * callbackId), which maps action strings to SDK calls and reads their arguments by position from
 * the objs list. Results come back later through the IMixedMediaControlCallBack and
 * IMixedMsSdkCallBack methods. Those methods turn them into Messages keyed by the IMESSAGE_ID
 * codes, and mgTvHandler wraps each one with the stored listener id and posts it on EventBus. The
 * instance is shared through getInstance, and results reach a page only after setSubScreenListen
 * has stored a listener id, because every forwarding path checks mgTvCallbackId. The SDK must be
 * given a mode and initialized, as setMainBindFlow does, before connect, push or control actions
 * are issued.
 */
package com.cmcc.valrerex.foundation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.download.LocationManager;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.player.ScanQRManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.google.gson.Gson;
import com.zendarel.dlna.MG_DMCControl;
import com.zendarel.mgfoundation.R;
import com.elvilio.client.bean.BookingData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.interfaces.IMixedMediaControlCallBack;
import com.elvilio.client.wsc.interfaces.IMixedMsSdkCallBack;
import com.elvilio.client.wsc.tool.WebSocketClient;
import com.elvilio.client.wsc.utils.MixMsSdk;
import com.elvilio.client.wsc.utils.WscUtils;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备连接控制的监听器
 * 
 */
public class SubScreenObserver implements IMixedMediaControlCallBack{
    /**
     * Action names accepted by execute(). Each string selects one switch case, and most cases read
     * their arguments by index from the objs list, so callers must supply the elements in the
     * exact order the matching handler expects.
     */
    public static final String SUBSCREEN_BIND = "subScreenBind";
    public static final String SUBSCREEN_PUSH ="subScreenPush"; 
    
    public static final String SUBSCREEN_CONTROL ="subScreenControl";

    public static final String SUBSCREEN_VOICE_CONTROL ="subScreenVoiceControl";
    
    public static final String SUBSCREEN_VOICESEARCH ="subScreenVoiceSearch";
    
    public static final String SUBSCREEN_GETLIGHT = "subScreenGetLight";
    
    public static final String SUBSCREEN_SEEK = "subScreenSeek";
    
    public static final String SUBSCREEN_GET_TV_STATE = "subScreenGetTvState";
    
    public static final String SUBSCREEN_GETTOTALTIME = "subScreenGetTotalTime";
    
    public static final String SUBSCREEN_GETVOLUME = "subScreenGetVolume";
    
    public static final String SUBSCREEN_GETPLAYSTATUS = "subScreenGetPlayStatus";
    
    public static final String SUBSCREEN_GETCURRENTTIME = "subScreenGetCurrentTime";

    public static final String SUBSCREEN_INIT = "subScreenInit";

    public static final String SUBSCREEN_SET_API_URL = "subScreenSetApiUrl";
    
    public static final String SUBSCREEN_STARTCONNECT = "subScreenStartConnect";
    
    public static final String SUBSCREEN_DISCONNECT = "subScreenDisConnect";
    
    public static final String SUBSCREEN_BOOKING = "subScreenBooking";

    public static final String SUBSCREEN_DEINIT = "subScreenDeInit";

    public static final String SUBSCREEN_SETDEBUGMODE = "subScreenSetDebugMode";
    
    public static final String SUBSCREEN_UNBIND = "subScreenUnBind";
    
    public static final String SUBSCREEN_BARRAGE = "subScreenBarrage";
    
    public static final String SUBSCREEN_FETCHBINDS = "subScreenFetchBinds";
    
    public static final String SUBSCREEN_GETMSID = "subScreenGetMsid";
    
    public static final String SUBSCREEN_PULL = "subScreenPull";

    public static final String SUBSCREEN_SETFILELOGMODE = "subScreenSetFileLogMode";

    public static final String SUBSCREEN_END_VIDEO_PLAY = "subScreenEndVideoPlay";
    
    public static final String SUBSCREEN_GETMOREINFO = "subScreenGetMoreInfo";

    public static final String SUBSCREEN_SET_MODE = "subScreenSetMode";

    public static final String SUBSCREEN_ISSTART = "subScreenIsStart";
    
    public static final String SUBSCREEN_STARTBACODE = "subScreenStartBacode";

    public static final String SUBSCREEN_YST_SET_TV = "subScreenYstSetTV";

    public static final String SUBSCREEN_YST_LOGINOUT = "subScreenYstLoginout";

    public static final String SUBSCREEN_YST_LOGIN = "subScreenYstLogin";

    public static final String SUBSCREEN_YST_NOTEFICATION = "subScreenYstNotefication";

    public static final String SUBSCREEN_YST_PUSH = "subScreenYstPush";

    public static final String SUBSCREEN_YST_SET_LICENSE_PLATE = "subScreenYstSetLicensePlate";

    public static final String SUBSCREEN_CONTROL_YST = "subScreenControlYST";


    public static final String SUBSCREEN_YST_CONVERT_CONTERT = "subScreenYstConvertContent";

    public static final String SUBSCREEN_YST_GET_LICENSE_PLATE = "subScreenYstGetLicensePlate";

    public static final String SUBSCREEN_YST_LOGIN_AGAIN = "subScreenYstLoginAgain";

    public static final String SUBSCREEN_YST_GET_CHANNEL_LIST = "subScreenYstGetChannelList";

    /**
     * The only action that changes listener state: it stores the callbackId passed to execute().
     * Until it runs with a non-null id, every callback that would forward a result drops it
     * instead.
     */
    public static final String ACTION_SETSUBCREENLISTEN = "setSubScreenListen";


    /**
     * Codes placed in Message.what and passed to the listener inside MgTvDelegateMessage. All
     * values declared in this class are distinct, so the listener can tell events apart by the
     * code alone.
     */
    public static final int IMESSAGE_ID = 101; // 返回的消息id
    
    public static final int IMESSAGE_ID_ERROR = 30; // 返回的消息id 

    public static final int IMESSAGE_ID_PUSH = 15; // 返回的消息id
    
    public static final int IMESSAGE_ID_PULL = 16; 
    
    public static final int IMESSAGE_ID_GET_PLAY_STATUS = 18;
    
    public static final int IMESSAGE_ID_GET_CURRENT_TIME = 19;
    
    public static final int IMESSAGE_ID_GET_TOTAL_TIME = 20;
    
    public static final int IMESSAGE_ID_GET_VOLUME = 21;

    public static final int IMESSAGE_ID_BIND = 10; // 返回的消息id
    
    public static final int IMESSAGE_ID_UNBIND = 11; // 返回的消息id
    
    public static final int IMESSAGE_ID_FETCH_BINDS = 12; // 返回的消息id
    
    public static final int IMESSAGE_ID_WD_MIRACAST = 49;

    public static final int IMESSAGE_ID_YST_MIRACAST = 46;

    public static final int IMESSAGE_ID_YST_EXIT_MIRACAST = 47;

    public static final int IMESSAGE_ID_YST_INIT = 40;

    public static final int IMESSAGE_ID_YST_LOGIN = 41;

    public static final int IMESSAGE_ID_YST_NOTIFICATION = 42;

    public static final int IMESSAGE_ID_YST_KICKED_OUT = 45;

    public static final int IMESSAGE_ID_YST_ESTTOMIGU = 43;

    public static final int IMESSAGE_ID_YST_MIGUTOTST = 44;

    public static final int IMESSAGE_ID_YST_GET_CHANNEL_LIST = 48;

    /**
     * Mode strings sent with SUBSCREEN_SET_MODE. setTvMode parses them as integers, so "1" loads
     * SDK variant 1 and "0" loads variant 0.
     */
    public static final String SUBSCREEN_MODE_YST = "1";

    public static final String SUBSCREEN_MODE_WD = "0";

    public static final int IMESSAGE_ID_BARRAGE = 17;  // 弹幕
    
    public static final int IMESSAGE_ID_SET_DEVICE = 14;
    
    public static final int IMESSAGE_ID_UN_CONNECT = 54;
    
    public static final int IMESSAGE_ID_BOOKIND = 24;
    
    public static final int IMESSAGE_ID_CONTROL = 25;
    
    public static final int IMESSAGE_ID_SEARCH = 26;
    
    public static final int IMESSAGE_ID_VIDEOCONTENT = 34;

    public static final int IMESSAGE_ID_REFRESH_DLNA_DEVICE_LIST = 62;
    public static final int IMESSAGE_ID_FOURVIDEOSTATUS = 33;
    public static final int IMESSAGE_ID_GETLIGHT = 22;
    public static final int IMESSAGE_ID_SET_ALIAS = 13;
    public static final int IMESSAGE_ID_MOREINFO = 32;
    public static final int IMESSAGE_ID_SEEK = 23;

    public static final int IMESSAGE_ID_STOP = 51;

    public static final int IMESSAGE_ID_GET_TRANSPORT_INFO = 52;
    
    public static final int IMESSAGE_ID_GET_POSITION_INFO = 53;
    
    public static final int IMESSAGE_ID_PLAY = 55;

    public static final String SUBSCREEN_SETALIAS = "subScreenSetAlias";
    
    /**
     * Context from the first getInstance call, or from the constructor. It is used for user
     * lookups, probes, settings, the SDK identity and connector setup.
     */
    private Context mContext = null;
    
    public static final String WD_MULTI_SCREEN_APPID = "YOUR_APP_ID"; // 合作生产环境的appid
    
	public static final String WD_MULTI_SCREEN_APPKEY = "YOUR_APP_KEY"; // 合作生产环境的appKey

    public static final String WEBSOCKET_XMPP_ERROR_CODE_DEVICE_UNBIND = "0103";
  
    /** 限制接收到的指定个数参数数量 */
    private static final int LIMIT_CONNECT_PARM_NUM = 4;
    
    /**
     * Listener id attached to every outgoing event. Null means no listener: the callbacks and the
     * handler check it and send nothing.
     */
    private String mgTvCallbackId = null;

    /**
     * Shared instance created lazily by getInstance. The public constructor can still create
     * separate instances, each with its own listener id, handler and isFirst flag.
     */
    private static SubScreenObserver instance;
    
    /**
     * Marker searched for in the DLNA device's manufacturer string. When it is present,
     * sendSetDLNAUrl attaches the content JSON to the set-URI call instead of sending the bare
     * URL.
     */
    public static final String CUSTOM_MIX_FEATURE = "barcode:";
    
    // 是否为首次执行MsSDK的init方法
    private volatile boolean isFirst = false;
    
    /**
     * Value compared against the type argument of push and key calls and against the stored TV SDK
     * version. A match selects the YST command path here and mode "1" in setMainBindFlow.
     */
    public static final String SUBSCREEN_YST_QR_ID ="WL_YST,bind";
    /**
     * 消息处理handler
     */
    private  Handler mgTvHandler = new Handler()
    {
        // A Handler built with no arguments binds to the Looper of the thread that constructs this
        // object, so SDK callbacks arriving on other threads are handled on that thread. The
        // object must therefore be created on a thread that has a Looper, or construction throws.
        @Override
        public void handleMessage(android.os.Message msg)
        {
            // The id is checked again when the message is handled, so an event queued before the
            // listener was cleared is dropped. msg.what becomes the event code, msg.obj becomes
            // the payload, and EventBus delivers the result to subscribers of MgTvDelegateMessage.
            if(mgTvCallbackId != null)
            {
                MgTvDelegateMessage mgTvDelegateMessage = new MgTvDelegateMessage();
                mgTvDelegateMessage.setmCallbackId(mgTvCallbackId);
                mgTvDelegateMessage.setmMsg(msg.what);
                mgTvDelegateMessage.setmMsgObj(msg.obj);
                EventBus.getDefault().post(mgTvDelegateMessage);
            }
        }
    };
    /**
     * 构造方法
     * 
     */
    public SubScreenObserver(Context context)
    {
        this.mContext = context;
    }

    /**
     * Creation is synchronized and lazy. Only the first caller's context is kept; context
     * arguments on later calls are ignored.
     */
    public static synchronized SubScreenObserver getInstance(Context context){
        if(instance == null){
            instance = new SubScreenObserver(context);
        }
        return instance;
    }

    /**
     * 发送投屏内容
     */
    public void sendPush(String type,List<Content> mVideoInfoList , String callbackId) {

        // For the YST type, callbackId travels as the second list element, and pushYstProgram
        // reads it as the play type. In both branches execute itself receives a null callbackId,
        // so neither push changes the listener.
        if(SUBSCREEN_YST_QR_ID.equals(type)){
            List objs = new ArrayList();
            objs.add(mVideoInfoList);
            objs.add(callbackId);
            execute(SUBSCREEN_YST_PUSH, objs, null);
        }else{
            List objs = new ArrayList();
            objs.add(mVideoInfoList);
            execute(SUBSCREEN_PUSH, objs, null);
        }
    }

    /**
     * Type 1 selects the DLNA renderer by UUID. Type 2 opens the SDK connection with mode "0",
     * which startWebConnect reads as not bound before. Any other type does nothing.
     */
    public void sendConnect(MiracastDevice mRenderSelected) {
        // 1 为DLNA设备，2 为网络设备
        if (mRenderSelected.getmMiracastDeviceType() == 1) {
            MG_DMCControl.sharedInstance().chooseRenderWithUUID(mRenderSelected.getmMiracastDeviceUuid());
        } else if (mRenderSelected.getmMiracastDeviceType() == 2) {
            reconnectWebsocket(mRenderSelected.getmMiracastDeviceUuid(), "0");
        }
    }

    /*
     * @连接近端盒子
     */
    public void reconnectWebsocket(String deviceID, String mode) {
        // Connects only when the SDK reports it is not running ("0"); a running connection is left
        // untouched. startWebConnect reads the list in the order device id, mode, user id, phone.
        if (TextUtils.equals("0", execute(SUBSCREEN_ISSTART, null, null))) {
            List mobjs = new ArrayList();
            mobjs.add(deviceID);
            mobjs.add(mode);
            String userId, phone;
            userId = phone = "";
            // With no active account, user id and phone stay empty strings, so the connect still
            // carries four elements and passes the count check.
            if (UserService.getInstance(mContext).getActiveAccountInfo() != null) {
                userId = UserService.getInstance(mContext).getActiveAccountInfo().getUid();
                phone = UserService.getInstance(mContext).getActiveAccountInfo().getMobile();
            }
            mobjs.add(userId);
            mobjs.add(phone);
            execute(SUBSCREEN_STARTCONNECT, mobjs, SUBSCREEN_STARTCONNECT);
        }
    }
    /**
     * 投屏页的获取设备的连接
     */
    public void setDlnaFetchBind(MiracastDevice miracastDevice) {
        // Does nothing when no listener is set. If the device's UUID is among the active DLNA
        // renderers, FETCH_BINDS is sent; otherwise UN_CONNECT is sent. Either way the message has
        // no payload.
        if (mgTvCallbackId != null) {
            Message message = new Message();
            if (checkMiracastDeviceActive(miracastDevice)) {
                message.what = SubScreenObserver.IMESSAGE_ID_FETCH_BINDS;
            } else {
               	message.what = SubScreenObserver.IMESSAGE_ID_UN_CONNECT;//未连接
            	// When the device is not connected, the current active renderers are handed to
            	// TVManager so its device list reflects what DLNA can see.
            	if (MG_DMCControl.sharedInstance().getActiveRenders() != null){
            		TVManager.addMiracastDevice(MG_DMCControl.sharedInstance().getActiveRenders());
            	}
            }
            mgTvHandler.sendMessage(message);
        }
    }

    /**
     * 通知H5页面当前连接的设备
     */
    public void setDlnaFetchBind() {
        // Same check as the overload above, applied to the device TVManager holds as current
        // rather than a passed-in one.
        if (mgTvCallbackId != null) {
            Message message = new Message();
            if (checkMiracastDeviceActive(TVManager.getInstance().getmMiracastDevice())) {
                message.what = SubScreenObserver.IMESSAGE_ID_FETCH_BINDS;
            } else {
            	message.what = SubScreenObserver.IMESSAGE_ID_UN_CONNECT;//未连接
            	if (MG_DMCControl.sharedInstance().getActiveRenders() != null){
            		TVManager.addMiracastDevice(MG_DMCControl.sharedInstance().getActiveRenders());
            	}
            }
            mgTvHandler.sendMessage(message);
        }
    }

    /**
     * 通知页面当前连接设备类型
     * 
     * @param mDevice
     */
    public void sendFetchBind(MiracastDevice mDevice) {
        // Type 1 is answered at once from the DLNA renderer list. Types 2 and 3 ask the SDK, and
        // its answer arrives later through onFetchBinds. Other types are ignored.
        if (mDevice.getmMiracastDeviceType() == 1) {
            setDlnaFetchBind(mDevice);
        } else if (mDevice.getmMiracastDeviceType() == 2) {
            execute(SUBSCREEN_FETCHBINDS, null, null);
        } else if (mDevice.getmMiracastDeviceType() == 3) {
            execute(SUBSCREEN_FETCHBINDS, null, null);
        }
    }

    public void sendStop(MiracastDevice mMiracastDevice) {
        // Stopping depends on the type: DLNA stops rendering and cancels its timer, type 2 pulls
        // the content back from the TV, and type 3 ends playback in the SDK.
        if (mMiracastDevice.getmMiracastDeviceType() == 1) {
            MG_DMCControl.sharedInstance().renderStop();
            MG_DMCControl.sharedInstance().invalidTimer();
        } else if (mMiracastDevice.getmMiracastDeviceType() == 2) {
            execute(SUBSCREEN_PULL, null, null);
        } else if (mMiracastDevice.getmMiracastDeviceType() == 3) {
            execute(SUBSCREEN_END_VIDEO_PLAY, null, null);
        }
    }

    /**
     * 播放停止、继续
     * 
     * @param mMiracastDevice
     * @param miracastVideoInfo
     */
    public void sendPlay(MiracastDevice mMiracastDevice, MiracastVideoInfo miracastVideoInfo) {
        // DLNA resumes with renderPlay. Types 2 and 3 rebuild the content from the video info and
        // push it again, and building through setTvContents also stores the list in TVManager.
        if (mMiracastDevice.getmMiracastDeviceType() == 1) {
            MG_DMCControl.sharedInstance().renderPlay();
        } else if (mMiracastDevice.getmMiracastDeviceType() == 2) { // 推送
            List objs = new ArrayList();
            List<Content> mTvSplitStopList = setTvContents(miracastVideoInfo);
            objs.add(mTvSplitStopList);
            execute(SUBSCREEN_PUSH, objs, null);
        } else if (mMiracastDevice.getmMiracastDeviceType() == 3) { // 推送
            List objs = new ArrayList();
            List<Content> mTvSplitStopList = setTvContents(miracastVideoInfo);
            objs.add(mTvSplitStopList);
            execute(SUBSCREEN_PUSH, objs, null);
        }
    }
    /**
     * Builds the string stored as pContentId. For example ("123", "456", "video") gives
     * "contentId=123;nodeId=456;objType=video;", including the trailing semicolon; a null part is
     * written as "null" by string concatenation.
     */
    private String setPContentId(String contentId, String contNodeID, String objType) {
        return "contentId=" + contentId + ";nodeId=" + contNodeID + ";objType=" + objType + ";";
    }

    /**
     * Content used when the TV SDK type is 0. The node id comes from the episode id, and a LIVE
     * video's content id is cut to its first nine characters. The third pContentId part defaults
     * to the video type itself: a LIVE item that is not a live program gets objType "video" but
     * "objType=LIVE" in pContentId, while a live program gets "videolive" in both.
     */
    private Content setYstContent(MiracastVideoInfo miracastVideoInfo) {
        Content mContent = new Content();
        String objType = "video";
        String contentId = miracastVideoInfo.getmVideoId();
        String pcontentId = miracastVideoInfo.getmVideoType();
        if ("LIVE".equals(miracastVideoInfo.getmVideoType())) {
            contentId = contentId.substring(0, 9);
            if (miracastVideoInfo.ismIsVideoProgramLive()) {
                objType = "videolive";
                pcontentId = "videolive";
            }
        }
        mContent.setNodeId(miracastVideoInfo.getmVideoEpsId());
        mContent.setContentId(contentId);
        mContent.setObjType(objType);
        mContent.setPContentId(setPContentId(contentId, miracastVideoInfo.getmVideoEpsId(), pcontentId));
        return mContent;
    }

    /**
     * Content used for every other TV SDK type. The node id comes from the video node id, the
     * content id is never shortened, and objType is "video" except for LIVE, where a live program
     * gives "videolive" and anything else "videoreview". The same objType goes into pContentId.
     */
    private Content setWdContent(MiracastVideoInfo miracastVideoInfo) {
        Content mContent = new Content();
        String objType = "video";
        String contentId = miracastVideoInfo.getmVideoId();
        if ("LIVE".equals(miracastVideoInfo.getmVideoType())) {
            if (miracastVideoInfo.ismIsVideoProgramLive()) {
                objType = "videolive";
            } else {
                objType = "videoreview";
            }
        }
        mContent.setNodeId(miracastVideoInfo.getmVideoNodeId());
        mContent.setContentId(miracastVideoInfo.getmVideoId());
        mContent.setObjType(objType);
        mContent.setPContentId(setPContentId(contentId, miracastVideoInfo.getmVideoNodeId(), objType));
        return mContent;
    }

    /**
     * Turns one video info into a push list and stores that list in TVManager's current video
     * info. Any exception is logged and whatever was added so far is returned, so a failure before
     * the content is added gives an empty list rather than an error.
     */
    public List<Content> setTvContents(MiracastVideoInfo miracastVideoInfo) {
        List<Content> mTvCotentList = new ArrayList<Content>();
        try {
            Content mContent = null;
            // 视频流地址和assetId赋值
            String tempaa = miracastVideoInfo.getmVideoUrl();
            String tempMId = miracastVideoInfo.getmVideoAssetId();
            // 判断电视sdk设置
            if (TVManager.getInstance().getmTvSdkType() == 0) { // 设置互联视ysten获取sdk
                mContent = setYstContent(miracastVideoInfo);
            } else {
                mContent = setWdContent(miracastVideoInfo);
            }
            // Only the first entry of PROGRAM_TYPE_NAME_PRO marks a film. Every other program
            // type, including null, is sent as a drama.
            if (TextUtils.equals(miracastVideoInfo.getmVideoProgramType(), GlobalParam.PROGRAM_TYPE_NAME_PRO[0])) { // 电影的
                mContent.setVideoSubType("videofilm");
            } else {
                mContent.setVideoSubType("videodrama");
            }
            mContent.setName(miracastVideoInfo.getmVideoName());
            mContent.setCmId(tempMId);
            // The cast binds before the division, so milliseconds become whole seconds by integer
            // division: a start position of 125900 gives 125.
            mContent.setCurrentTime((int) miracastVideoInfo.getmVideoStartPostion() / 1000);
            // One user setting sets both skip flags, so skipping the opening and skipping the
            // ending are always on or off together.
            boolean isJumpPlayState = SettingManager.getInstance(mContext).ismJumpPlayVideoState();
            mContent.setSkipEnd(isJumpPlayState);
            mContent.setSkipStart(isJumpPlayState);
            // 直播类型边界值
            mContent.setBeginTime(miracastVideoInfo.getmVideoStime());
            mContent.setEndTime(miracastVideoInfo.getmVideoEtime());

            mContent.setUrl(tempaa);
            mContent.setTvPlayUrl(tempaa);
            // Only the exact string "true" sets the URL flag to 1; null or any other value gives
            // 0.
            if ("true".equals(VariableConstant.getInstance().getFarExchangeContFailNear())) {
                mContent.setIsUrlEnbale(1);
            } else {
                mContent.setIsUrlEnbale(0);
            }
            // User id, token and number are added only for an active account, and token and number
            // only when non-empty. A push made while logged out carries none of them.
            User activeAccount = UserService.getInstance(mContext).getActiveAccountInfo();
            if (UserService.getInstance(mContext).hasActiveAccount()) {
                mContent.setUserId(activeAccount.getUid());
                if (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userToken)) {
                    mContent.setUserToken(ApplicationContext.getAuthUserBean().userToken);
                }
                if (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userNum)) {
                    mContent.setUserNum(ApplicationContext.getAuthUserBean().userNum);
                }
            }
            mContent.setRate(miracastVideoInfo.getmVideoRateType());
            mContent.setMId(tempMId);
            mContent.setCmId("");
            mContent.setChildContId("");
            mContent.setCustomExtParam("");

            mTvCotentList.add(mContent);

            // 将此投屏内容存到公共变量里去
            TVManager.getInstance().getmMiracastVideoInfo().setmVideoList(mTvCotentList);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return mTvCotentList;
    }

    /**
     * 设置DLNA投屏地址
     * 
     * @param mMiracastDevice
     * @param miracastVideoInfo
     */

    public void sendSetUrl(MiracastDevice mMiracastDevice, MiracastVideoInfo miracastVideoInfo) {
        // Only DLNA devices (type 1) take a URL this way; other types ignore the call.
        if (mMiracastDevice.getmMiracastDeviceType() == 1) {
            sendSetDLNAUrl(miracastVideoInfo);
        }
    }

    public void sendSetDLNAUrl(MiracastVideoInfo miracstVideoInfo) {
        String mTvJson = null;
        // If the current device's manufacturer string is empty or lacks the "barcode:" marker, the
        // bare URL is sent with null metadata. A marked device also receives the content list as
        // escaped JSON.
        if (TextUtils.isEmpty(TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceManufacturer()) || !TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceManufacturer().contains(CUSTOM_MIX_FEATURE)) {
            MG_DMCControl.sharedInstance().renderSetAVTransportWithURI(miracstVideoInfo.getmVideoUrl(), null);
        } else {
            try {
                // Building through the shared instance also stores the content in TVManager, as
                // setTvContents does for every push.
                List<Content> mTvContents = SubScreenObserver.getInstance(mContext).setTvContents(miracstVideoInfo);
                mTvJson = getJSONArrayByList(mTvContents);
                LogUtil.i(mTvJson);
                MG_DMCControl.sharedInstance().renderSetAVTransportWithURI(miracstVideoInfo.getmVideoUrl(), mTvJson);
            } catch (Exception e) {
                // If building the JSON throws, the error is logged and no set-URI call is made, so
                // the renderer keeps its previous URL.
                e.printStackTrace();
                LogUtil.e(e.toString());
            }
        }
    }

    /**
     * 播放停止、继续
     * 
     * @param mMiracastDevice
     */
    public void sendStartPlay(MiracastDevice mMiracastDevice) {
        // For DLNA this stops rendering. For type 3 it sends IMESSAGE_ID with no payload to a
        // registered listener. Type 2 and other types do nothing.
        if (mMiracastDevice.getmMiracastDeviceType() == 1) {
            MG_DMCControl.sharedInstance().renderStop();
        } else if (mMiracastDevice.getmMiracastDeviceType() == 3) {
            if (mgTvCallbackId != null) {
                Message message = new Message();
                message.what = SubScreenObserver.IMESSAGE_ID;
                mgTvHandler.sendMessage(message);
            }
        }
    }

    /**
     * 检查此miracastDevice有效
     * 
     * @param mMiracastDevice
     * @return
     */
    private boolean checkMiracastDeviceActive(MiracastDevice mMiracastDevice) {
        // Scans the active DLNA renderers by UUID and stops at the first match; a null renderer
        // list or no match gives false. TextUtils.equals treats two nulls as equal, so a null
        // device UUID matches a renderer whose UUID is also null.
        boolean flag = false;
        if (MG_DMCControl.sharedInstance().getActiveRenders() != null) {
            for (int i = 0; i < MG_DMCControl.sharedInstance().getActiveRenders().size(); i++) {
                if (TextUtils.equals(MG_DMCControl.sharedInstance().getActiveRenders().get(i).getUuid(), mMiracastDevice.getmMiracastDeviceUuid())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 发送按键信息至电视端
     */
    public void sendKeyCommen(String type,int keyCode) {
        // Each known key is mapped to a command word and reported to the probe. Codes 6000 to 6009
        // map to "key_0" through "key_9". Any other code becomes its decimal string and produces
        // no probe event.
        List objs = new ArrayList();
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME: // 首页
                objs.add("home");
                Probe.MiracastRemoteControllerProbe(mContext, "GOTO_HOMEPAGE");
                break;
            case KeyEvent.KEYCODE_BACK: // 返回
                objs.add("back");
                Probe.MiracastRemoteControllerProbe(mContext, "RETURN");
                break;
            case KeyEvent.KEYCODE_DPAD_UP: // 向上
                objs.add("up");
                Probe.MiracastRemoteControllerProbe(mContext, "UP");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN: // 向下
                objs.add("down");
                Probe.MiracastRemoteControllerProbe(mContext, "DOWN");
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT: // 向左
                objs.add("left");
                Probe.MiracastRemoteControllerProbe(mContext, "LEFT");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: // 向右
                objs.add("right");
                Probe.MiracastRemoteControllerProbe(mContext, "RIGHT");
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER: // 确认
                objs.add("center");
                Probe.MiracastRemoteControllerProbe(mContext, "OK");
                break;
            case KeyEvent.KEYCODE_VOLUME_UP: // 提高音量
                objs.add("volAdd");
                Probe.MiracastRemoteControllerProbe(mContext, "VOICE_UP");
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN: // 降低音量
                objs.add("volDel");
                Probe.MiracastRemoteControllerProbe(mContext, "VOICE_DOWN");
                break;
            case KeyEvent.KEYCODE_MENU: // 菜单
                objs.add("menu");
                Probe.MiracastRemoteControllerProbe(mContext, "MENU");
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE: // 静音:
                // Mute and delete send their numeric code instead of a word, even on the YST path,
                // but they still produce a probe event.
                objs.add(keyCode + "");
                Probe.MiracastRemoteControllerProbe(mContext, "MUTE");
                break;
            case KeyEvent.KEYCODE_DEL: // 删除:
                objs.add(keyCode + "");
                Probe.MiracastRemoteControllerProbe(mContext, "DELETE");
                break;
            default:
                switch (keyCode) {
                    case 6000:
                        objs.add("key_0");
                        Probe.MiracastRemoteControllerProbe(mContext, "0");
                        break;
                    case 6001:
                        objs.add("key_1");
                        Probe.MiracastRemoteControllerProbe(mContext, "1");
                        break;
                    case 6002:
                        objs.add("key_2");
                        Probe.MiracastRemoteControllerProbe(mContext, "2");
                        break;
                    case 6003:
                        objs.add("key_3");
                        Probe.MiracastRemoteControllerProbe(mContext, "3");
                        break;
                    case 6004:
                        objs.add("key_4");
                        Probe.MiracastRemoteControllerProbe(mContext, "4");
                        break;
                    case 6005:
                        objs.add("key_5");
                        Probe.MiracastRemoteControllerProbe(mContext, "5");
                        break;
                    case 6006:
                        objs.add("key_6");
                        Probe.MiracastRemoteControllerProbe(mContext, "6");
                        break;
                    case 6007:
                        objs.add("key_7");
                        Probe.MiracastRemoteControllerProbe(mContext, "7");
                        break;
                    case 6008:
                        objs.add("key_8");
                        Probe.MiracastRemoteControllerProbe(mContext, "8");
                        break;
                    case 6009:
                        objs.add("key_9");
                        Probe.MiracastRemoteControllerProbe(mContext, "9");
                        break;
                    default:
                        objs.add(keyCode + "");
                }
        }
        // The command words are sent only on the YST path. The other path clears them and sends
        // the raw key code, which sendControl parses back to an int. For example, KEYCODE_DPAD_UP
        // (19) sends "up" on the YST path and "19" otherwise, with the probe logged in both cases.
        if (SUBSCREEN_YST_QR_ID.equals(type)) {
            execute(SUBSCREEN_CONTROL_YST, objs, null);
        }else{
            objs.clear();
            objs.add(keyCode + "");
            execute(SUBSCREEN_CONTROL, objs, null);
        }
    }
    
    /**
     * Runs the handler for the action and returns "" on success, "1" or "0" for SUBSCREEN_ISSTART,
     * the user identity for SUBSCREEN_GETMSID, "Status.INVALID_ACTION" for an unknown action, and
     * "Status.JSON_EXCEPTION" when something throws out of the switch. A null action also returns
     * "Status.JSON_EXCEPTION", because switching on a null String throws inside the try. Most
     * private handlers catch their own errors, so usually only the inline SDK calls and argument
     * casts reach the outer catch.
     */
    public String execute(String action, List objs, String callbackId) {
        String result = "";
        LogUtil.i("[SubScreenObserver]...action =" + action + "...callbackId==" + callbackId);
        try {
        	switch (action) {
                case ACTION_SETSUBCREENLISTEN:
                    // A null callbackId clears the listener and silences all later events until a
                    // new id is set.
                    this.mgTvCallbackId = callbackId;
                    break;
                case SUBSCREEN_INIT:
                	sendInit(objs);
                    break;
                case SUBSCREEN_BIND: // 发送绑定信息
                	sendBind(objs);
                    break;
                case SUBSCREEN_UNBIND:
                	sendUnBind(objs);
                    break;
                case SUBSCREEN_FETCHBINDS:
                	sendFetchBinds();
                    break;
                case SUBSCREEN_STARTCONNECT:
                	startWebConnect(objs);
                    break;
                case SUBSCREEN_DISCONNECT:
                    MixMsSdk.getIstance().stop();
                    break;
                case SUBSCREEN_SET_API_URL:
                    setApiUrl(objs);
                    break;
                case SUBSCREEN_SETDEBUGMODE:
                    setDebugMode(objs);
                    break;
                case SUBSCREEN_DEINIT:
                    MixMsSdk.getIstance().deInit();
                    break;
                case SUBSCREEN_ISSTART:
                    result = bWebConnectStart();
                    break;
                case SUBSCREEN_PUSH:
                    pushProgram(objs);
                    break;
                case SUBSCREEN_PULL:
                    sendPull();
                    break;
                case SUBSCREEN_BARRAGE:
                    barrage(objs);
                    break;
                case SUBSCREEN_GETPLAYSTATUS:
                    getTvPlayState();
                    break;
                case SUBSCREEN_GETCURRENTTIME:
                    getTvCurrentTime();
                    break;
                case SUBSCREEN_GETTOTALTIME:
                    getTvTotalTime();
                    break;
                case SUBSCREEN_GETVOLUME:
                    getTvVolume();
                    break;
                case SUBSCREEN_GETLIGHT:
                    getTvLight();
                    break;
                case SUBSCREEN_SEEK:
                    sendSeek(objs);
                    break;
                case SUBSCREEN_GET_TV_STATE:
                    getTvState();
                    break;
                case SUBSCREEN_BOOKING:
                    sendBooking();
                    break;
                case SUBSCREEN_CONTROL:
                    sendControl(objs);
                    break;
                case SUBSCREEN_VOICESEARCH:
                    sendVoiceSearch(objs);
                    break;
                case SUBSCREEN_VOICE_CONTROL:
                    sendVoiceControl(objs);
                    break;
                case SUBSCREEN_GETMOREINFO:
                    // Expects a numeric string at index 0 and a string at index 1. A null list or
                    // a non-numeric first item falls through to the outer catch and returns
                    // "Status.JSON_EXCEPTION".
                    MixMsSdk.getIstance().getCustomStatusInfo(Integer.parseInt((String) objs.get(0)), (String) objs.get(1));
                    break;
                case SUBSCREEN_GETMSID:
            	    result = WscUtils.generateUserIdentity(mContext);
                    break;
                case SUBSCREEN_SETFILELOGMODE:
                    setFileLogMode(objs);
                    break;
                case SUBSCREEN_END_VIDEO_PLAY:
                    MixMsSdk.getIstance().endVideoPlay();
                    break;
                case SUBSCREEN_SET_MODE:
                	setTvMode(objs);
                    break;
                case SUBSCREEN_STARTBACODE:
                    ScanQRManager.getInstance(mContext).startScanQR();
                    break;
                case SUBSCREEN_CONTROL_YST:
                    sendYstControl(objs);
                    break;
                case SUBSCREEN_YST_PUSH:
                    pushYstProgram(objs);
                    break;
                case SUBSCREEN_YST_LOGIN:
                    // Five string arguments are passed straight through by position;
                    // updateInitEvent shows one caller's order (mobile, uid, then placeholders).
                    MixMsSdk.getIstance().login((String) objs.get(0), (String) objs.get(1), (String) objs.get(2),(String) objs.get(3),(String) objs.get(4));
                    break;
                case SUBSCREEN_YST_NOTEFICATION:
                    MixMsSdk.getIstance().notification((String) objs.get(0),(String) objs.get(1),(String) objs.get(2));
                    break;
                case SUBSCREEN_YST_LOGINOUT:
                    MixMsSdk.getIstance().loginOut();
                    break;
                case SUBSCREEN_YST_SET_TV:
                    MixMsSdk.getIstance().setTvSelect((String) objs.get(0));
                    break;
                case SUBSCREEN_YST_LOGIN_AGAIN:
                    MixMsSdk.getIstance().loginAgain();
                    break;
                case SUBSCREEN_YST_CONVERT_CONTERT:
                    break;
                case SUBSCREEN_YST_GET_CHANNEL_LIST:
                    getChannelList();
                    break;
                case SUBSCREEN_YST_GET_LICENSE_PLATE:
                    MixMsSdk.getIstance().getLicensePlate();
                    break;
                case SUBSCREEN_YST_SET_LICENSE_PLATE:
                    MixMsSdk.getIstance().setLicensePlate((String) objs.get(0));
                    break;
            default:
                return "Status.INVALID_ACTION";
        }
        }catch (Exception e) {
            LogUtil.e(e.toString());
            return "Status.JSON_EXCEPTION";
        }
        return result;
    }

    /**
     * 发送精灵端handler 消息
     */
    public void sendTvHandleMessage(int msgId, Object obj) {
        // Generic sender used by the SDK callbacks: it queues msgId and obj on the handler only
        // while a listener is registered, and otherwise drops them.
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = msgId;
            message.obj = obj;
            mgTvHandler.sendMessage(message);
        }
    }

    /**
     * Builds the SDK callback and initializes the SDK in mode "1" with the given key and context;
     * init failures are only logged. The callback turns bind, unbind, fetch-bind, init, login,
     * notification, convert and channel-list results into listener messages, while barcode and
     * default-user results are only logged. The identity is built from mContext even when a
     * different context is passed for init.
     */
    private void subScreenInit(String appKey,Context context) {
        String identity = WscUtils.generateUserIdentity(mContext);
        IMixedMsSdkCallBack callBack = new IMixedMsSdkCallBack(){

            @Override
            public void onBind(String callbackId, List<MsDevice> msDevices) {
                sendTvHandleMessage(SubScreenObserver.IMESSAGE_ID_BIND, callbackId);
            }

            @Override
            public void onUnBind(String callbackId, String error) {
                sendTvHandleMessage(SubScreenObserver.IMESSAGE_ID_UNBIND, callbackId);
            }

            @Override
            public void onFetchBinds(String callbackId, boolean isWsc, String Status, List<MsDevice> msDevices, String ext) {
                // Clears the TVManager init flag on every fetch result, whether it succeeded or
                // failed.
                TVManager.bInitMircast = false;
                // "0000" is the success code here. Any other code shows a toast with the failure
                // text followed by the code and the status.
                if (TextUtils.equals(callbackId, "0000")) {
                	// The license is written only when the auto-bind-once flag is off. ext
                	// supplies it, and an empty ext falls back to "CMS".
                	if(!TVManager.getInstance().isbOnceAutoBind()){
                    	if (!TextUtils.isEmpty(ext)) {
                            TVManager.getInstance().setmTvLicense(ext);
                        } else {
                            TVManager.getInstance().setmTvLicense("CMS");
                        }
    				}
                    // Successful results are saved to the bind-device database before the listener
                    // receives the same device list as the payload.
                    BindDeviceInfoModel.getInstance(mContext).addBindDeviceToDB(msDevices);
                    sendTvHandleMessage(SubScreenObserver.IMESSAGE_ID_FETCH_BINDS, msDevices);
                } else {
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_get_bind_list_fail) + callbackId + Status);
                }
            }

            @Override
            public void onBarcode(String callbackId, String isWsc, String error) {
                LogUtil.i("onBarcode");
            }

            @Override
            public void onSetDefaultUser(String callbackId, String error) {
                LogUtil.i("onSetDefaultUser");
            }

            @Override
            public void onInit(boolean status, String msg) {
                // Boolean statuses are autoboxed into Message.obj, so the listener receives a
                // Boolean payload.
                sendTvHandleMessage(IMESSAGE_ID_YST_INIT, status);
            }

            @Override
            public void onLogin(boolean status, String msg) {
                    LogUtil.i("onLogin==" + status);
                    sendTvHandleMessage(IMESSAGE_ID_YST_LOGIN, status);
            }

            @Override
            public void onNotification(boolean status, String msg) {
                sendTvHandleMessage(IMESSAGE_ID_YST_NOTIFICATION, status);
            }

            @Override
            public String onShareAward(int i) {
                return null;
            }

            @Override
            public void onConvertContent(String status, String callBackBackIds, List<YstApiUtils.MContent> list) {
                updateConvertContent(status,list);
            }

            @Override
            public void onGetChannelList(String status, String callBackBackIds, String list) {
                LogUtil.i(status+"=====onGetChannelList====="+callBackBackIds+"======response======"+list);
                // An empty channel-list response sends nothing, so the listener gets no message
                // for that request.
                if(!TextUtils.isEmpty(list)){
                    sendTvHandleMessage(IMESSAGE_ID_YST_GET_CHANNEL_LIST, list);
                }
            }
        };
        try {
            // Initialization always uses SUBSCREEN_MODE_YST, whatever variant set-mode loaded
            // earlier.
            MixMsSdk.getIstance().init(context, WD_MULTI_SCREEN_APPID, WD_MULTI_SCREEN_APPKEY, identity, appKey, SUBSCREEN_MODE_YST,callBack);
        }catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /***
     * 1.拉回投屏数据
     */

    @Override
    public void onPull(String error, String msid, List<Content> infoList) {
        // The pulled list goes to the listener unchanged. When the list's first item is non-null
        // and TVManager.mPullTime is non-zero, the milliseconds elapsed since that time are
        // reported to the probe; an empty or null list, or a zero mPullTime, skips the report.
        LogUtil.i(error + "=======onPull======" + msid);
        // 通知上层更新页面

        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_PULL;
            message.obj = infoList;
            mgTvHandler.sendMessage(message);
            if (message.obj != null) {
                List<Content> mTempPlayList = (List<Content>) message.obj;
                if (!mTempPlayList.isEmpty()) {
                    Content mTempPlayinfo = mTempPlayList.get(0);
                    if (mTempPlayinfo != null && TVManager.mPullTime != 0) {
                        Probe.MiracastScreenDragSuccessProbe(mContext, mTempPlayinfo, (System.currentTimeMillis() - TVManager.mPullTime) + "");
                    }
                }
            }
        }
    }

    @Override
    public void onFourVideoStatus(List<Content> listContent) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_FOURVIDEOSTATUS;
            // List payloads from this callback, onVideoContent and onSearchResponse are sent as
            // Gson JSON strings, while onPull and onPassiveVideoContent send the list object
            // itself.
            message.obj = new Gson().toJson(listContent);
            mgTvHandler.sendMessage(message);
        }
    }

    @Override
    public void onPassiveVideoContent(List<Content> list) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_WD_MIRACAST;
            message.obj = list;
            mgTvHandler.sendMessage(message);
        }
    }

    @Override
    public void onPassiveInfo(RPassiveInfo rPassiveInfo) {
        LogUtil.i("onPassiveInfo");
        LogUtil.i("onPassiveInfo");
    }


    /***
     * 2. 获取播放状态
     */
    @Override
    public void onPlayerStatus(int resutlt) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_GET_PLAY_STATUS;
            // The int result is autoboxed, so the listener reads an Integer from the payload; the
            // time, volume and light callbacks below do the same.
            message.obj = resutlt;
            mgTvHandler.sendMessage(message);
        }
    }

    /***
     * 3.获取当前播放时间
     */
    @Override
    public void onCurrentTime(int reultTime) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_GET_CURRENT_TIME;
            message.obj = reultTime;
            mgTvHandler.sendMessage(message);
        }
    }

    /***
     * 4.获取总时长
     */
    @Override
    public void onTotalTime(int totalTime) {

        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_GET_TOTAL_TIME;
            message.obj = totalTime;
            mgTvHandler.sendMessage(message);
        }
    }

    /***
     * 5.获取音量
     */
    @Override
    public void onVolume(int volome) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_GET_VOLUME;
            message.obj = volome;
            mgTvHandler.sendMessage(message);
        }

    }

    /***
     * 6.获取屏幕亮度
     */
    @Override
    public void onLight(int light) {
        // 返回light ，更新页面
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_GETLIGHT;
            message.obj = light;
            mgTvHandler.sendMessage(message);
        }
    }

    @Override
    public void onVideoContent(List<Content> infoList) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_VIDEOCONTENT;
            message.obj = new Gson().toJson(infoList);
            mgTvHandler.sendMessage(message);
        }
    }

    /***
     * 7.获取电视状态
     */
    @Override
    public void onTvState(int timesince1970) {
        LogUtil.i("onTvState=== time == " + timesince1970);
    }

    @Override
    public void reportWebsocketStatus(WebSocketClient.Status websocketStatus, int reconnect_times) {
        // Only the status enum is forwarded, under the generic IMESSAGE_ID; the reconnect count is
        // not passed on.
        if (mgTvCallbackId != null) {

            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID;
            message.obj = websocketStatus;
            mgTvHandler.sendMessage(message);
        }
    }

    /***
     * 9.返回搜索结果
     */
    @Override
    public void onSearchResponse(List<com.elvilio.client.wsc.bean.Content> resultlist) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_SEARCH;
            message.obj = new Gson().toJson(resultlist);
            mgTvHandler.sendMessage(message);
        }
    }

    /***
     * 10. 错误回调
     */
    @Override
    public void onError(String errorsource, String errorcode, String errorinfo) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_ERROR;
            // Only the error source reaches the listener; the error code and the error info are
            // not forwarded.
            message.obj = errorsource;
            mgTvHandler.sendMessage(message);
        }
    }
    
    /**
     * Decodes a screenshot reply: reads "screenBitmap" from the JSON, turns it into a Bitmap and
     * returns the status, "##", and the result of BitmapUtil.saveBitmap, so status 1000 gives
     * "1000##" followed by that result. Empty input, invalid JSON, a missing key or an undecodable
     * string all give null, and null is then sent as the payload.
     */
    private String updateCatchScreenResponse(int statusTypeID, String customInfo){
    	String resultString = null;
	    if (!TextUtils.isEmpty(customInfo)) {
			String msg = null;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(customInfo);
				// getString throws when the key is missing, and the catch turns that into an empty
				// string, which skips decoding.
				msg = jsonObject.getString("screenBitmap");
			} catch (Exception e) {
				LogUtil.e(e.toString());
				msg = "";
			}
	
			if (!TextUtils.isEmpty(msg)) {
				Bitmap bt = WscUtils.convertStringToBitmap(msg);
				if(bt != null){
					resultString = statusTypeID + "##" + BitmapUtil.saveBitmap(bt);
				}
			}
	    }
	    return resultString;
    }

    @Override
    public void onCustomInfoResponse(int statusTypeID, String customInfo) {
    	//状态为1000返回base64编码
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_MOREINFO;
            // Status 1000 goes through the screenshot decoder. Any other status is sent as
            // "<status>##<info>": for example, 5 with "abc" gives "5##abc", and 5 with a null info
            // gives "5##null".
            if (statusTypeID == 1000) {
				message.obj = updateCatchScreenResponse(statusTypeID, customInfo);
			} else {
                message.obj = statusTypeID + "##" + customInfo;
            }
            mgTvHandler.sendMessage(message);
        }
    }


    /***
     * 12.被踢出
     */
    @Override
    public void onKickedOut() {
            if (mgTvCallbackId != null) {
                Message message = new Message();
                message.what = SubScreenObserver.IMESSAGE_ID_YST_KICKED_OUT;
                message.obj = "";
                mgTvHandler.sendMessage(message);
            }
    }
    @Override
    public void onMiracast(String s, String s1, String s2, String s3) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_YST_MIRACAST;
            // Only the first three arguments are forwarded, as a String array; the fourth is not
            // passed on.
            message.obj = new String[]{s,s1,s2};
            mgTvHandler.sendMessage(message);
        }
    }

    @Override
    public void onExitMiracast(int i, String s) {
        if (mgTvCallbackId != null) {
            Message message = new Message();
            message.what = SubScreenObserver.IMESSAGE_ID_YST_EXIT_MIRACAST;
            // The int is turned into a string so the payload can be a two-element String array.
            message.obj = new String[]{i+"",s};
            mgTvHandler.sendMessage(message);
        }
    }


    @Override
    public void onCustomInfo(int integer, String resultString) {
        // These callbacks and the overloads below only log their name and send nothing to the
        // listener.
        LogUtil.i("onCustomInfo");
    }

    @Override
    public void onPush(List<Content> list) {
        LogUtil.i("onPush");
    }

    @Override
    public void onPull() {
        LogUtil.i("onPull");
    }

    @Override
    public void onPlayerStatus() {
        LogUtil.i("onPlayerStatus");
    }

    @Override
    public void onCurrentTime() {
        LogUtil.i("onCurrentTime");
    }

    @Override
    public void onTotalTime() {
        LogUtil.i("onTotalTime");
    }

    @Override
    public void onVolume() {
        LogUtil.i("onVolume");
    }

    @Override
    public void onLight() {
        LogUtil.i("onLight");
    }

    @Override
    public void onVideoContent() {
        LogUtil.i("onVideoContent");
    }

    @Override
    public void onBarrage(String s) {
        LogUtil.i("onBarrage");
    }

    @Override
    public void onSeek(int i) {
        LogUtil.i("onSeek");
    }

    @Override
    public void onControl(String s) {

        LogUtil.i("onControl");
    }

    @Override
    public void onBook(BookingData bookingData) {

        LogUtil.i("onBook");
    }

    @Override
    public void onSearch(String s) {

        LogUtil.i("onSearch");
    }

    @Override
    public void onVoiceCommond(VoiceControlCommondInfo voiceControlCommondInfo) {

        LogUtil.i("onVoiceCommond");
    }

    @Override
    public void onConnectedNotify(String s, boolean b) {

        LogUtil.i("onConnectedNotify");
    }

    @Override
    public void onEndVideoPlay() {
        LogUtil.i("onEndVideoPlay");
    }

    /**
     * Startup binding sequence. Set-mode runs first, loading variant 1 when the stored TV SDK
     * version equals SUBSCREEN_YST_QR_ID and variant 0 otherwise. Init follows with the stored
     * channel id and the given context, and in mode "0" only, a fetch of bound devices whose
     * answer arrives through onFetchBinds. Reusing one list after clear() works because each
     * handler reads its arguments before execute returns.
     */
    public void setMainBindFlow(Context context){
        List objs = new ArrayList();
        String fourCode = SUBSCREEN_MODE_WD;
        if(SUBSCREEN_YST_QR_ID.equals(TVManager.getInstance().getmTvSdkVerson())){
            fourCode = SUBSCREEN_MODE_YST;
        }
        objs.add(fourCode);
        execute(SUBSCREEN_SET_MODE, objs, SUBSCREEN_SET_MODE);
        objs.clear();
        // subScreenInit reads index 0 as the key string and index 1 as the Context, so this order
        // must hold.
        objs.add(TVManager.getInstance().getmYSTChannelId());
        objs.add(context);
        execute(SUBSCREEN_INIT, objs, SUBSCREEN_INIT);
        if(!fourCode.equals(SUBSCREEN_MODE_YST)) {
            execute(SUBSCREEN_FETCHBINDS, null, SUBSCREEN_FETCHBINDS);
        }
    }

    /**
     * Runs only when no TV SDK version is stored. It forces mode "1" and initializes with a fixed
     * key, and does not fetch bound devices.
     */
    public void setAutoBindFlow(Context context){
        if(TextUtils.isEmpty(TVManager.getInstance().getmTvSdkVerson())){
            List objs = new ArrayList();
            objs.add(SUBSCREEN_MODE_YST);
            execute(SUBSCREEN_SET_MODE, objs, SUBSCREEN_INIT);
            objs.clear();
            objs.add("JD2JS001");
            objs.add(context);
            execute(SUBSCREEN_INIT, objs, SUBSCREEN_INIT);
        }
    }

    /**
     * 启动时候的连接通道，移动合作生产环境建立连接
     * 
     * @param objs
     *            设备id、是否之前绑定过("1"为是)、用户id、手机号
     */
    private void startWebConnect(List objs) {
        try {

            // With fewer than four arguments it logs and returns without connecting; a null list
            // throws and is logged by the catch.
            if (objs.size() < LIMIT_CONNECT_PARM_NUM) {
                LogUtil.i("the SUBSCREEN_STARTCONNECT parm is error");
                return;
            }
            WscStatisticsInfo wsc = new WscStatisticsInfo(); // 统计信息
            // msid is this phone's generated identity, and m_msid is the target device id supplied
            // by the caller.
            String msid = WscUtils.generateUserIdentity(mContext);

            String m_msid = (String) objs.get(0);
            // Only "1" marks the device as bound before; any other number means false, and a
            // non-number throws and aborts the connect.
            int bindFlag = Integer.parseInt((String) objs.get(1));

            boolean isBindBefore = false;
            if (bindFlag == 1) {
                isBindBefore = true;
            }
            wsc.setUserid((String) objs.get(2));
            wsc.setPhoneno((String) objs.get(3));
            wsc.setEpgprovince(ProvinceSerivce.newInstance().getProvinceCode());
            wsc.setEpgcitycode(ProvinceSerivce.newInstance().getCityId());

            // start is called before logging, so if start throws, the log lines are skipped and
            // only the exception is logged.
            MixMsSdk.getIstance().start(msid, m_msid, wsc, isBindBefore);
            logStartWebConnect(msid, m_msid,isBindBefore);
        } catch (Exception e) {
            LogUtil.e(e.toString());

        }
    }

    private void logStartWebConnect(String msid, String m_msid,boolean isBindBefore) {
        LogUtil.i("the SUBSCREEN_STARTCONNECT");
        LogUtil.i("the msid is==" + msid);
        LogUtil.i("the m_msid is==" + m_msid +"isBindBefore=="+isBindBefore);
        LogUtil.i("the start end==" + msid);
    }

    private void sendVoiceSearch(List objs) {

        try {
            String demand = (String) objs.get(0);
            // An empty or null search text is skipped without calling the SDK.
            if (!TextUtils.isEmpty(demand)) {

                MixMsSdk.getIstance().search(demand);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void sendControl(List objs) {

        try {
            // The command must be a numeric string; sendKeyCommen supplies the raw key code here,
            // and a non-number is logged and not sent.
            int comid = Integer.parseInt((String) objs.get(0));
            MixMsSdk.getIstance().control(comid);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void sendVoiceControl(List objs) {

        try {
            String voiceText = (String) objs.get(0);

            VoiceControlCommondInfo info = new VoiceControlCommondInfo();
            info.setVoiceText(voiceText);
            MixMsSdk.getIstance().voiceControl(info);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private String bWebConnectStart() {
        // "1" means the SDK connection is running; reconnectWebsocket connects only on "0".
        if (MixMsSdk.getIstance().isStart()) {
            return "1";
        }
        return "0";
    }

    private void barrage(List objs) {
        try {
            String barrages = (String) objs.get(0);
            // Empty or null barrage text is not sent.
            if (!TextUtils.isEmpty(barrages)) {

                MixMsSdk.getIstance().barrage(barrages);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void setDebugMode(List objs) {

        try {
            boolean mode = false;
            // Only "1" enables debug mode and any other number disables it; a non-number is logged
            // and the SDK mode is left unchanged.
            int debugFlag = Integer.parseInt((String) objs.get(0));
            if (debugFlag == 1) {
                mode = true;
            }
            MixMsSdk.getIstance().setDebugMode(mode);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void getChannelList() {
        try {
            // The channel list is requested with an empty parameter map; the answer arrives
            // through onGetChannelList.
            HashMap<String, String> params = new HashMap<String, String>();
            MixMsSdk.getIstance().channelList(params);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void pushYstProgram(List objs) {
        try {
            // Only the first Content is sent. Its content id fills both channelUuid and programId,
            // and the second list element (the callbackId from sendPush) becomes playType. An
            // empty list makes get(0) throw, which is logged, and nothing is pushed.
            List<Content> content = (List<Content>) objs.get(0);
            Content pragram = content.get(0);

            YstApiUtils.MContent ystContent = new YstApiUtils.MContent();
            ystContent.beginTime = pragram.getBeginTime();
            ystContent.channelUuid = pragram.getContentId();
            ystContent.endTime = pragram.getEndTime();
            ystContent.programId = pragram.getContentId();
            ystContent.time = pragram.getCurrentTime();
            ystContent.programName = pragram.getName();
            ystContent.playUrl = pragram.getUrl();
            ystContent.programSetId = pragram.getEpisode();
            ystContent.tvPlayUrl = pragram.getTvPlayUrl();
            ystContent.playType = (String) objs.get(1);
            List<YstApiUtils.MContent> contentList = new ArrayList<YstApiUtils.MContent>();
            contentList.add(ystContent);
            MixMsSdk.getIstance().pushYst(contentList);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void sendYstControl(List objs) {
        try {
            String comid = (String) objs.get(0);
            // Unlike sendControl, the YST command is passed on as a string, so words such as "up"
            // from sendKeyCommen reach the SDK unchanged.
            MixMsSdk.getIstance().control(comid);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void sendBooking() {

        try {
            // Booking only logs; no SDK call is made.
            LogUtil.i("SUBSCREEN_BOOKING==");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void getTvState() {
        try {
            // These getter requests return nothing directly; their answers arrive later through
            // the matching callbacks, such as onLight, onVolume, onCurrentTime, onTotalTime and
            // onPlayerStatus.
            MixMsSdk.getIstance().getTvState();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void sendSeek(List objs) {
        try {
            // The seek value must be a numeric string and is passed to the SDK unchanged.
            int seektime = Integer.parseInt((String) objs.get(0));
            MixMsSdk.getIstance().seek(seektime);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void getTvLight() {
        try {
            MixMsSdk.getIstance().getLight();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void getTvVolume() {
        try {
            MixMsSdk.getIstance().getVolume();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void getTvCurrentTime() {
        try {
            MixMsSdk.getIstance().getCurrentTime();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void getTvTotalTime() {
        try {
            MixMsSdk.getIstance().getTotalTime();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void getTvPlayState() {
        try {
            MixMsSdk.getIstance().getPlayerStatus();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void sendPull() {

        try {
            // The pulled content comes back through onPull(String, String, List), which forwards
            // it and reports the elapsed pull time.
            MixMsSdk.getIstance().pull();

        }

        catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void pushProgram(List objs) {

        try {
            // The list is handed to the SDK as given, with no conversion; a first element that is
            // not a list is caught and logged.
            List<Content> content = (List<Content>) objs.get(0);
            MixMsSdk.getIstance().push(content);

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

    }

    private void setApiUrl(List objs) {
        try {
            // Expects a Context and two strings by position; failures are logged at info level
            // only.
            MixMsSdk.getIstance().setApiPreUrl((Context) objs.get(0), (String) objs.get(1), (String) objs.get(2));
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
    }

    private void setTvMode(List objs) {
        try {
            // A non-numeric mode throws here, before any SDK variant is loaded.
            LogUtil.i("the mode value is==" + Integer.parseInt((String) objs.get(0)));
            int mode = Integer.parseInt((String) objs.get(0));
            // Modes 0 and 1 load that SDK variant and then register this object as the
            // media-control callback, in that order; any other value only logs.
            if (mode==0) {
                MixMsSdk.getIstance().loadMsSdk(0);
                MixMsSdk.getIstance().initMultiScreenConnector(mContext, this);
            } else if(mode==1){
                MixMsSdk.getIstance().loadMsSdk(1);
                MixMsSdk.getIstance().initMultiScreenConnector(mContext, this);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 设置文件日志模式
     * 
     * @param objs
     */
    private void setFileLogMode(List objs) {
        try {
            boolean bfileLogMode = false;
            // Only "1" turns file logging on and any other number turns it off; a non-number
            // leaves it unchanged after logging.
            int fileLogFlag = Integer.parseInt((String) objs.get(0));
            if (fileLogFlag == 1) {
                bfileLogMode = true;
            }
            MixMsSdk.getIstance().setFileLogMode(bfileLogMode);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void sendFetchBinds() {
        try {
        	// Without the auto-bind-once flag, and also when the stored version is the YST value,
        	// the TV list is requested with "1". Otherwise the plain bind list is fetched. Results
        	// come back through the SDK callbacks.
        	if(!TVManager.getInstance().isbOnceAutoBind() ){
        	    MixMsSdk.getIstance().getTvList("1");
			}else{
			    // This literal equals SUBSCREEN_YST_QR_ID.
			    if(TextUtils.equals(TVManager.getInstance().getmTvSdkVerson(),"WL_YST,bind")){
                    MixMsSdk.getIstance().getTvList("1");
                }else{
                    MixMsSdk.getIstance().fetchBinds();
                }
			}
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
    }

    private void sendUnBind(List objs) {
        try {
            // On any error the user sees the unbind-failed toast; a successful call reports later
            // through onUnBind.
            String ststemID = (String) objs.get(0);
            MixMsSdk.getIstance().unBind(ststemID);
        } catch (Exception e) {
            LogUtil.i(e.toString());
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_unbind_fail));
        }
    }

    private void sendBind(List objs)  {
        try {

            // Arguments by position: target device id, code, user id, phone.
            String m_msid = (String) objs.get(0);
            String acCode = (String) objs.get(1);
            WscStatisticsInfo wscStatisticsInfo = new WscStatisticsInfo();
            String useId = (String) objs.get(2);
            String phone = (String) objs.get(3);
            wscStatisticsInfo.setUserid(useId);
            wscStatisticsInfo.setPhoneno(phone);
            // The province code and city ID come from the province service.
            wscStatisticsInfo.setEpgprovince(ProvinceSerivce.newInstance().getProvinceCode());
            wscStatisticsInfo.setEpgcitycode(ProvinceSerivce.newInstance().getCityId());
            wscStatisticsInfo.setPlatform("migu");
            MixMsSdk.getIstance().bind(m_msid, acCode, wscStatisticsInfo);
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
    }
    private void sendInit(List objs) {
        try {
       	    // A non-empty list must hold a key string and a Context; it initializes with them and
       	    // skips SDK loading. An empty list loads SDK variant 0 and registers the connector
       	    // once per instance, guarded by isFirst, then initializes with a fixed key and
       	    // mContext on every call. A null list throws and is logged.
       	    if (!objs.isEmpty()) {
				subScreenInit((String) objs.get(0), (Context) objs.get(1));
       	    }else{
				LogUtil.i("the isFirst is==" + isFirst);
				if(!isFirst){
					MixMsSdk.getIstance().loadMsSdk(0);
					MixMsSdk.getIstance().initMultiScreenConnector(mContext, this);
					isFirst = true;
				}
       		    subScreenInit("JDTPU002", mContext);
			}
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Picks the bound device matching the stored far-TV UUID from a fetch result. With no stored
     * TV SDK version it returns null without unbinding. Otherwise the YST version uses
     * updateYstFetchBinds and any other version uses updateWdFetchBinds.
     */
    public MsDevice checkFetchDevice(List<MsDevice> fetchBinds){
        if(TextUtils.isEmpty(TVManager.getInstance().getmTvSdkVerson())){
            return null;
        }
        boolean ystOrWd = TextUtils.equals(SUBSCREEN_YST_QR_ID,TVManager.getInstance().getmTvSdkVerson());
        int type = ystOrWd ? 3 : 2;
        MsDevice device = null;
        if(type==3){
            device = updateYstFetchBinds(fetchBinds);
        }else{
            device = updateWdFetchBinds(fetchBinds);
        }
        if(device == null){
            // A null pick unbinds the stored far-TV UUID through TVManager.
            TVManager.getInstance().unBindDevice( mContext, TVManager.getInstance().getmFarTvUUId());
        }
        return device;
    }

    /**
     * Finds the entry whose msid equals the stored far-TV UUID. On a match it selects that TV in
     * the SDK and, when a current device is saved, sends the stored license plate. Unlike
     * updateWdFetchBinds there is no fallback to the first entry, so no match or a null list
     * returns null and checkFetchDevice unbinds.
     */
    public MsDevice updateYstFetchBinds(List<MsDevice> fetchBinds) {
        if(fetchBinds == null){
            return null;
        }
        for (int i = 0; i < fetchBinds.size(); i++) {
            MsDevice device = fetchBinds.get(i);
            if(TextUtils.equals(device.getMsid(), TVManager.getInstance().getmFarTvUUId())){
                List tempArray = new ArrayList();
                tempArray.add(device.getMsid());
                execute(SUBSCREEN_YST_SET_TV, tempArray, SUBSCREEN_YST_SET_TV);
                if (TVManager.getInstance().getCurSelectDevice(mContext) != null) {
                    List tempObjs = new ArrayList();
                    tempObjs.add(TVManager.getInstance().getmTvLicense());
                    execute(SubScreenObserver.SUBSCREEN_YST_SET_LICENSE_PLATE, tempObjs, SubScreenObserver.SUBSCREEN_YST_SET_LICENSE_PLATE);
                }
                return device;
            }
        }
        return null;
    }

    public static MsDevice updateWdFetchBinds(List<MsDevice> fetchBinds) {
        // A null or empty list returns null, which makes checkFetchDevice unbind the stored far-TV
        // UUID.
        if (fetchBinds == null || fetchBinds.isEmpty()) {
            return null;
        }
        // The entry whose msid equals the stored far-TV UUID (the TV picked) wins, as on the
        // set-top-box path. With no match (a TV just bound, which heads the list) the first entry
        // wins and becomes the stored far-TV UUID.
        for (MsDevice device : fetchBinds) {
            if (TextUtils.equals(device.getMsid(), TVManager.getInstance().getmFarTvUUId())) {
                return device;
            }
        }
        TVManager.getInstance().setmFarTvUUId(fetchBinds.get(0).getMsid());
        return fetchBinds.get(0);
    }

    /**
     * Sends IMESSAGE_ID_YST_ESTTOMIGU in every case: the Gson JSON of the first converted item
     * when the status is "0000" and the list is non-empty, otherwise an empty string.
     */
    private void updateConvertContent(String status, List<YstApiUtils.MContent> list) {
        String result = "";
        if(TextUtils.equals(status,"0000")&&!list.isEmpty()){
            YstApiUtils.MContent mContent = list.get(0);
            if(mContent !=null){
                result = new Gson().toJson(mContent);
            }
        }
        sendTvHandleMessage(IMESSAGE_ID_YST_ESTTOMIGU, result);
    }


    /**
     * Stores the listener id through execute and saves the tag in TVManager. Call it before any
     * command whose results should reach the page.
     */
    public void setSubScreenListen(String callbackId, String tag) {
        execute(ACTION_SETSUBCREENLISTEN, null, callbackId);
        TVManager.getInstance().setTAG(tag);
    }

    /**
     * Logs in with the mobile number first and the uid second, plus three single-space
     * placeholders for the remaining arguments. It requires an active account: a null account
     * throws here, before execute and its catch are reached.
     */
    public void updateInitEvent() {
        User activeAccount = UserService.getInstance(mContext).getActiveAccountInfo();
        List objs = new ArrayList();
        objs.add(activeAccount.getMobile());
        objs.add(activeAccount.getUid());
        objs.add(" ");
        objs.add(" ");
        objs.add(" ");
        execute(SubScreenObserver.SUBSCREEN_YST_LOGIN, objs, SubScreenObserver.SUBSCREEN_YST_LOGIN);
    }

    /**
     * 将投屏内容转换为DLNA附带的json字符串
     * 
     * @param contents 投屏内容
     * @return 转换后的json，"&"已转义，异常时返回空串
     */
    public String getJSONArrayByList(List<Content> contents) {
        // Each Content becomes one object with the fixed keys below. Android's JSONObject.put
        // removes a key whose value is null, so null fields are left out rather than written as
        // null.
        try {
            JSONArray jsonArray = new JSONArray();
            if (contents != null && contents.size() > 0) {
                for (int i = 0; i < contents.size(); i++) {
                    Content item = contents.get(i);
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("formType", item.getFormType());
                    itemJson.put("name", item.getName());
                    itemJson.put("country", item.getCountry());
                    itemJson.put("intergrity", item.getIntergrity());
                    itemJson.put("broadcastType", item.getBroadcastType());
                    itemJson.put("broadcastAge", item.getBroadcastAge());
                    itemJson.put("issuer", item.getIssuer());
                    itemJson.put("language", item.getLanguage());
                    itemJson.put("url", item.getUrl());
                    itemJson.put("currentTime", item.getCurrentTime());
                    itemJson.put("contentId", item.getContentId());
                    itemJson.put("pContentId", item.getPContentId());
                    itemJson.put("next", item.getNext());
                    itemJson.put("isMultiVideoMode", item.isIsMultiVideoMode());
                    itemJson.put("objType", item.getObjType());
                    itemJson.put("beginTime", item.getBeginTime());
                    itemJson.put("endTime", item.getEndTime());
                    itemJson.put("tvPlayUrl", item.getTvPlayUrl());
                    itemJson.put("userId", item.getUserId());
                    itemJson.put("userToken", item.getUserToken());
                    itemJson.put("userNum", item.getUserNum());
                    itemJson.put("mId", item.getMId());
                    itemJson.put("cmId", item.getCmId());
                    itemJson.put("childContId", item.getChildContId());
                    itemJson.put("nodeId", item.getNodeId());
                    itemJson.put("customExtParam", item.getCustomExtParam());
                    itemJson.put("lowRateUrl", item.getLowRateUrl());
                    itemJson.put("lowTvPlayUrl", item.getLowTvPlayUrl());
                    itemJson.put("midRateUrl", item.getMidRateUrl());
                    itemJson.put("midTvPlayUrl", item.getMidTvPlayUrl());
                    itemJson.put("highRateUrl", item.getHighRateUrl());
                    itemJson.put("highTvPlayUrl", item.getHighTvPlayUrl());
                    itemJson.put("rate", item.getRate());
                    itemJson.put("skipStart", item.isSkipStart());
                    itemJson.put("skipEnd", item.isSkipEnd());
                    itemJson.put("skipStartTime", item.getSkipStartTime());
                    itemJson.put("skipEndTime", item.getSkipEndTime());
                    itemJson.put("programId", item.getProgramId());
                    itemJson.put("episode", item.getEpisode());
                    itemJson.put("episodeCode", item.getEpisodeCode());
                    itemJson.put("videoSubType", item.getVideoSubType());
                    itemJson.put("imageSUrl", item.getImageSUrl());
                    itemJson.put("imageHUrl", item.getImageHUrl());
                    // put at index i keeps the array in the same order as the list.
                    jsonArray.put(i, itemJson);
                }
            }
            JSONObject resultJson = new JSONObject();
            // The array is wrapped as the value of "list", so one item gives {"list":[{...}]}.
            resultJson.put("list", jsonArray);
            String result = resultJson.toString();
            if (TextUtils.isEmpty(result)) {
                return result;
            }
            // The "&" is escaped because this JSON travels inside the DLNA set-URI call, which is
            // XML-based UPnP. For example, "a=1&b=2" becomes "a=1&amp;b=2". A null or empty list
            // still gives {"list":[]}, and any JSON error gives "".
            return result.replaceAll("&", "&amp;");
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return "";
        }
    }

    /**
     * 
     * @param serviceparm 待扩展接口 目前未使用
     * @return
     */
    public boolean  initCommoneScreenSDK(Activity serviceparm ) {
        MG_DMCControl.sharedInstance().mg_DMCDelegate=TVManager.mBaseTvMgTvDelegate;
        MG_DMCControl.sharedInstance().restart();
        MiracastDevice mDevice = TVManager.getInstance().getCurSelectDevice(mContext);
        if (mDevice != null) {
            TVManager.getInstance().setCurSelectFarDevice(mContext, mDevice);
            if (1 == mDevice.getmMiracastDeviceType()) {
                BindDeviceInfoModel.getInstance(mContext).selectBindDevice(mDevice);
                SettingManager.getInstance(mContext).setmCloudTV(false);
            }else{
                SettingManager.getInstance(mContext).setmCloudTV(true);
            }
        }
        return false;
    }

    /**
     * Rechecks bindings for a saved non-DLNA device through sendFetchBinds, then always resets
     * DLNA control the same way initCommoneScreenSDK does.
     */
    public void refreshBindDevice() {
        //  当前为网络绑定设备,鉴权
        if (TVManager.getInstance().getCurSelectDevice(mContext) != null && 1 != TVManager.getInstance().getCurSelectDevice(mContext).getmMiracastDeviceType()) {
            sendFetchBinds();
        }
        // DLNA 停止 重启
        MG_DMCControl.sharedInstance().mg_DMCDelegate=TVManager.mBaseTvMgTvDelegate;
        MG_DMCControl.sharedInstance().restart();
    }


}
