/*
 * Gives read-only access to an audio/video file's metadata by asking the NvsStreamingContext
 * singleton once, at construction, for an NvsAVFileInfo and forwarding each getter to it. When no
 * info object is held, every getter skips the call and returns a fixed fallback: -1 for numeric
 * values, a 0x0 size, or a 1/1 rational.
 */
package com.zendarel.mgvideo.utils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.zendarel.mgvideo.utils.Nvs.MGRational;
import com.zendarel.mgvideo.video.MGSDKSize;

public class MGFileInfo {

    /**
     * Set only in the constructor; it stays null when the path is null or the lookup yields null,
     * and that switches every getter to its fallback.
     */
    private NvsAVFileInfo fileInfo;

    public MGFileInfo(String filePath){
        // A null path skips the lookup entirely rather than passing null on to the streaming
        // context.
        if(filePath !=null)
            fileInfo = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
    }


    /**
     * 返回该音视频文件的类型
     * @return int
     */
    public int getAVFileType() {
        if(fileInfo != null)
            return fileInfo.getAVFileType();
        return -1;
    }

    /**
     * 返回该文件的时长
     * @return long
     */
    public long getDuration() {
        if(fileInfo != null)
            return fileInfo.getDuration();
        return -1;
    }

    /**
     * 返回该文件的平均码率，单位是bps
     * @return
     */
    public long getDataRate() {
        if(fileInfo != null)
            return fileInfo.getDataRate();
        return -1;
    }



    /**
     * 返回该文件包含的视频流的数量
     * @return int
     */

    public int getVideoStreamCount() {
        if(fileInfo != null)
            return fileInfo.getVideoStreamCount();
        // Here -1 means no file info is held, so callers must check for it before using the result
        // as a count or a loop bound.
        return -1;
    }

    /**
     * 返回该文件包含的音频流的数量
     * @return int
     */
    public int getAudioStreamCount() {
        if(fileInfo != null)
            return fileInfo.getAudioStreamCount();
        return -1;
    }


    /**
     * 返回视频流的持续时间
     * @param streamIndex
     * @return
     */
    public long getVideoStreamDuration(int streamIndex) {
        if(fileInfo != null)
            return fileInfo.getVideoStreamDuration(streamIndex);
        return -1;
    }

    /**
     * 返回视频流的像素尺寸
     * @param streamIndex
     * @return
     */

    public MGSDKSize getVideoStreamDimension(int streamIndex) {
        // Starts at 0x0 so that a missing file info returns a zero size instead of null; callers
        // can test width or height for 0.
        MGSDKSize sdkSize = new MGSDKSize(0,0);
        if(fileInfo != null) {
            // Width and height are copied as plain ints into the new MGSDKSize, so the returned
            // object does not share the SDK's size object.
            NvsSize size = fileInfo.getVideoStreamDimension(streamIndex);
            sdkSize.setHeight(size.height);
            sdkSize.setWidth(size.width);
        }
        return sdkSize;
    }


    /**
     * 返回视频流的像素宽高比
     * @param streamIndex
     * @return
     */
    public MGRational getVideoStreamPixelAspectRatio(int streamIndex) {
        // Defaults to 1/1, which reads as square pixels when no file info is held.
        MGRational mgRational = new MGRational(1,1);
        if(fileInfo != null){
            NvsRational nvsRational = fileInfo.getVideoStreamPixelAspectRatio(streamIndex);
            mgRational.den = nvsRational.den;
            mgRational.num = nvsRational.num;

        }
        return mgRational;
    }

    /**
     * 返回视频的帧率
     * @param streamIndex
     * @return
     */
    public MGRational getVideoStreamFrameRate(int streamIndex) {
        // Uses the same 1/1 default, but as a frame rate it reads as one frame per second rather
        // than as an error marker, so callers cannot tell it apart from a real value.
        MGRational mgRational = new MGRational(1,1);
        if(fileInfo != null){
            NvsRational nvsRational = fileInfo.getVideoStreamFrameRate(streamIndex);
            mgRational.den = nvsRational.den;
            mgRational.num = nvsRational.num;
        }
        return mgRational;
    }

    /**
     * 返回视频的旋转角度
     * @param streamIndex
     * @return
     */
    public int getVideoStreamRotation(int streamIndex) {
        if(fileInfo != null)
            return fileInfo.getVideoStreamRotation(streamIndex);
        return -1;
    }

    /**
     * 返回音频流的持续时间
     * @param streamIndex
     * @return
     */
    public long getAudioStreamDuration(int streamIndex) {
        if(fileInfo != null)
            return fileInfo.getAudioStreamDuration(streamIndex);
        return -1;
    }

    /**
     * 返回音频流的采样速率
     * @param streamIndex
     * @return
     */
    public int getAudioStreamSampleRate(int streamIndex) {
        if(fileInfo != null)
            return fileInfo.getAudioStreamSampleRate(streamIndex);
        return -1;
    }

    /**
     * 返回音频流的通道数量
     * @param streamIndex
     * @return
     */
    public int getAudioStreamChannelCount(int streamIndex) {
        if(fileInfo != null)
            return fileInfo.getAudioStreamChannelCount(streamIndex);
        return -1;
    }
}
