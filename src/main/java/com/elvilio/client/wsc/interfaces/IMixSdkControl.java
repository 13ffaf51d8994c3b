/*
 * Declares the commands a caller uses to drive a multi-screen SDK: setup and login, TV binding and
 * selection, starting and stopping a connection, and playback, search and content requests toward
 * the bound screen. Many queries come in pairs, a no-argument get method and an r-prefixed method
 * that carries the value (volume, player status, current and total time, light, custom status).
 * Implementations receive their listeners through initMultiScreenConnector, which takes the
 * media-control callback, and init, which takes the account and binding callback. Most request
 * methods declare a checked Exception, so callers must catch or propagate it.
 */
package com.elvilio.client.wsc.interfaces;

import android.content.Context;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.bean.Content;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.List;
import java.util.Map;

/**
 * sdk操作相关接口
 */

public interface IMixSdkControl {
    /**
     * Supplies the listener that receives media events declared in IMixedMediaControlCallBack,
     * such as connection status, incoming commands and query responses.
     */
    void initMultiScreenConnector(Context context,IMixedMediaControlCallBack iMixedMediaControlCallBack);
    void setFileLogMode(boolean isStart);
    void rFourVideoPlayStatus(List<Content> contentList);
    void rGetContent(List<Content> contentList);
    /**
     * Takes no argument and declares Exception, while its counterpart rVolume takes the value and
     * declares none; the get and r pairs below follow the same shape.
     */
    void getVolume() throws Exception;
    void rVolume(int volume);
    void getPlayerStatus() throws  Exception;
    void rPlayerStatus(int status);
    void getCurrentTime() throws Exception;
    void rCurrentTime(int currentTime);
    void getTotalTime() throws Exception;
    void rTotalTime(int total);

    /**
     * 点播视频内容数据给投屏端
     * @param list 点播视频内容数据
     */
    void pushYst(List<YstApiUtils.MContent> list)throws Exception;

    void endVideoPlay() throws Exception;


    /**
     * 发送被动通知类消息给左平台
     */
    void notification(String title, String subTitle, String link);

    /**
     * 上报左屏车牌号
     */
    void setLicensePlate(String licensePlate);
    void getLicensePlate();

    void getLight()throws Exception ;
    void rLight(int lightInt);

    void booking(List<Content> data) throws  Exception;

    void voiceControl(VoiceControlCommondInfo commonInfo)throws Exception;


    void rPassiveCommonInfo(RPassiveInfo passiveInfo);
    /**
     * The channel code and raw JSON string are passed through as given; rCustomStatusInfo carries
     * the same pair in the other direction.
     */
    void getCustomStatusInfo(int wsChannelCode,String json) throws  Exception;
    void rCustomStatusInfo(int wsChannelCode,String json);

    /**
     * Takes the app, package and user identity together with the listener that receives init,
     * login, bind and barcode results.
     */
    void init(Context context, String appId, String packageName,
                     String userId,String nickName,String phone,
                     IMixedMsSdkCallBack iMsSdkCallBack) throws Exception;

    void fetchBinds() throws
            Exception;
    void bind(String deviceId, String userId,WscStatisticsInfo wscStatisticsInfo) throws
            Exception;
    void unBind(String deviceId) throws
            Exception;

    void getTvList(String deviceId) throws Exception;
    void fetchBarcode(String deviceId,WscStatisticsInfo info) throws Exception;

    void setDefaultUser(String defaultDevId, String userId, String nickName,String phone) throws
            Exception;
    /**
     * One overload takes only a recommended device id; the other at the next start also takes a
     * channel number and a flag selecting the channel form.
     */
    void start(String recommandDeviceId,WscStatisticsInfo info) throws
            Exception;

    void setTvSelect(String deviceId);
    void start(String tvId,String channelNo,WscStatisticsInfo info,boolean isChannel) throws Exception;
    void pull() throws Exception;
    /**
     * Commands can be sent as an int code or as a string; both overloads declare Exception.
     */
    void control(int command) throws Exception;
    void control(String command) throws Exception;
    void stop();

    void getContentInfo() throws Exception;

    void search(String word) throws Exception;

    void seek(int number) throws Exception;

    /**
     * 点播视频内容数据给投屏端
     * @param contentList 点播视频内容数据
     */
    void push(List<Content> contentList)throws Exception;
    void barrage(String message) throws Exception;
    
    void deInit();

    void login(String accessToken, String operator, String userName, String userId, String userIcon);
//投屏端相关

    boolean isConnecting();

    /**
     * Takes its input as a string map; the matching result arrives through
     * IMixedMsSdkCallBack.onConvertContent.
     */
    void convertContent(Map<String, String> params);

    void channelList(Map<String, String> params);

    void loginAgain();
    void loginOut();
    void stopXmpp();

    /**
     * 发送当前绑定电视的状态请求，回调通知
     */
    void getTvState();


    void rPull(List<Content> contentList);
    void rSearch(List<Content> contentList);
    void rPassiveVideoContent(List<Content> contentList);


    //sdk 重连接
    void againConnect();

    boolean isStart();

    void setDebugMode(boolean isDebug);

    /**
     * Unlike the other requests, the result is delivered to the callback passed here rather than
     * to a registered listener.
     */
    void batchExchangeContent(BatchExchangeParam exchangeParam, MsSdk.ExchangeContentCallback callback) throws Exception;

    boolean isUserCancel();
}
