/*
 * Holds a few process-wide flags and a danmaku type in memory on one lazily created instance
 * reached through getInstance. Nothing is persisted, so every value returns to its default when
 * the process restarts.
 */
package com.cmcc.valrerex.foundation.util;

/**
 * App中的一些公共变量，存在内存中，提供set、get方法
 */

public class AppVar {

    /**
     * 是否进入赛事视频
     */
    private boolean mOpenGeekGameVideo;

    /**
     * Starts at -1 until setDanmaKuType is called.
     */
    private int mDanmaKuType = -1;//弹幕类型
    /**
     * 咪咕云视频是否已经初始化
     */
    private boolean mIsMiGuCloudInit;

    /**
     * Double-checked locking. sInstance is volatile so another thread never sees a half-built
     * instance.
     */
    public static AppVar getInstance() {
        if (sInstance == null) {
            synchronized (AppVar.class) {
                if (sInstance == null) {
                    // Runs at most once. A thread that waited on the class lock sees the assigned
                    // instance on the second check and skips creation.
                    sInstance = new AppVar();
                }
            }
        }
        return sInstance;
    }

    private static volatile AppVar sInstance;

    public void setOpenGeekGameVideo(boolean openGeekGameVideo) {
        mOpenGeekGameVideo = openGeekGameVideo;
    }

    public boolean isOpenGeekGameVideo() {
        return mOpenGeekGameVideo;
    }

    public boolean isMiGuCloudInit() {
        return mIsMiGuCloudInit;
    }

    public void setMiGuCloudInit(boolean miGuCloudInit) {
        mIsMiGuCloudInit = miGuCloudInit;
    }

    public int getDanmaKuType() {
        return mDanmaKuType;
    }

    public void setDanmaKuType(int danmaKuType) {
        mDanmaKuType = danmaKuType;
    }
}
