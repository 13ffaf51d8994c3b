/*
 * Implements IMixSdkControl as a facade over three collaborators. Account, binding, logging and
 * lifecycle calls go to the MsSdk singleton; playback queries and replies go to MediaControl; key,
 * search and voice commands go to MsManager. MediaControl and MsManager share the one MsWebSocket
 * created in initMultiScreenConnector, so that method has to run before start or any media or
 * command call. Until then those calls return silently and the status queries report false.
 * Several interface methods have empty bodies and do nothing in this model.
 */
package com.elvilio.client.wsc;

import android.content.Context;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.interfaces.IMixSdkControl;
import com.elvilio.client.wsc.interfaces.IMixedMediaControlCallBack;
import com.elvilio.client.wsc.interfaces.IMixedMsSdkCallBack;
import com.elvilio.client.wsc.tool.MsWebSocket;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.List;
import java.util.Map;

public class WdMsSdkModel implements IMixSdkControl {

    /**
     * Created once by initMultiScreenConnector and kept across stop and deInit, so later start
     * calls reuse the same socket and callback.
     */
    private MsWebSocket mMsWebSocket;
    private MediaControl mMediaControl;
    private MsManager mMsManager;

    public WdMsSdkModel() {

    }

    @Override
    public void init(Context pContext, String pAppId, String pAppSecret, String pOperator, String pEnvironment, String pHostAddr, IMixedMsSdkCallBack pIMixedMsSdkCallBack) throws Exception {
        // The environment argument is not passed on; MsSdk receives the other six values.
        MsSdk.getIstance().init(pContext, pAppId, pAppSecret, pOperator, pHostAddr, pIMixedMsSdkCallBack);
    }

    @Override
    public void initMultiScreenConnector(Context pContext, IMixedMediaControlCallBack pIMixedMediaControlCallBack){
        LogUtil.getInstance().debug("== call initMultiScreenConnector !");
        // Each collaborator is created only while still null, so repeated calls keep the first
        // socket and ignore a later callback.
        if (null == mMsWebSocket) {
            mMsWebSocket = new MsWebSocket(pContext, pIMixedMediaControlCallBack);
            LogUtil.getInstance().debug("== call initMultiScreenConnector new MsWebSocket");
        }
        if (null == mMediaControl) {
            // MediaControl and MsManager get the same socket instance, so both send over one
            // connection and see the same started state.
            mMediaControl = new MediaControl(mMsWebSocket);
            LogUtil.getInstance().debug("== call initMultiScreenConnector new MediaControl");
        }
        if (null == mMsManager) {
            mMsManager = new MsManager(mMsWebSocket);
            LogUtil.getInstance().debug("== call initMultiScreenConnector new MsManager");
        }
    }

    @Override
    public void start(String macId, String deviceId, WscStatisticsInfo pWsStatisticsInfo,boolean isRebind) throws Exception {
        LogUtil.getInstance().debug("== call start msid="+macId+",m_msid="+deviceId+",isFirstBind="+isRebind);
        // Does nothing when initMultiScreenConnector has not run; exceptions from the socket's
        // start reach the caller.
        if (null != mMsWebSocket){
            LogUtil.getInstance().debug("== isStart="+mMsWebSocket.isStart());
            mMsWebSocket.start(macId, deviceId, pWsStatisticsInfo,isRebind);
        }
    }
  
    @Override
    public void start(String pWsAddr, WscStatisticsInfo pWsStatisticsInfo) throws Exception {
        LogUtil.getInstance().debug("== call start msid="+pWsAddr);
        if (null != mMsWebSocket){
            LogUtil.getInstance().debug("== isStart="+mMsWebSocket.isStart());
            // This overload connects to a given address instead of using the two device
            // identifiers.
            mMsWebSocket.start(pWsAddr, pWsStatisticsInfo);
        }
    }

    @Override
    public void stop() {
        if (null != mMsWebSocket) {
            // Stops only the socket; MsSdk keeps its state until deInit.
            mMsWebSocket.stop();
        }
    }

    @Override
    public void deInit() {
        // Calls only MsSdk.deInit; the socket and its two users stay allocated, and stop is not
        // called on the socket here.
        MsSdk.getIstance().deInit();
    }

    @Override
    public boolean isStart() {
        // Reports false rather than throwing when no socket exists yet.
        if (null != mMsWebSocket) {
            return mMsWebSocket.isStart();
        }
        return false;
    }

    @Override
    public boolean isConnecting() {
        if (null != mMsWebSocket) {
            return mMsWebSocket.isConnecting();
        }
        return false;
    }

    @Override
    public boolean isUserCancel() {
        if (null != mMsWebSocket) {
            return mMsWebSocket.isUserCancel();
        }
        return false;
    }

    @Override
    public void setDebugMode(boolean pIsDebug) {
        // Both mode switches go through MsSdk rather than setting LogUtil directly.
        MsSdk.getIstance().setDebugMode(pIsDebug);
    }

    @Override
    public void setFileLogMode(boolean pIsSave) {
        MsSdk.getIstance().setFileLogMode(pIsSave);
    }

    @Override
    public void push(List<Content> pContentList) throws Exception {
        // The media methods forward to MediaControl and skip the call while it has not been
        // created; exceptions it raises reach the caller.
        if (null != mMediaControl) {
            mMediaControl.push(pContentList);
        }
    }

    @Override
    public void pull() throws Exception {
        if (null != mMediaControl) {
            mMediaControl.pull();
        }
    }

    @Override
    public void barrage(String pContentJson) throws Exception {
        if (null != mMediaControl) {
            mMediaControl.barrage(pContentJson);
        }
    }

    @Override
    public void getPlayerStatus() throws Exception {
        if (null != mMediaControl) {
            mMediaControl.getPlayerStatus();
        }
    }

    @Override
    public void getCurrentTime() throws Exception {
        if (null != mMediaControl) {
            mMediaControl.getCurrentTime();
        }
    }

    @Override
    public void getTotalTime() throws Exception {
        if (null != mMediaControl) {
            mMediaControl.getTotalTime();
        }
    }

    @Override
    public void getVolume() throws Exception {
        if (null != mMediaControl) {
            mMediaControl.getVolume();
        }
    }

    @Override
    public void getLight() throws Exception {
        if (null != mMediaControl) {
            mMediaControl.getLight();
        }
    }

    @Override
    public void getContentInfo() throws Exception {
        if (null != mMediaControl) {
            mMediaControl.getContentInfo();
        }
    }

    @Override
    public void getCustomStatusInfo(int pCustomStatus, String pCustomValue) throws Exception {
        if (null != mMediaControl) {
            mMediaControl.getCustomStatusInfo(pCustomStatus,pCustomValue);
        }
    }

    @Override
    public void seek(int pTime) throws Exception {
        if (null != mMediaControl) {
            mMediaControl.seek(pTime);
        }
    }

    @Override
    public void booking(List<Content> pContentList) throws Exception {
        if (null != mMediaControl) {
            mMediaControl.booking(pContentList);
        }
    }

    @Override
    public void control(int pCmd) throws Exception {
        // The command methods forward to MsManager, which throws when the socket is not started;
        // before initMultiScreenConnector they do nothing instead.
        if (null != mMsManager) {
            mMsManager.control(pCmd);
        }
    }

    @Override
    public void endVideoPlay() throws Exception {
        if (null != mMsManager) {
            mMsManager.endVideoPlay();
        }
    }

    @Override
    public void search(String pContentJson) throws Exception {
        if (null != mMsManager) {
            mMsManager.search(pContentJson);
        }
    }

    @Override
    public void voiceControl(VoiceControlCommondInfo pCommondInfo) throws Exception {
        if (null != mMsManager) {
            mMsManager.voiceControl(pCommondInfo);
        }
    }

    @Override
    public void rPull(List<Content> pContentList) {
        // The r-prefixed methods pass results on to MediaControl and declare no checked
        // exceptions.
        if (null != mMediaControl) {
            mMediaControl.rPull(pContentList);
        }
    }

    @Override
    public void rPlayerStatus(int pSstatus) {
        if (null != mMediaControl) {
            mMediaControl.rPlayerStatus(pSstatus);
        }
    }

    @Override
    public void rCurrentTime(int pCurrentTime) {
        if (null != mMediaControl) {
            mMediaControl.rCurrentTime(pCurrentTime);
        }
    }

    @Override
    public void rTotalTime(int pTotalTime) {
        if (null != mMediaControl) {
            mMediaControl.rTotalTime(pTotalTime);
        }
    }

    @Override
    public void rVolume(int pVolume) {
        if (null != mMediaControl) {
            mMediaControl.rVolume(pVolume);
        }
    }

    @Override
    public void rLight(int pLight) {
        if (null != mMediaControl) {
            mMediaControl.rLight(pLight);
        }
    }

    @Override
    public void rGetContent(List<Content> pContentList) {
        if (null != mMediaControl) {
            mMediaControl.rGetContent(pContentList);
        }
    }

    @Override
    public void rFourVideoPlayStatus(List<Content> pContentJson) {
        if (null != mMediaControl) {
            mMediaControl.rFourVideoPlayStatus(pContentJson);
        }
    }

    @Override
    public void rPassiveVideoContent(List<Content> pContentJson) {
        if (null != mMediaControl) {
            mMediaControl.rPassiveVideoContent(pContentJson);
        }
    }

    @Override
    public void rPassiveCommonInfo(RPassiveInfo pRPassiveInfo) {
        if (null != mMediaControl) {
            mMediaControl.rPassiveCommonInfo(pRPassiveInfo);
        }
    }

    @Override
    public void rCustomStatusInfo(int pCustomStatus, String pCustomValue) {
        if (null != mMediaControl) {
            mMediaControl.rCustomStatusInfo(pCustomStatus,pCustomValue);
        }
    }

    @Override
    public void rSearch(List<Content> pContentJson) {
        if (null != mMediaControl) {
            mMediaControl.rSearch(pContentJson);
        }
    }

    @Override
    public void batchExchangeContent(BatchExchangeParam exchageParam, final MsSdk.ExchangeContentCallback pExchangeContentCallback) throws Exception {
        // Goes straight to MsSdk and does not use the socket fields.
        MsSdk.getIstance().batchExchangeContent(exchageParam,pExchangeContentCallback);
    }

    @Override
    public void notification(String tvName, String product, String server) {

    }

    @Override
    public void login(String licencePlate, String stbid, String tvId, String password, String vipFlag){

    }

    @Override
    public void loginAgain(){

    }

    @Override
    public void getLicensePlate() {

    }

    @Override
    public void loginOut(){

    }

    @Override
    public void setLicensePlate(String licensePlate) {

    }

    @Override
    public void setTvSelect(String tvId) {

    }

    @Override
    public void channelList(Map<String, String> data) {

    }

    @Override
    public void getTvList(String msg) throws Exception {

    }

    @Override
    public void getTvState() {

    }

    @Override
    public void convertContent(Map<String, String> data) {

    }

    /**
     * The string overload of control is empty; only the integer form reaches MsManager.
     */
    @Override
    public void control(String msg) throws Exception {

    }

    @Override
    public void fetchBinds() throws Exception {
        // This and the binding and user calls below go to MsSdk and do not touch the socket
        // fields.
        MsSdk.getIstance().fetchBinds();
    }

    @Override
    public void fetchBarcode(String mVerifyCode,  WscStatisticsInfo pWsStatisticsInfo) throws Exception {
        MsSdk.getIstance().fetchBarcode(mVerifyCode,pWsStatisticsInfo);
    }

    @Override
    public void bind(String pDeviceId, String pUserToken, WscStatisticsInfo pWsStatisticsInfo) throws Exception {
        MsSdk.getIstance().bind(pDeviceId, pUserToken,pWsStatisticsInfo);
    }

    @Override
    public void unBind(String pDeviceId) throws Exception {
        MsSdk.getIstance().unBind(pDeviceId);
    }

    @Override
    public void againConnect() {
    }

    @Override
    public void stopXmpp() {
    }

    @Override
    public void setDefaultUser(String pUserId, String pUserName, String pUserType, String pUserToken) throws Exception {
        MsSdk.getIstance().setDefaultUser(pUserId, pUserName, pUserType, pUserToken);
    }

    @Override
    public void pushYst(List<YstApiUtils.MContent> mContentList) throws Exception {

    }
}
