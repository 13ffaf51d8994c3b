package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common;

import com.cmcc.union.miguworldcupsdk.bean.BookVideoInfo;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.bean.VideoMemeryInfo;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.BookingStatusCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.CopyRightCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetChargeInfoCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetOrderMobileDataUrlCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetPlayUrlCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.PlayNumCallBack;

import java.util.List;

/**
 *  視頻播放操作相关接口
 */

public interface VideoInfoInterface {

    /**
     * 獲取播放地址
     */
    void getPlayUrl(VideoDetailData videoDetailData, String playUrlType,GetPlayUrlCallBack callBack);
    /**
     * 獲取播放热度
     */
    void getPlayNum(String id,PlayNumCallBack callBack);
    /**
     * 视频版权信息（广告）
     */
    void getCopyRight(String pid,CopyRightCallBack callBack);
    /**
     * 开通移动数据超套流量包
     */
    void getOrderMobileDataUrl(GetOrderMobileDataUrlCallBack callBack);
    /**
     * 设置移动数据开关
     */
    void setMobileDataSwitch(boolean state);
    /**
     * 获取移动数据开关
     */
    boolean isMobileDataOpen();
    /**
     * 获取移动数据路径
     */
    String getMobileDataInfo();

    /**
     * get视频实时缓存信息
     *
     * @return VideoMemeryInfo 如果没有的话则返回null
     */
    VideoMemeryInfo getVideoMemeryInfoById(String id);

    /**
     * 设置视频实时缓存信息
     *
     * @param videoMemeryInfo VideoMemeryInfo 视频实时缓存信息
     */
    void setVideoMemeryInfo(VideoMemeryInfo videoMemeryInfo);

    /**
     * 询价接口
     */
    void getChargeInfo(VideoDetailData videoDetailData, GetChargeInfoCallBack callBack);

    /**
     * 查询预约状态
     */
    void getBookingStatus(List<String> list,BookingStatusCallBack callBack);

    /***
     *  预约
     */
    void bookVideo(BookVideoInfo bookVideoInfo,BookingStatusCallBack callBack);
}
