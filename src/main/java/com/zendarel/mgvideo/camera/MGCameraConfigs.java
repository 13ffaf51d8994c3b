/*
 * Holds camera option enums for flash, lens facing, focus and antibanding modes as plain constants
 * with no state or behaviour.
 */
package com.zendarel.mgvideo.camera;

public class MGCameraConfigs {

    /**
     * 闪光灯模式
     */
    public enum CameraFlash {
        Off,// 关闭
        Auto,// 自动模式
        On, // 开启
    }

    public enum CameraFacing {
        Front,// 前置摄像头
        Back, // 后置摄像头
    }

    public enum CameraAutoFocus {
        /**
         * 关闭自动对焦
         */
        Off,
        /**
         * 自动对焦
         */
        Auto,
        /**
         * 微距模式
         */
        Macro,
        /**
         * 持续对焦（视频）
         */
        ContinuousVideo,
        /**
         * 持续对焦（拍照）
         */
        ContinuousPicture,
        /**
         * 扩展景深
         */
        EDOF,
    }

    /**
     * Antibanding offers off, automatic and fixed 50 Hz or 60 Hz modes.
     */
    public enum CameraAntibanding {
        Off,
        Auto,
        RATE_50HZ,
        RATE_60HZ,
    }
}
