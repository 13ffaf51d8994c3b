/*
 * Callback for ad exposure, click and download events; click and download also pass an int type
 * code.
 */
package com.valrerex.foundation.modularization.advertisement;

public interface AdListener {

    /**
     * 广告曝光事件
     */
    void onExposed(AdvertisementBean adBean);

    /**
     * 广告点击事件
     */
    void onClicked(AdvertisementBean adBean, int type);

    /**
     * 广告下载事件
     */
    void onDowloaded(AdvertisementBean adBean, int type);

}
