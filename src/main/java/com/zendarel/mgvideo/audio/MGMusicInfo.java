/*
 * Serializable description of a chosen music track: its path, duration, trim start and end, and
 * whether it plays once or repeats. The plain accessors do no range checks, so the trim points are
 * not held to the duration.
 */
package com.zendarel.mgvideo.audio;

import java.io.Serializable;

public class MGMusicInfo implements Serializable {
    /**
     * Music Mode
     */
    public enum MusicMode {
        //正常播放不能重复
        NORMAL ,
        //重复播放
        REPEAT
    }
    //设置音频文件路径
    public void setFilePath(String filePath){
        // The path defaults to an empty string rather than null, so getFilePath returns null only
        // if null is set here.
        this.mFilePath = filePath;
    }
    public String getFilePath(){
        return mFilePath;
    }
    //设置音频长度
    public void setDuration(long duration){
        this.mDuration = duration;
    }
    public long getDuration(){
        return  mDuration;
    }
    //设置裁剪开始时间
    public void setTrimIn(long trimIn){
        this.mTrimIn = trimIn;
    }
    public long getTrimIn(){
        return  mTrimIn;
    }

    //设置裁剪结束时间
    public void setTrimOut(long trimOut){
        this.mTrimOut = trimOut;
    }
    public long getTrimOut(){
        return  mTrimOut;
    }
    /**
     * Defaults to NORMAL until setMode is called.
     */
    public MusicMode getMode() {
        return mMode;
    }
    public void setMode(MusicMode mode) {
        mMode = mode;
    }

    /**
     * music file path
     */
    private String mFilePath = new String();
    /**
     * music duration
     */
    private long   mDuration  = 0;
    /**
     * 裁剪开始时间
     */
    private long   mTrimIn   = 0;
    /**
     * 裁剪结束时间
     */
    private long   mTrimOut  = 0;
    /**
     * 播放模式
     */
    private MusicMode  mMode     = MusicMode.NORMAL;
}
