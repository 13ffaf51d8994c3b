package com.valrerex.foundation.modularization.advertisement;

import android.view.View;

import java.util.List;

/**
 * 广告数据模型
 */
abstract public class AdvertisementBean {
    /**
     * 广告素材类型，图片
     */
    public static int Type_Image = 0;

    /**
     * 广告素材类型，视频
     */
    public static int Type_Video = 1;

    /**
     * 广告素材类型，下载
     */
    public static int Type_Download = 2;

    /**
     * 广告素材类型，品牌
     */
    public static int Type_Brand = 3;

    /**
     * 广告素材类型，深度链接
     */
    public static int Type_DeepLinke = 4;

    /**
     * 广告类型，重定向
     */
    public static int Type_Redirect = 5;

    /**
     * 广告类型，拨号
     */
    public static int Type_Dialnumber = 6;

    /**
     * 广告类型，安装
     */
    public static int Type_Installation = 7;

    /**
     * 返回广告创意模型是哪一种
     */
    public abstract int getMaterialStyle();

    /**
     * 返回广告创意模型是哪一种
     */
    public abstract int getMaterialStyle2();

    /**
     * 返回广告创意类型 图片、视频……
     */
    public abstract int getType();

    /**
     * 返回广告位的id
     */
    public abstract int getPosition();

    /**
     * 主标题
     */
    public abstract String getTitle();

    /**
     * 副标题
     */
    public abstract String getSubTitle();

    /**
     * 图片地址
     */
    public abstract String getImageUrl();

    /**
     * 获取视频地址
     */
    public abstract String getVideoUrl();

    /**
     * 图片
     */
    public abstract String getImage();


    /**
     * 图片地址
     */
    public abstract List<String> getImages();

    /**
     * 广告ICON
     */
    public abstract String getIcon();

    /**
     * 广告标识
     */
    public abstract String getOwnerFlag();

    /**
     * 广告文本标识
     */
    public abstract String getAdMark();

    /**
     * 广告主
     */
    public abstract String getOwner();

    /**
     * 广告跳转地址
     */
    public abstract String getLandingUrl();

    /**
     * 获取视频时长
     */
    public abstract long getDuration();

    /**
     * 获取deepLinke
     */
    public abstract String getDeepLink();

    /**
     * 曝光监控
     *
     * @param adLayout 广告布局
     */
    public abstract void expose(View adLayout);

    /**
     * 手势监控
     *
     * @param x        触控x坐标
     * @param y        触控y坐标
     * @param adLayout 广告布局
     */
    public abstract void clicked(int x, int y, View adLayout);

    /**
     * 手势监控
     *
     * @param adLayout 广告布局
     */
    public abstract void clicked(View adLayout);

    /**
     * 下载监控
     *
     * @param x        触控x坐标
     * @param y        触控y坐标
     * @param adLayout 广告布局
     */
    public abstract void downloded(int x, int y, View adLayout);


    /**
     * 加载广告素材
     */
    public abstract void load();

    /**
     * 展示广告
     */
    public abstract void show(View view);

    /**
     * 播放开始
     */
    public abstract void playStart();

    /**
     * 播放中间
     */
    public abstract void playMiddle();

    /**
     * 播放结束
     */
    public abstract void playOver();

    /**
     * 是否限制次数
     */
    public abstract void isLimitedTimes(boolean isOver);

    /**
     * 设置广告监听
     */
    public abstract void setListener(AdListener listener);

    /**
     * 获取广告的JSCode
     */
    public abstract String getJSCode();

    /**
     * 是否返回js代码
     */
    public abstract boolean isReturnJSCode();

    /**
     * 返回前贴片跳过秒数
     */
    public abstract String getSkipSec();

    /**
     * 获取广告有效时间段
     */
    public abstract   List<Integer> getValidTime();

}
