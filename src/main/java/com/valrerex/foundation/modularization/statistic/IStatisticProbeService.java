package com.valrerex.foundation.modularization.statistic;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.arouter.Action;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 埋点统计服务
 */
public interface IStatisticProbeService extends IProvider {
    /**
     * 统计埋点
     *
     * @param paramsMap
     */
    public void onEventProbe(Map<String, String> paramsMap, String eventId, int valid);

    /**
     * Shorter form of the probe call with no eventId or valid flag, so all event data must travel
     * in paramsMap.
     */
    public void onEventProbe(Map<String, String> paramsMap);

    /**
     * 统计跳转链接埋点
     *
     * @param actionBean
     */
    public void probeIntercepter(Action actionBean);

    /**
     * 统计跳转链接埋点
     *
     * @param json
     */
    public void probeIntercepter(JSONObject json);

    /**
     * 上传图片，并统计埋点
     */
    public void sdkPicProb(Map<String, String> params);


    /**
     * 录屏截图
     */
    public void sdkCustomeProbe(String filePath, String accessToken, Map<String, String> params);

    /**
     * 统计埋点数据
     */
    public void sdkProbe(Context context, Map<String, String> params, int eventType);


    /**
     * 用于环绕屏探针统计
     *
     * @param context
     * @param contentId
     */
    public void miracastRemoteControllerProbe(Context context, String contentId);

    /**
     * 切换清晰度探针统计
     *
     * @param context
     * @param contentId  内容id
     * @param resourceId 资源id
     * @param videoId    视频id
     */
    public void miracastSwitchDefinitionProbe(Context context, String contentId, String resourceId, String videoId);

    /**
     * 绑定多屏设备探针统计服务
     *
     * @param context
     * @param contentId 内容id
     * @param videoId   视频id
     */
    public void miracastBindMultiScreenProbe(Context context, String contentId, String videoId);

    /**
     * 绑定多屏设备成功探针统计服务
     *
     * @param context
     * @param contentId  内容id
     * @param resourceId 资源id
     * @param videoId    视频id
     */
    public void miracastBindMultiScreenSuccessProbe(Context context, String contentId, String resourceId, String videoId);

    /**
     * 解绑多屏设备探针统计服务接口
     *
     * @param context
     * @param contentId  内容id
     * @param resourceId 资源id
     * @param videoId    视频id
     */
    public void miracastUnbindMultiScreenProbe(Context context, String contentId, String resourceId, String videoId);

    /**
     * 语音互动探针统计接口
     *
     * @param context
     * @param contentId
     */
    public void miracastVoiceInteractionProbe(Context context, String contentId);

    /**
     * 切换直播频道探针统计
     *
     * @param context
     * @param contentId
     * @param resourceId
     * @param videoId
     */
    public void miracastChangeLiveChannelProbe(Context context, String contentId, String resourceId, String videoId);

    /**
     * 画面拖动
     *
     * @param context
     */
    public void miracastScreenDragProbe(Context context);

    /**
     * 画面拖动成功
     *
     * @param context
     */
    public void miracastScreenDragSuccessProbe(Context context, String contentId, String resourceId, String videoId, String posistion, String definition);

    /**
     * 环绕屏投屏发起并成功
     *
     * @param context
     * @param contentId
     * @param videoBean
     * @param deviceBean
     */
    public void miracastSendProbe(Context context, String contentId, MiracastVideoInfo videoBean, MiracastDevice deviceBean, String definition);

    /**
     * 环绕屏尝试投屏并失败
     *
     * @param context
     * @param contentId
     * @param definition
     * @param pageSource
     * @param failReason
     */
    public void tryMiracastSendProbe(Context context, String contentId,String definition,String pageSource,String failReason, boolean isConnect);

    /**
     * 环绕屏探针，跨屏投屏
     *
     * @param context
     * @param master_resourceId
     * @param master_contentId
     * @param definition
     */
    public void miracastAcrossScreenProbe(Context context, String master_resourceId, String master_contentId, String definition);

}
