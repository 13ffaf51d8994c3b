/*
 * Declares the operations a player view offers its callers: loading a source, start, pause, seek
 * and stop, quality and audio track switching, subtitle styling, picture levels such as contrast,
 * saturation and brightness, snapshots, recording and statistics parameters. Several actions come
 * in overloads; setVideoPath and playQuality, for example, each take either a URL string or an
 * MGStreamInfo. registerListener takes an IMGPlayerListener, the callback type that
 * MGBasePlayerListener gives empty defaults.
 */
package com.ixvevik.player.view;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.MGEnum.MGEnumCollection;
import com.ixvevik.player.MGException.MGIllegalArgumentException;
import com.ixvevik.player.MGPlayerDotInfo;
import com.ixvevik.player.MGStreamInfo;
import com.ixvevik.player.playerConfig.MGPlayerConfig;

import java.util.List;
import java.util.Map;

public interface IMGVideoView {

    float getWatchedDur();

    /**
     * 获取字幕距离底部的距离
     * @return 距离底部的距离，距离比例：1-字幕高度/视频高度
     */
    float getSubtitleBottomMargin();
    void showSubtitle(boolean on);
    int selectSubtitle(int index);
    void setSubtitleFontStroke(boolean stroke);
    void setSubtitleFontColor(int color);
    void setSubtitleFontBlod(boolean blod);
    void setSubtitleFontSize(float size);


    /**
     * 设置字幕距离底部的距离
     * @param margin  距离底部的距离，距离比例：1-字幕高度/视频高度
     */
    void setSubtitleBottomMargin(float margin);

    boolean setContrastLevel(int level);
    int getContrastLevel();
    boolean setSaturationLevel(int level);
    int getSaturationLevel();
    int switchDolby(int pid);

    /**
     *  设置aas gsbl url
     * @param url  aas gsbl url
     */
    boolean setNewGSLBUrl(String url);
    int getBufferPercentage();
    int getBufferingPercentage();
    boolean isPlaying();
    void networkChange(String mode);
    boolean isMultiAudioDolby();
    boolean setSharpnessLevel(int level);

    // 重设VideoVieW大小和Ratio
    void setScaleMode(MGVideoView.MGScaleMode scaleMode);

    /**
     * 设置梵高显隐
     */
    void setStaticSwitch(String fgookeUrl );

    void setVideoPath(MGStreamInfo info);

    void setSeekAtStart(int time);

    void openDolby(String filepath);

    void setBrightness(float brightness);
    void setVolume(float volume);
    void setPlaybackVolume(float volume);
    void seekTo(int length);
    void registerListener(IMGPlayerListener iListener);
    boolean seekToDotInfo(List<MGPlayerDotInfo> mgPlayerDotInfoList);
    int getAudioSessionId();
    boolean setViewBrightnessLevel(int brightnessLevel);
    int getViewBrightnessLevel();


    void pause();
    void setPlayDurationPeriod(int playDurationPeriod);
    String getCurContType();

    void start();
    void playLiveSeek(int seconds);
    boolean canSeekBackward();

    void setBackGround(boolean isBack);
    int getDuration();
    int selectAudio(int index);

    /**
     * The only method here that declares a thrown exception, the player's own
     * MGIllegalArgumentException.
     */
    void switchAudio(int trackId) throws MGIllegalArgumentException;
    /**
     * Snapshots come in two forms: this asynchronous one, which reports through ISnapShotListener,
     * and the blocking getCurrentSnapshot, which returns a Bitmap.
     */
    void getCurrentSnapshotAsync(int width, int height, ISnapShotListener listener);
    String getVideoResolution();

    /**
     * 设置投屏端url和清晰度
     * @param configStr   url
     * @param currQuality 投屏出去url对应的清晰度
     */
    void playQuality(String configStr, IMGPlayer.MGChangeQualityMode currQuality);
    String getPlayerID();

    boolean canSeekForward();
    boolean canPause();
    void setVideoRotation( int degree);
    void playLiveSeek(String path, int playTime);
    void pauseDownload();
    /**
     * Marked deprecated along with startCyclePlay and initADPlayerPresenter; callers get
     * deprecation warnings, but implementations must still supply these methods.
     */
    @Deprecated
    boolean isCyclePlaying();
    @Deprecated
    void startCyclePlay(List<String> urlList, List<MGPlayerConfig> configs);
    boolean canPlaybackState();
    double getAVq2dBaseTime();
    void switchVrMoveMode(int mode);
    void setVideoPictureScale(float mSeekHeight, boolean isFromVRYaw);
    void onDestroy();
    void stopRecording();
    void playQuality(MGStreamInfo info, IMGPlayer.MGChangeQualityMode currQuality);
    void setBandWidthCaclFreq(int waitsecond, int reportfreq);
    void startLivePlay(String url);
    // 获取当前播放pts时间戳
    long getCurrentPTS();
    void stopPlayback();
    void closeDolby();

    /**
     * Display style is chosen through an MGEnumCollection enum and reports success as a boolean,
     * unlike setScaleMode, which takes MGVideoView.MGScaleMode and returns nothing.
     */
    boolean setViewDisplayStyle(MGEnumCollection.EMGViewDisplayStyle style);

    void setVideoPath(String urlString);
    Bundle getSnapshotInfo(int key);

    Bitmap getCurrentSnapshot(int quality, int dipZoom);

    int startRecording(String name);
    /**
     * Takes a raw Map with no type arguments, while addSQMParameter takes a Map<String, String>.
     */
    int setAppMapToSqm(Map valueMap);

    @Deprecated
    void initADPlayerPresenter();
    int getVideoWidth();


    int getVideoHeight();
    int getVideoSarNum();
    int getVideoSarDen();

    int getTrackInfoType();

    void addSQMParameter(Map<String, String> params);

    int getCurrentPosition();

    /**
     * Callback type used by getCurrentSnapshotAsync. It has a single method, so a lambda can
     * implement it.
     */
    interface ISnapShotListener {
        /**
         * 获取到截图时回调
         * @param data 长、宽、rgba格式参数存储在data前部，图片信息存储在data36字节之后
         */
        public void onComplete(byte[] data);
    }
}
