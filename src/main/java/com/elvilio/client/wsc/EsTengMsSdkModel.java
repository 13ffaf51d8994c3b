/*
 * Adapts the YstApiUtils multi-screen SDK to the IMixSdkControl interface. init builds two SDK
 * callback objects that turn SDK results into IMixedMsSdkCallBack and IMixedMediaControlCallBack
 * calls, converting SDK device and content types into the app's MsDevice and Content beans.
 * Outgoing requests such as bind, unBind, getTvList, push, pull, control and login go to the SDK
 * through YstApiUtils.getYstApiUtils() and are logged, and their results arrive later through
 * those callbacks. push and pushYst remember what was sent, so endVideoPlay can later send "exit"
 * for it. Many interface methods have empty bodies, and the status queries return false.
 */
package com.elvilio.client.wsc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.interfaces.IMixSdkControl;
import com.elvilio.client.wsc.interfaces.IMixedMediaControlCallBack;
import com.elvilio.client.wsc.interfaces.IMixedMsSdkCallBack;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsTengMsSdkModel implements IMixSdkControl {

    /**
     * Set only by init, to the instance returned by YstApiUtils.init, and exposed by
     * getYstApiUtils; the request methods below do not read it and call the static
     * YstApiUtils.getYstApiUtils() accessor instead.
     */
    private YstApiUtils ystApiUtils;
    /**
     * Stored by initMultiScreenConnector and null until then; while it is null, every media event
     * from the SDK (cast result, exit, kick-out, pull, TV state) is dropped without any log.
     */
    private IMixedMediaControlCallBack mIMixedMediaControlCallBack;
    /**
     * Stored by init and read later by the convertContent and channelList callbacks; init's own
     * SDK callback uses the captured callBack parameter instead of this field.
     */
    private IMixedMsSdkCallBack mIMixedMsSdkCallBack;
    /**
     * The last single item sent by push; endVideoPlay sends "exit" for it while it is non-null,
     * and nothing here ever resets it.
     */
    private YstApiUtils.Content mContent;
    /**
     * The last list given to pushYst, stored even when it is null or empty; endVideoPlay sends
     * "exit" for it while it is non-null.
     */
    private List<YstApiUtils.MContent> mMContentList;

    /**
     * Returns null until init has run, since init is the only place that assigns the field.
     */
    public YstApiUtils getYstApiUtils() {
        return ystApiUtils;
    }

    /**
     * Builds the SDK callbacks and starts SDK initialization, whose outcome arrives later through
     * callBack.onInit. The context is cast to Activity, so any other Context type throws
     * ClassCastException. Only lastMsid is passed on to the SDK; key, signKey, deviceId and itvKey
     * are not used here.
     */
    @Override
    public void init(Context context, String key, String signKey, String deviceId, String lastMsid, String itvKey, final IMixedMsSdkCallBack callBack) throws Exception {
        this.mIMixedMsSdkCallBack = callBack;
        // Account and device events from the SDK. Every method except onGetChannelList first
        // checks callBack for null, and success means errorCode is exactly "0000", as decided by
        // getBoolean.
        YstApiUtils.IMSSdkCallBack imsSdkCallBack = new YstApiUtils.IMSSdkCallBack() {
            @Override
            public void onInit(String errorCode, String errMsg) {
                if (callBack != null) {
                    if(getBoolean(errorCode)){
                        LogUtil.getInstance().debug("== esteng多屏互动SDK初始化成功!");
                    } else{
                        LogUtil.getInstance().debug("== esteng多屏互动SDK初始化失败,message="+errMsg);
                    }
                    // The code is reduced to a boolean here, so the app sees only success or
                    // failure plus errMsg, never the specific error code.
                    callBack.onInit(getBoolean(errorCode), errMsg);
                }
            }

            @Override
            public void onLogin(String errorCode, String errMsg) {
                if (callBack != null) {
                    if(getBoolean(errorCode)){
                        LogUtil.getInstance().debug("== esteng多屏互动登录成功!");
                    } else{
                        LogUtil.getInstance().debug("== esteng多屏互动登录失败,message="+errMsg);
                    }
                    callBack.onLogin(getBoolean(errorCode), errMsg);
                }
            }

            // Converts the SDK devices into MsDevice beans with the brand fixed to "WL_YST",
            // skipping null entries; for example, three entries with one null yield two devices.
            // The app always gets true as the flag, with "0000" on success and "4000" on failure.
            // A successful but null or empty list is reported as null, not as an empty list.
            @Override
            public void onFetchBinds(String errorCode, String errMsg, List<YstApiUtils.MsDevice> binds,String type) {
                if (callBack != null) {
                    if(getBoolean(errorCode)){
                        LogUtil.getInstance().debug("== esteng获取电视列表成功!");
                        if(binds!=null&&binds.size()>0){
                            List<MsDevice> msDeviceList = new ArrayList<MsDevice>();
                            for (int i=0;i<binds.size();i++){
                                YstApiUtils.MsDevice msDevice = binds.get(i);
                                if(msDevice!=null){
                                    MsDevice device  = new MsDevice();
                                    device.setLast_online_time(msDevice.last_online_time);
                                    device.setMsid_name(msDevice.msid_name);
                                    device.setMsid(msDevice.msid);
                                    device.setType(msDevice.type);
                                    device.setBrand("WL_YST");
                                    device.setIsOnline(msDevice.isOnline);
                                    device.setMainUser(msDevice.isMeTvDevice);
                                    msDeviceList.add(device);
                                }
                            }
                            LogUtil.getInstance().debug("== esteng获取电视列表成功,binds="+msDeviceList.toString());
                            callBack.onFetchBinds("0000",true, "", msDeviceList,type);
                        }else{
                            // A successful fetch with no devices reaches the app as a null list,
                            // so callers must handle null even on "0000".
                            callBack.onFetchBinds("0000",true, "", null,type);
                        }
                    } else{
                        LogUtil.getInstance().debug("== esteng获取电视列表失败,message="+errMsg);
                        callBack.onFetchBinds("4000",true, "", null,type);
                    }
                }
            }

            @Override
            public void onNotification(String errorCode, String errMsg) {
                if (callBack != null) {
                    if(getBoolean(errorCode)){
                        LogUtil.getInstance().debug("== esteng手机号更换通知成功!");
                    } else{
                        LogUtil.getInstance().debug("== esteng手机号更换通知失败,message="+errMsg);
                    }
                    callBack.onNotification(getBoolean(errorCode), errMsg);
                }
            }

            // Uses the same conversion as onFetchBinds: on success the app gets "0000" with the
            // converted devices, or null when there are none; on failure it gets "4000" with null.
            @Override
            public void onBind(String errorCode, String errMsg, List<YstApiUtils.MsDevice> binds) {
                if (callBack != null) {
                    if(getBoolean(errorCode)){
                        LogUtil.getInstance().debug("== esteng扫码关联电视成功!");
                        if(binds!=null&&binds.size()>0){
                            List<MsDevice> msDeviceList = new ArrayList<MsDevice>();
                            for (int i=0;i<binds.size();i++){
                                YstApiUtils.MsDevice msDevice = binds.get(i);
                                if(msDevice!=null){
                                    MsDevice device  = new MsDevice();
                                    device.setLast_online_time(msDevice.last_online_time);
                                    device.setMsid_name(msDevice.msid_name);
                                    device.setMsid(msDevice.msid);
                                    device.setType(msDevice.type);
                                    device.setBrand("WL_YST");
                                    device.setIsOnline(msDevice.isOnline);
                                    device.setMainUser(msDevice.isMeTvDevice);
                                    msDeviceList.add(device);
                                }
                            }
                            LogUtil.getInstance().debug("== esteng扫码关联电视成功,binds="+msDeviceList.toString());
                            callBack.onBind("0000", msDeviceList);
                        }else{
                            LogUtil.getInstance().debug("== esteng扫码关联电视成功,binds=null");
                            callBack.onBind("0000",null);
                        }
                    } else{
                        LogUtil.getInstance().debug("== esteng扫码关联电视失败,message="+errMsg);
                        callBack.onBind("4000", null);
                    }
                }
            }

            // Maps any code other than "0000" to "4000"; errMsg is passed through in both cases.
            @Override
            public void onUnBind(String errorCode, String errMsg) {
                if (callBack != null) {
                    if(getBoolean(errorCode)){
                        LogUtil.getInstance().debug("== esteng解绑某个电视成功!");
                        callBack.onUnBind("0000", errMsg);
                    } else{
                        LogUtil.getInstance().debug("== esteng解绑某个电视失败,message="+errMsg);
                        callBack.onUnBind("4000", errMsg);
                    }
                }
            }

            // This call is synchronous: the string the app returns goes straight back to the SDK,
            // and null is returned when no callback was given.
            @Override
            public String onShareAward(int type) {
                if (callBack != null) {
                    LogUtil.getInstance().debug("== esteng get onShareAward,type="+type);
                    return callBack.onShareAward(type);
                }
                return null;
            }

            // Passes the SDK's three strings to the app unchanged, without the success mapping the
            // other events apply.
            @Override
            public void onGetChannelList(String errorCode, String errMsg,String type) {
                callBack.onGetChannelList(errorCode,errMsg,type);
            }
        };

        // Media-control events read the field mIMixedMediaControlCallBack each time one arrives,
        // so a callback set after init by initMultiScreenConnector still receives them.
        YstApiUtils.IMediaControlCallBack iMediaControlCallBack = new YstApiUtils.IMediaControlCallBack() {
            @Override
            public void onMiracast(String errorCode, String errMsg, String yangshiUrl, String type) {
                if (mIMixedMediaControlCallBack != null) {
                    // "0000" is logged as success and "0200" as a refusal, but every code, these
                    // two included, is forwarded to the app unchanged.
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0000")) {
                        LogUtil.getInstance().debug("== esteng投屏成功!");
                    } else if(!TextUtils.isEmpty(errorCode) && errorCode.equals("0200")){
                        LogUtil.getInstance().debug("== esteng投屏拒绝!");
                    }else{
                        LogUtil.getInstance().debug("== esteng投屏失败,code="+errorCode+",message="+errMsg);
                    }
                    mIMixedMediaControlCallBack.onMiracast(errorCode, errMsg, yangshiUrl, type);
                }
            }

            @Override
            public void onExitMiracast(int currentTime, String type) {
                if (mIMixedMediaControlCallBack != null) {
                    LogUtil.getInstance().debug("== esteng退出投屏成功,电视退出播放的时间点="+currentTime);
                    mIMixedMediaControlCallBack.onExitMiracast(currentTime, type);
                }
            }

            @Override
            public void onKickedOut() {
                if (mIMixedMediaControlCallBack != null) {
                    LogUtil.getInstance().debug("== esteng通知用户被踢");
                    mIMixedMediaControlCallBack.onKickedOut();
                }
            }

            // A result is usable only when the code is "0000" and the list is non-empty; otherwise
            // onPull gets the code, the message and a null list. For a usable result the tag picks
            // the route: "PULL_SCREEN" converts every item, "GET_TV_STATE" reads only the first,
            // and any other tag sends nothing to the app.
            @Override
            public void onPull(String errorCode, String errMsg, List<YstApiUtils.Content> mSeekContentList,String tag) {
                if (mIMixedMediaControlCallBack != null) {
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0000") && mSeekContentList != null && mSeekContentList.size() > 0) {
                        if("PULL_SCREEN".equals(tag)) {
                            // Copies each SDK Content field by field into the app's Content bean
                            // and skips null items, so the list can be shorter than the SDK list.
                            List<Content> list = new ArrayList<Content>();
                            for (int i = 0; i < mSeekContentList.size(); i++) {
                                YstApiUtils.Content content = mSeekContentList.get(i);
                                if (content != null) {
                                    Content itvContent = new Content();
                                    itvContent.setFormType(content.getFormType());
                                    itvContent.setName(content.getName());
                                    itvContent.setCountry(content.getCountry());
                                    itvContent.setIntergrity(content.getIntergrity());
                                    itvContent.setBroadcastType(content.getBroadcastType());
                                    itvContent.setBroadcastAge(content.getBroadcastAge());
                                    itvContent.setIssuer(content.getIssuer());
                                    itvContent.setLanguage(content.getLanguage());
                                    itvContent.setUrl(content.getUrl());
                                    itvContent.setTvPlayUrl(content.getTvPlayUrl());
                                    itvContent.setCurrentTime(content.getCurrentTime());
                                    itvContent.setContentId(content.getContentId());
                                    itvContent.setPContentId(content.getPContentId());
                                    itvContent.setNext(content.getNext());
                                    itvContent.setObjType(content.getObjType());
                                    itvContent.setUserToken(content.getUserToken());
                                    itvContent.setUserNum(content.getUserNum());
                                    itvContent.setCmId(content.getCmId());
                                    itvContent.setChildContId(content.getChildContId());
                                    itvContent.setNodeId(content.getNodeId());
                                    itvContent.setTvPlayUrl(content.getTvPlayUrl());
                                    itvContent.setUserId(content.getUserId());
                                    itvContent.setCustomExtParam(content.getCustomExtParam());
                                    itvContent.setLowRateUrl(content.getLowRateUrl());
                                    itvContent.setLowTvPlayUrl(content.getLowTvPlayUrl());
                                    itvContent.setMidRateUrl(content.getMidRateUrl());
                                    itvContent.setMidTvPlayUrl(content.getMidTvPlayUrl());
                                    itvContent.setHighRateUrl(content.getHighRateUrl());
                                    itvContent.setHighTvPlayUrl(content.getHighTvPlayUrl());
                                    itvContent.setIsMultiVideoMode(content.isIsMultiVideoMode());
                                    itvContent.setIsUrlEnbale(content.getIsUrlEnable());
                                    itvContent.setCode(content.getCode());
                                    itvContent.setsNo(content.getsNo());
                                    itvContent.setPlaySource(content.getPlaySource());
                                    list.add(itvContent);
                                }
                            }
                            mIMixedMediaControlCallBack.onPull(errorCode, errMsg, list);
                            LogUtil.getInstance().debug("== esteng拉屏成功,Content=" + list.toString());
                        }else if("GET_TV_STATE".equals(tag)){
                            // the TV state is carried in the first item's current time
                            LogUtil.getInstance().debug("== sbyst电视状态state="+mSeekContentList.get(0).getCurrentTime());
                            // Reading index 0 cannot fail here, because the outer condition
                            // already requires a non-empty list.
                            int state = mSeekContentList.get(0).getCurrentTime();
                            mIMixedMediaControlCallBack.onTvState(state);
                            if("".equals(state)){
                                LogUtil.getInstance().debug("== esteng没有成功获取电视状态结果通知");
                            }else{
                                LogUtil.getInstance().debug("== esteng获取电视状态 CurrentTime="+state);
                            }

                        }
                    }else{
                        LogUtil.getInstance().debug("== esteng拉屏失败,code="+errorCode+",errMsg="+errMsg);
                        mIMixedMediaControlCallBack.onPull(errorCode, errMsg, null);
                    }
                }
            }

        };

        LogUtil.getInstance().debug("== esteng SDK正在初始化!channelId="+lastMsid);
        // The instance returned by this call is discarded; the one kept in ystApiUtils comes from
        // init on the next line.
        YstApiUtils.getYstApiUtils();
        // Both adapters are handed to the SDK here, so SDK events can start reaching this class
        // only after this call.
        ystApiUtils = YstApiUtils.init((Activity) context, lastMsid,imsSdkCallBack, iMediaControlCallBack);
    }

    @Override
    public void setDefaultUser(String deviceId, String userName, String imgUrl, String type) throws Exception {

    }

    @Override
    public void fetchBinds() throws Exception {

    }

    @Override
    public void fetchBarcode(String type, WscStatisticsInfo wscStatisticsInfo) throws Exception {

    }

    /**
     * Sends the barcode and chargeCode to connectTv, and the outcome returns through onBind.
     * wscStatisticsInfo is not sent to the SDK and only decides whether the call is logged.
     */
    @Override
    public void bind(String barcode, String chargeCode, WscStatisticsInfo wscStatisticsInfo) throws Exception {
        YstApiUtils.getYstApiUtils().connectTv(barcode,chargeCode);
        if(wscStatisticsInfo!=null){
            LogUtil.getInstance().debug("== 调用易视腾扫码关联电视接口,barcode="+barcode+",m_mscid_name="+chargeCode+",wscStatisticsInfo="+
                    wscStatisticsInfo.toString());
        }
    }

    /**
     * The SDK reports the outcome through onUnBind, which maps it to "0000" or "4000".
     */
    @Override
    public void unBind(String deviceId) throws Exception {
        YstApiUtils.getYstApiUtils().unBind(deviceId);
        LogUtil.getInstance().debug("== 调用易视腾解绑某个电视接口,unMsid="+deviceId);
    }

    /**
     * mType is forwarded to the SDK, and the list comes back through onFetchBinds together with a
     * type string.
     */
    @Override
    public void getTvList(String mType) throws Exception {
        YstApiUtils.getYstApiUtils().getTvList(mType);
        LogUtil.getInstance().debug("== 调用易视腾获取电视列表接口!");
    }

    @Override
    public void deInit() {
        YstApiUtils.getYstApiUtils().deInit();
        LogUtil.getInstance().debug("== 调用易视腾释放SDK接口!");
    }

    @Override
    public void start(String type, WscStatisticsInfo wscStatisticsInfo) throws Exception {

    }

    @Override
    public void start(String type, String action, WscStatisticsInfo wscStatisticsInfo, boolean isStartPlay) throws Exception {

    }

    @Override
    public void stop() {

    }

    /**
     * Only stores the media callback and does not use the context. It must run before push, pull
     * or getTvState for their results to reach the app.
     */
    @Override
    public void initMultiScreenConnector(Context context, IMixedMediaControlCallBack mIMixedMediaControlCallBack) {
        this.mIMixedMediaControlCallBack = mIMixedMediaControlCallBack;
        LogUtil.getInstance().debug("== 设置IMixedMediaControlCallBack回调接口!");
    }

    /**
     * Sends only the first item of contentList; any later items are ignored. That item is copied
     * field by field into an SDK Content, remembered in mContent, and cast with miracast, and the
     * result returns through onMiracast. An empty list or a null first item only logs.
     */
    @Override
    public void push(List<Content> contentList) throws Exception {
        if (contentList != null && contentList.size() > 0) {
            Content content = contentList.get(0);
            if (content != null) {
                YstApiUtils.Content originalContent = new YstApiUtils.Content();
                originalContent.setBeginTime(content.getBeginTime());
                originalContent.setEndTime(content.getEndTime());
                originalContent.setLowRateUrl(content.getLowRateUrl());
                originalContent.setLowTvPlayUrl(content.getLowTvPlayUrl());
                originalContent.setMidRateUrl(content.getMidRateUrl());
                originalContent.setMidTvPlayUrl(content.getMidTvPlayUrl());
                originalContent.setHighRateUrl(content.getHighRateUrl());
                originalContent.setHighTvPlayUrl(content.getHighTvPlayUrl());
                originalContent.setIsMultiVideoMode(content.isIsMultiVideoMode());
                originalContent.setObjType(content.getObjType());
                originalContent.setUserToken(content.getUserToken());
                originalContent.setUserNum(content.getUserNum());
                originalContent.setMId(content.getMId());
                originalContent.setCmId(content.getCmId());
                originalContent.setChildContId(content.getChildContId());
                originalContent.setNodeId(content.getNodeId());
                originalContent.setTvPlayUrl(content.getTvPlayUrl());
                originalContent.setUserId(content.getUserId());
                originalContent.setCustomExtParam(content.getCustomExtParam());
                originalContent.setFormType(content.getFormType());
                originalContent.setName(content.getName());
                originalContent.setCountry(content.getCountry());
                originalContent.setIntergrity(content.getIntergrity());
                originalContent.setBroadcastType(content.getBroadcastType());
                originalContent.setBroadcastAge(content.getBroadcastAge());
                originalContent.setIssuer(content.getIssuer());
                originalContent.setLanguage(content.getLanguage());
                originalContent.setUrl(content.getUrl());
                originalContent.setCurrentTime(content.getCurrentTime());
                originalContent.setContentId(content.getContentId());
                originalContent.setPContentId(content.getPContentId());
                originalContent.setNext(content.getNext());
                originalContent.setIsUrlEnable(content.getIsUrlEnbale());
                originalContent.setCode(content.getCode());
                originalContent.setsNo(content.getsNo());
                originalContent.setPlaySource(content.getPlaySource());
                // Assigned before miracast runs, so the item stays recorded for endVideoPlay even
                // if that call throws.
                mContent = originalContent;
                YstApiUtils.getYstApiUtils().miracast(originalContent);
                LogUtil.getInstance().debug("== 调用易视腾投屏接口,originalContent="+content.toString());
                return;
            }
        }
        LogUtil.getInstance().debug("== 调用易视腾投屏接口,但投屏内容为空");
    }

    /**
     * Unlike push, this sends the whole list in a single miracast call. The field is overwritten
     * even when the input is null or empty; a null input turns off the list branch of
     * endVideoPlay.
     */
    @Override
    public void pushYst(List<YstApiUtils.MContent> mMContentList) throws Exception {
        this.mMContentList = mMContentList;
        if (this.mMContentList != null && this.mMContentList.size() > 0) {
            YstApiUtils.getYstApiUtils().miracast(mMContentList);
            LogUtil.getInstance().debug("== 调用易视腾投屏接口");
        } else {
            LogUtil.getInstance().debug("== 调用易视腾投屏接口,但投屏内容为空");
        }
    }

    @Override
    public void seek(int ts) throws Exception {

    }

    /**
     * The op string goes to the SDK as a key event with an empty second argument; voiceControl
     * uses the same call with the "xiri" key and the spoken text.
     */
    @Override
    public void control(String op) throws Exception {
        YstApiUtils.getYstApiUtils().sendKeyEvent(op,"");
        LogUtil.getInstance().debug("== 调用易视腾发送遥控器指令接口,key="+op);
    }

    @Override
    public void control(int volume) throws Exception {

    }

    @Override
    public void barrage(String content) throws Exception {

    }

    @Override
    public void search(String keyword) throws Exception {

    }

    @Override
    public void booking(List<Content> contentList) throws Exception {

    }

    @Override
    public void getContentInfo() throws Exception {

    }

    /**
     * The pulled content comes back asynchronously through onPull in the media callback, not as a
     * return value.
     */
    @Override
    public void pull() throws Exception {
        YstApiUtils.getYstApiUtils().pullScreen();
        LogUtil.getInstance().debug("== 调用易视腾拉屏接口!");
    }

    @Override
    public void getCurrentTime() throws Exception {

    }

    @Override
    public void getPlayerStatus() throws Exception {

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
    public void getCustomStatusInfo(int customCode, String jsonMap) throws Exception {

    }

    /**
     * Sends "exit" for each remembered push that is non-null, the list first and then the single
     * item; if neither push method has run, nothing is sent. Neither field is cleared afterwards,
     * so calling this again sends "exit" again.
     */
    @Override
    public void endVideoPlay() throws Exception {
        LogUtil.getInstance().debug("== 调用易视腾结束视频播放接口");
        if(mMContentList!=null){
            YstApiUtils.getYstApiUtils().miracastControl(mMContentList, "exit");
            LogUtil.getInstance().debug("== 结束YST类内容的播放");
        }
        if(mContent!=null){
            YstApiUtils.getYstApiUtils().miracastControl(mContent, "exit");
            LogUtil.getInstance().debug("== 结束MIGU类内容的播放");
        }
    }

    @Override
    public void voiceControl(VoiceControlCommondInfo voiceControlCommondInfo) throws Exception {
        if(voiceControlCommondInfo!=null){
            // A null or empty voice text is sent as "" rather than null.
            YstApiUtils.getYstApiUtils().sendKeyEvent("xiri",!TextUtils.isEmpty(voiceControlCommondInfo.getVoiceText())?voiceControlCommondInfo.getVoiceText():"");
            LogUtil.getInstance().debug("== 调用易视腾发送灵犀文本接口,voiceText="+voiceControlCommondInfo.getVoiceText());
        }
    }

    @Override
    public void setLicensePlate(String licensePlate) {
        // The plate value goes straight to the SDK, and no result is read here.
        YstApiUtils.getYstApiUtils().setLicensePlate(licensePlate);
        LogUtil.getInstance().debug("== 调用易视腾易视腾设置牌照方法,url="+licensePlate);
    }

    @Override
    public void getLicensePlate() {
        YstApiUtils.getYstApiUtils().getLicensePlate();
        LogUtil.getInstance().debug("== 调用易视腾获取牌照方法");
    }

    @Override
    public void rFourVideoPlayStatus(List<Content> remoteMultiScreenConnectorList) {

    }

    @Override
    public void setDebugMode(boolean flag) {

    }

    @Override
    public void setFileLogMode(boolean flag) {

    }

    @Override
    public void rPull(List<Content> remoteMultiScreenConnectorList) {

    }

    @Override
    public void rGetContent(List<Content> remoteMultiScreenConnectorList) {

    }

    @Override
    public void rCurrentTime(int time) {

    }

    @Override
    public void rPlayerStatus(int status) {

    }

    @Override
    public void rTotalTime(int time) {

    }

    @Override
    public void rSearch(List<Content> remoteMultiScreenConnectorList) {

    }

    @Override
    public void rVolume(int volume) {

    }

    @Override
    public void rLight(int light) {

    }

    @Override
    public void rCustomStatusInfo(int customCode, String jsonMap) {

    }

    @Override
    public void rPassiveCommonInfo(RPassiveInfo remoteMultiScreenControlBean) {

    }

    @Override
    public void rPassiveVideoContent(List<Content> remoteMultiScreenConnectorList) {

    }

    /**
     * Packs the arguments into a string map under the SDK's keys as they stand: userId goes under
     * "userName" and userName under "userPassWord". The login outcome returns through onLogin.
     */
    @Override
    public void login(String phoneNO, String userId, String userName, String userNickName, String headImg) {
        Map<String, String> softMap = new HashMap<String, String>();
        softMap.put("phoneNo",phoneNO);
        softMap.put("userName",userId);
        softMap.put("userPassWord",userName);
        softMap.put("userNickName",userNickName);
        softMap.put("userHeadImg",headImg);
        YstApiUtils.getYstApiUtils().login(softMap);
        // the password is masked before logging
        Map<String, String> logMap = new HashMap<String, String>(softMap);
        logMap.put("userPassWord", "***");
        LogUtil.getInstance().debug("== 调用易视腾登录接口,map="+logMap.toString());
    }

    /**
     * Always returns false, since this adapter keeps no started or connecting state; isConnecting
     * and isUserCancel do the same.
     */
    @Override
    public boolean isStart() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    /**
     * The SDK reports the outcome through onNotification, which the init callback turns into a
     * boolean.
     */
    @Override
    public void notification(String oldPhoneNumber, String newPhoneNumber, String userId) {
        YstApiUtils.getYstApiUtils().notification(oldPhoneNumber,newPhoneNumber,userId);
        LogUtil.getInstance().debug("== 调用易视腾手机号更换通知接口,phoneNo="+oldPhoneNumber+",newPhoneNo="+newPhoneNumber+",userId="+userId);
    }

    @Override
    public boolean isUserCancel() {
        return false;
    }

    @Override
    public void loginOut() {
        YstApiUtils.getYstApiUtils().loginOut();
        LogUtil.getInstance().debug("== 调用易视腾退出账号接口");
    }

    @Override
    public void loginAgain() {
        // Delegates to the SDK's XMPP re-login; no result is returned here.
        YstApiUtils.getYstApiUtils().xmppLoginAgain();
        LogUtil.getInstance().debug("== 调用易视腾被踢后重新登录接口");
    }

    @Override
    public void stopXmpp() {
        YstApiUtils.getYstApiUtils().stopXmpp();
        LogUtil.getInstance().debug("== 调用易视腾被踢后重新登录接口");
    }

    @Override
    public void againConnect() {
        YstApiUtils.getYstApiUtils().againConnect();
        LogUtil.getInstance().debug("== 调用易视腾被踢后重新登录接口");
    }

    @Override
    public void setTvSelect(String currentTVId) {
        // The SDK's boolean answer is only logged and is not passed back to the caller.
        boolean istrue = YstApiUtils.getYstApiUtils().setTvSelect(currentTVId);
        LogUtil.getInstance().debug("== 调用易视腾选中某个电视接口,id="+currentTVId+",istrue="+istrue);
    }

    @Override
    public void getTvState() {
        // No result is returned here; a TV state reaches the app only through the "GET_TV_STATE"
        // branch of onPull, which calls onTvState.
        YstApiUtils.getYstApiUtils().getTvState();
        LogUtil.getInstance().debug("== 调用易视腾判断电视状态");
    }

    @Override
    public void convertContent(Map<String, String> paramMap) {
        // The converted list goes to mIMixedMsSdkCallBack, and both branches forward the same
        // three arguments, so only the log differs. If init never stored a callback, the result is
        // dropped. The success log prints mContent, the last pushed item, not the converted data.
        YstApiUtils.getYstApiUtils().convertContent(paramMap, new YstApiUtils.ConvertCallBack() {
            @Override
            public void onConvertContent(String errCode, String errMsg, List<YstApiUtils.MContent> data) {

                if (mIMixedMsSdkCallBack != null) {
                    if(getBoolean(errCode)){
                        mIMixedMsSdkCallBack.onConvertContent(errCode, errMsg, data);
                        LogUtil.getInstance().debug("==  zalritix 内容和咪咕内容转化成功,Content="+(mContent!=null?mContent.toString():""));
                    } else{
                        LogUtil.getInstance().debug("==  zalritix 内容和咪咕内容转化失败,message="+errMsg);
                        mIMixedMsSdkCallBack.onConvertContent(errCode, errMsg, data);
                    }

                }
            }
        });
        if(paramMap!=null){
            LogUtil.getInstance().debug("== zalritix 内容和咪咕内容转化,map="+paramMap.toString());
        }
    }

    @Override
    public void channelList(Map<String, String> map) {
        // Supplies a one-off SDK callback in which only onGetChannelList does anything, passing
        // the raw strings to the callback stored by init; every other event sent to this callback
        // is ignored.
        YstApiUtils.getYstApiUtils().channelList(map, new YstApiUtils.IMSSdkCallBack() {
            @Override
            public void onInit(String errCode, String errmsg) {

            }

            @Override
            public void onLogin(String errCode, String errmsg) {

            }

            @Override
            public void onFetchBinds(String errCode, String errmsg, List<YstApiUtils.MsDevice> msDevice,String type) {

            }

            @Override
            public void onNotification(String errCode, String errmsg) {

            }

            @Override
            public void onBind(String errCode, String errmsg, List<YstApiUtils.MsDevice> msDevice) {

            }

            @Override
            public void onUnBind(String errCode, String errmsg) {

            }

            @Override
            public String onShareAward(int type) {
                return null;
            }

            @Override
            public void onGetChannelList(String errorCode, String errMsg, String ystChannelListStr) {
                mIMixedMsSdkCallBack.onGetChannelList(errorCode, errMsg, ystChannelListStr);
            }
        });
        // The map is logged only when it is non-null, after it has already been handed to the SDK
        // above.
        if(map!=null){
            LogUtil.getInstance().debug("== zalritix 内容和咪咕内容转化,map="+map.toString());
        }
    }

    @Override
    public void batchExchangeContent(BatchExchangeParam batchExchangeParam, MsSdk.ExchangeContentCallback exchangeContentCallback) throws Exception {

    }

    // "0000" is the SDK's success code
    private boolean getBoolean(String code){
        // TextUtils.equals accepts null, so a null code returns false instead of throwing.
        if(TextUtils.equals(code,"0000")){
            return true;
        }
        return false;
    }
}
