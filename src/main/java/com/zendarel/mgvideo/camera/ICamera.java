package com.zendarel.mgvideo.camera;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.filter.MGFilterEngine;
import com.zendarel.mgvideo.listener.MGCaptureDeviceListener;
import com.zendarel.mgvideo.listener.MGHardwareErrorListener;
import com.zendarel.mgvideo.listener.MGRecorderVideoListener;
import com.zendarel.mgvideo.listener.MGVideoCompileListener;
import com.zendarel.mgvideo.listener.MGVideoFilterListener;
import com.zendarel.mgvideo.movie.ClipInfo;
import com.zendarel.mgvideo.recorder.MGVideoRecorder;
import com.zendarel.mgvideo.settings.MGCaptureDeviceCapabilitySetting;
import com.zendarel.mgvideo.settings.MGFaceBeautySetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;
import com.zendarel.mgvideo.settings.MGWaterMarkSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Expected call order is setVideoSetting, then prepare, then startPerview, before any
 * startRecording or stopRecording. Focus and metering rectangles are given as fractions of the
 * preview, not pixels. Recording calls report failure through the returned error code rather than
 * by throwing.
 */
public interface ICamera {
    /**
     * 设置摄像头录制视频・编译视频是的错误回调侦听器
     *
     * @param listener 错误回调侦听器
     */
    void setHardwareErrorListener(MGHardwareErrorListener listener);

    /**
     * 设置摄像头预览分辨率或显示的比例
     *
     * @param ratio 显示比例
     */
    void setPreviewRatio(float ratio);

    /**
     * 根据设置信息准备可以开始预览
     *
     * @return 是否准备成功
     */
    boolean prepare();

    /**
     * 准备工作完毕后，调用此接口开始预览摄像头画面
     *
     * @return 是否成功开启预览
     */
    boolean startPerview();

    /**
     * 暂停摄像头预览
     */
    void pausePerview();

    /**
     * 判断当前是否正在录制视频
     *
     * @return 是否正在录制
     */
    boolean isRecording();

    /**
     * 获取当前摄像头状态
     *
     * @return 当前摄像头运行状态
     */
    MGVideoRecorder.CameraState getCameraState();

    /**
     * 当设置摄像头使用视频的时候，必须先将参数对象设置进去
     *
     * @param setting 视频设置信息
     */
    void setVideoSetting(MGVideoRecorderSetting setting);

    /**
     * 开始采集视频帧与录制视频
     *
     * @return 摄像头开始录制视频的错误码
     */
    MGVideoRecorder.VideoRecordError startRecording();

    /**
     * 停止录制视频
     *
     * @return 摄像头停止视频错误码
     */
    MGVideoRecorder.VideoRecordError stopRecording();

    /**
     * 闪光灯设置选项
     *
     * @param isEnable 是否打开闪光灯
     */
    void setFlashEnabled(boolean isEnable);

    /**
     * 当前闪光灯是否打开
     *
     * @return 闪光灯是否打开
     */
    boolean isFlashOn();

    /**
     * 是否静音当前摄像头，包括对音频采集设置等
     *
     * @param isEnable 是否静音
     */
    void setMicMute(boolean isEnable);

    /**
     * 判断当前麦克风是否已经被静音
     *
     * @return 当前静音情况
     */
    boolean getMicMute();

    /**
     * 切换当前摄像头
     */
    void switchCamera();

    /**
     * 获取采集设备的个数
     *
     * @return 采集设备数量
     */
    int getCaptureDeviceCount();

    /**
     * 设置摄像头自动对焦时候的聚焦区域
     *
     * @param focusArea 聚焦区域，参数使用百分比
     */
    void startAutoFocus(RectF focusArea);

    /**
     * 设置摄像头在自动测光时候使用的区域
     *
     * @param meteringArea 测光区域，参数使用百分比
     */
    void setAutoExposureRect(RectF meteringArea);

    /**
     * 获取摄像头采集能力
     *
     * @param index 采集设备索引
     * @return 摄像头能力
     */
    MGCaptureDeviceCapabilitySetting getCaptureDeviceCapability(int index);

    /**
     * 设置缩放系数
     *
     * @param zoom 缩放系数倍数
     */
    void setZoom(int zoom);

    /**
     * 获取当前摄像头缩放情况
     *
     * @return 当前缩放比例
     */
    int getZoom();

    /**
     * 获取拍摄短视频的最大时长
     *
     * @return 最大时长
     */
    int getMaxRecordingTime();

    /**
     * 操作音频使用的时候，音乐对应的移动范围是多少
     *
     * @return 操作音乐移动的范围
     */
    float getMoveDuration();

    /**
     * 设置拍摄短视频的最大时长
     *
     * @param maxRecordingTime 最大时长
     */
    void setMaxRecordingTime(int maxRecordingTime);

    /**
     * 设置拍摄短视频的最小时长
     *
     * @param minRecordingTime 最小时长
     */
    void setMinRecordingTime(int minRecordingTime);

    /**
     * 获取拍摄短视频的最小时长
     *
     * @return 最小时长
     */
    int getMinRecordingTime();

    /**
     * 设置拍摄视频时使用的音乐
     *
     * @param musicInfo 音乐设置
     */
    void setMusicInfo(MGMusicInfo musicInfo);

    /**
     * 获得选择的音乐信息
     *
     * @return 目前选择的音乐
     */
    MGMusicInfo getMusicInfo();

    /**
     * 设置当前延时播放的音乐的音效大小
     *
     * @param musicSoundGain 音量大小
     */
    void setMusicSoundGain(float musicSoundGain);

    /**
     * 设置当前音频录制设备中采集的声音大小
     *
     * @param audioSoundGain 音量大小
     */
    void setAudioSoundGain(float audioSoundGain);

    /**
     * 获取音频录制设备采集的声音大小
     *
     * @return 音量大小
     */
    float getAudioSoundGain();

    /**
     * 获取当前延时播放的音乐的音效大小
     *
     * @return 音量大小
     */
    float getMusicSoundGain();

    /**
     * 设置视频被拍摄的速度方式
     *
     * @param speedMode 视频拍摄方式
     */
    void setRecordSpeed(MGVideoRecorder.CameraSpeedMode speedMode);

    /**
     * 暂停当前摄像头后。拍摄的每个片段文件信息的对应列表
     *
     * @return 摄像头片段文件信息
     */
    ArrayList<ClipInfo> listClipData();

    /**
     * 设置多段文件信息列表
     *
     * @param clipInfoList 片段文件信息列表
     */
    void setClipData(ArrayList<ClipInfo> clipInfoList);

    /**
     * 删除最后一段录制的视频
     */
    boolean deleteLastRecorder();

    /**
     * 删除此次录制的所有视频
     */
    boolean deleteAllRecorder();

    /**
     * 设置当前视频的回调委托，记录此次的事件
     *
     * @param listener 当前编辑视频的回调
     */
    void setVideoCameraListener(MGVideoFilterListener listener);

    /**
     * 设置视频编译的回调委托，记录此次的事件
     *
     * @param listener 当前编译视频的回调
     */
    void setVideoCompileListener(MGVideoCompileListener listener);

    /**
     * 清空当前所有数据，并将其恢复为默认值
     */
    void clearData();

    /**
     * 设置视频摄像头的回调委托，用于处理视频采集帧的回调
     *
     * @param cameraDelegate 视频摄像头的回调委托，用于处理视频采集帧
     */
    void setVideoRecordDelegate(MGRecorderVideoListener cameraDelegate);

    /**
     * 设置是否禁用摄像头持续对焦
     *
     * @param disable 是否禁用持续对焦
     */
    void setDisableContinueFoucs(boolean disable);

    /**
     * 设置是否启用动态贴纸
     *
     * @param enable 是否启用动态贴纸
     */
    void setEnableLiveSticker(boolean enable);

    /**
     * 设置是否启用美颜
     *
     * @param enable 是否启用美颜
     */
    void setEnableBeauty(boolean enable);

    /**
     * 设置摄像头美颜的参数信息
     */
    void setFaceBeautySetting(MGFaceBeautySetting setting);

    /**
     * 调节当前摄像头美颜参数数值
     *
     * @param filterPamera 对应美颜等级参数
     * @param value        参数具体值
     */
    void setBeautifyParam(MGFaceBeautySetting.FilterPamera filterPamera, float value);

    /**
     * 切换当前的滤镜
     *
     * @param filterType 摄像头滤镜信息
     */
    void switchFilter(String filterType);

    /**
     * 设置采集设备的回调委托
     *
     * @param callback 采集设备的回调委托
     */
    void setCaptureDeviceCallback(MGCaptureDeviceListener callback);

    /**
     * 显示贴纸
     *
     * @param pathSticker 贴纸路径
     */
    void showSticker(String pathSticker);

    /**
     * 获取的在当前摄像头下注册可用的视频滤镜列表
     *
     * @return 摄像头滤镜信息列表
     */
    List<String> listAllCaptureVideoFilterNames();

    /**
     * 获取的当前支持全部视频滤镜列表
     *
     * @return 摄像头滤镜信息列表
     */
    List<String> listAllFilterNames();

    /**
     * 获的当前默认的的注册滤镜列表
     *
     * @return 摄像头滤镜信息（滤镜名）列表
     */
    List<String> listAllBuiltinVideoFilterNames();

    /**
     * 删除不需要的摄像头滤镜信息（滤镜名字）列表
     *
     * @param filterNames 摄像头滤镜信息（滤镜名）列表
     */
    void removeCaptureVideoFilter(List<String> filterNames);

    /**
     * 清空全部的滤镜列表
     */
    void removeAllCaptureVideoFilter();

    /**
     * 进行视频画面截屏操作，并返回一幅摄像头画面的图片
     *
     * @return 摄像头画面的图片
     */
    Bitmap captureFrame();

    /**
     * 获取滤镜引擎
     *
     * @return 摄像头使用的滤镜引擎
     */
    MGFilterEngine getFilterEngine();

    /**
     * 设置水印图像
     *
     * @param localPath 添加摄像头的水印图像路径地址
     */
    void setWaterMarkImage(String localPath);

    /**
     * 设置水印的位置与大小信息
     *
     * @param position 摄像头水印具体位置
     * @param scale    摄像头水印缩放比例
     */
    void setWaterMarkPosition(MGWaterMarkSetting.WaterMarkPosition position, float scale);

    /**
     * 编译视频
     *
     * @return 摄像头编译的视频路径
     */
    String compileVideo();
}
