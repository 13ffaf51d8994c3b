/*
 * Receives results of account and TV-binding operations, mostly as a success flag or ids plus a
 * message string.
 */
package com.elvilio.client.wsc.interfaces;

import com.elvilio.client.wsc.bean.MsDevice;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.List;

public interface IMixedMsSdkCallBack{
    /**
     * sdk初始化是否成功回调
     */
    void onInit(boolean suc, String msg);

    /**
     * 登录结果回调
     *
     * @param suc 是否登录成功
     * @param msg 返回消息
     */
    void onLogin(boolean suc, String msg);

    //上报盒子相关信息回调
    void onNotification(boolean suc, String msg);
    //查询当前使用电视回调
    void onFetchBinds(String recommandDeviceId, boolean valid, String tvId, List<MsDevice> msDeviceList,String msg);
    //绑定电视回调
    void onBind(String tvId, List<MsDevice> tvList);
    //解绑电视回调
    void onUnBind(String tvId, String msg);
    //请求盒子投屏二维码回调
    void onBarcode(String tvId, String barcode, String msg);
    //设置默认电视回调
    void onSetDefaultUser(String defaultDevId, String msg);
    /**
     * The only method here that returns a value, so the implementation must produce a String for
     * the given award type.
     */
    String onShareAward(int awardType);
    void onGetChannelList(String tvId, String myChannelList,String msg);

    void onConvertContent(String type, String programName,List<YstApiUtils.MContent> list);
}
