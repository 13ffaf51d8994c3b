/*
 * Holds one recorded dubbing clip: its file path, its length and its in point. The accessors do no
 * checks, so the fields stay null or 0 until they are set.
 */
package com.zendarel.mgvideo.audio;

public class MGDubbingInfo {

    public void setDubbingFile(String dubbingFile){
        this.mDubbingFile = dubbingFile;
    }
    public String getDubbingFile() {
        return  mDubbingFile;
    }

    public void setDubbingDuration(int dubbingDuration){
        this.mDubbingDuration = dubbingDuration;
    }
    public int getDubbingDuration(){
        return mDubbingDuration;
    }
    public void setInPoint(int inPoint){
        this.inPoint = inPoint;
    }
    public int getInPoint(){
        return inPoint;
    }
    private int inPoint ;
    //录制配音文件
    private String  mDubbingFile;
    //配音音频长度
    private int mDubbingDuration ;

}
