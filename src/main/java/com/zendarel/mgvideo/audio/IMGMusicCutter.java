package com.zendarel.mgvideo.audio;

/**
 * IMGMusicCutter
 * 音频裁剪相关设置接口
 */
public interface IMGMusicCutter {

    /**
     * Values passed to OnMusicCutterListener.notifyCurrentStauts: START when playback begins, STOP
     * when it is paused.
     */
    static final int MG_MUSIC_CUTTER_STATUS_START = 1;
    static final int MG_MUSIC_CUTTER_STATUS_STOP = 2;

    /**
     *  设置监听
     * @param Listener
     */
    void setMusicCutterListener(OnMusicCutterListener Listener);

    /**
     * 设置需要裁剪的音频
     * @param filePath 音频文件路径filePath
     * @param trimIn 开始位置（毫秒）
     * @param trimOut 截止位置（毫秒）
     */
    void setSelectedMusic(String filePath, int trimIn, int trimOut);

    void setAutoPlay(boolean bAutoPlay);

    boolean isPlaying();

    /**
     * 跳转到指定位置（毫秒）
     * @param pos
     */
    void seekTo(int pos);

    /**
     * Returns whether playback actually started. It is false when no music is loaded.
     */
    boolean playMusic();
    void stopMusic();

    /**
     * 设置重复播放
     */
    void setLoopPlay(boolean bLoopPlay);

    /**
     * 设置音量
     * @param gain
     */
    void setVolume(float gain);

    void reset();

    /**
     * 获取当前音频长度
     * @return 音频长度（毫秒）
     */
    int getDuration();

    /**
     * 获取裁剪起点
     * @return 位置（毫秒）
     */
    int getTrimIn();

    /**
     * 设置裁剪起点
     * @param trimIn 位置（毫秒）
     */
    void setTrimIn(int trimIn);

    /**
     * 获取裁剪终点
     * @return 位置（毫秒）
     */
    int getTrimOut();

    /**
     * 设置裁剪终点
     * @param trimOut 位置（毫秒）
     */
    void setTrimOut(int trimOut);

    /**
     * 裁剪音频
     * @return  返回裁剪好的文件绝对路径
     */
    String trimingMusic();


    /**
     * Callbacks for playback progress. Positions are in milliseconds, and status values are the
     * MG_MUSIC_CUTTER_STATUS_* constants.
     */
    public interface OnMusicCutterListener {

        /**
         * 更新当前播放位置
         * @param pos
         */
        void notifyCurrentPosition(int pos);

        /**
         * 更新当前音频裁剪状态
         * @param nType
         */
        void notifyCurrentStauts(int nType);
    }
}
