package com.valrerex.foundation.modularization.advertisement;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.player.VideoBean;
import com.valrerex.foundation.modularization.advertisement.bean.RequestADBean;
import com.valrerex.foundation.modularization.advertisement.interfaces.BaseADCallback;

import java.util.List;

/**
 * 广告中心对外暴露接口
 */
public interface IAdvertisementService extends IProvider {

    /**
     * 原生广告
     */
    int ADTYPE_NATIVE = 0;

    /**
     * 视频广告
     */
    int ADTYPE_VIDEO = 1;

    /**
     * 视频搭贴片
     */
    int ADTYPE_SOWINGVIDEO = 2;

    /**
     * 开屏广告
     */
    int ADTYPE_FLASH = 3;

    /**
     * 视频贴片
     */
    int AD_TYPE_PATCH = 1;

    /**
     * 视频搭贴片
     */
    int AD_TYPE_SOWING = 2;

    /**
     * 获取广告
     *
     * @param requestId    请求标识
     * @param adNum        广告数量
     * @param adSize       广告的尺寸
     * @param place        广告来源
     * @param adCallback   广告回调，监听广告素材返回
     */
    void loadAd(Activity activity, String requestId, int adNum, int adType, int[] adSize, String place, AdCallback adCallback);

    /**
     * 获取广告
     *
     * @param requestId    请求标识
     * @param adNum        广告数量
     * @param adSize       广告的尺寸
     * @param place        广告来源
     * @param adCallback   广告回调，监听广告素材返回
     * @param params 自定义参数
     */
    void loadAd(Activity activity, String requestId, int adNum, int adType, int[] adSize, String[] params, String place,
                String tNodeID, String contentId, String location, AdCallback adCallback);
    /**
     * 加载广告
     *
     * @param requestADBean 广告请求对象
     * @param callback      广告回调，监听广告素材返回
     */
    void loadAd(RequestADBean requestADBean, BaseADCallback callback);

    /**
     * 生命周期相应方法
     */
    void onStart();

    /**
     * onResume, onPause, onStop and onDestory go with onStart as lifecycle hooks, each meant to be
     * called from the host's matching lifecycle callback.
     */
    void onResume();

    void onPause();

    void onStop();

    /**
     * Only the teardown hook; destoryAllAD is a separate call that closes every ad.
     */
    void onDestory();

    /**
     * 关闭所有广告
     */
    void destoryAllAD();

    /**
     * 当前是否正在播放广告
     */
    boolean curIsPlayingAD();

    /**
     * 判断当前广告是否适合播放
     */
    boolean curADIsFitPlay(VideoBean videoBean);

    /**
     * Callback for the two loadAd overloads that take an Activity. The RequestADBean overload
     * reports through BaseADCallback instead, so results of one never reach the other.
     */
    interface AdCallback {
        /**
         * 广告加载完成
         *
         * @param adList 返回广告资源
         */
        void adLoaded(List<AdvertisementBean> adList);

        /**
         * 广告加载失败
         *
         * @param e 加载失败的异常
         */
        void adLoadFailed(Exception e);

    }
}
