/*
 * Receives media-side events from the SDK: WebSocket status changes, incoming commands such as
 * pull, push, search, control and seek, and query and response pairs split into overloads, where
 * the no-argument form is the request and the form with a value is the reply. Custom JSON
 * messages, barrage, booking, voice commands, passive notices and a kicked-out signal also arrive
 * here.
 */
package com.elvilio.client.wsc.interfaces;

import com.elvilio.client.bean.BookingData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.tool.WebSocketClient;

import java.util.List;

public interface IMixedMediaControlCallBack {
    /**
     * Carries the client's Status value together with an int state, so listeners can react to
     * connection changes.
     */
    void reportWebsocketStatus(WebSocketClient.Status status,int state);

    void onPull();

    /**
     * The overload with an action id, device id and content list carries a pull with data, while
     * onPull() carries none.
     */
    void onPull(String actionId,String deviceId, List<Content> contentList);
    void onSearch(String keyWord);

    void onPush(List<Content> dtoList);

    void onControl(String command);

    void onSeek(int number);

    void onTvState(int state);

    void onSearchResponse(List<Content> contentList);

    void onCurrentTime();


    void onPassiveVideoContent(List<Content> contentList);//通知点播视频的内容数据

    void onEndVideoPlay();
    //配置不成功回调
    void onError(String code, String errCode, String msg);
    //接受到managerId回调
    void onConnectedNotify(String manageId, boolean isConnected);
    //下载或上传数据为空回调
    void onVideoContent(List<Content> dtoList);
    /**
     * The no-argument overload sits beside onVideoContent(List), in the same request and reply
     * pattern as onVolume and onTotalTime.
     */
    void onVideoContent();
    //服务端响应查询当前播放进度
    void onCurrentTime(int time);
    //查询媒体总时长
    void onTotalTime();
    //媒体总时长响应返回
    void onTotalTime(int totalTime);

    /**
     * 媒体音量查询
     */
    void onVolume();

    /**
     * 媒体音量响应 两个设备绑定并连接才可以成功，否则失败
     *
     * @param volume 媒体音量
     */
    void onVolume(int volume);

    void onPlayerStatus();

    //light
    void onLight();

    void onLight(int light);


    //媒体播放状态响应 两个设备绑定并连接才可以成功，否则失败
    void onPlayerStatus(int status);

    void onExitMiracast(int errno,String msg);

    void onMiracast(String code, String id, String name, String type);

    void onFourVideoStatus(List<Content> list);
    /**
     * 发送弹幕
     *
     * @param title
     */
    void onBarrage(String title);

    /**
     * 预约
     *
     * @param content
     */
    void onBook(BookingData content);

    /**
     * 语音助手命令
     *
     * @param info
     */
    void onVoiceCommond(VoiceControlCommondInfo info);

    /**
     * 被动通知类消息
     *
     * @param passiveInfo
     */
    void onPassiveInfo(RPassiveInfo passiveInfo);

    /**
     * onCustomInfo and onCustomInfoResponse each take a channel code and a raw JSON string,
     * matching getCustomStatusInfo and rCustomStatusInfo on the control side.
     */
    void onCustomInfo(int wsChannelCode,String jsonStr);
    void onCustomInfoResponse(int wsChannelCode,String jsonStr);
    //被踢出登陆回调
    void onKickedOut();


}
