package com.zendarel.mgvideo.listener;

/**
 * Completion carries a success flag and output path; failure also has its own callback.
 */
public interface MGVideoCompileListener {
    /**
     * 视频合成进度
     *
     * @param progress 当前合成进度
     */
    void onProgressChaned(float progress);

    /**
     * 合成失败
     */
    void onCompileFailed();

    /**
     * 合成完成的回调
     *
     * @param success
     * @param outFilePath
     */
    void onCompileFinished(boolean success, String outFilePath);
}
