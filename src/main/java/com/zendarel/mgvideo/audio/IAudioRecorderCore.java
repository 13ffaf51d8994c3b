/*
 * Contract for an audio recorder: starting after a given delay, stopping, and reporting its state
 * and output file. It sends events to an MGAudioRecorder delegate and holds a flat dubbing list
 * and a nested list of operate-dubbing groups.
 */
package com.zendarel.mgvideo.audio;

import com.zendarel.mgvideo.recorder.MGAudioRecorder;

import java.util.ArrayList;

public interface IAudioRecorderCore {

    public  boolean startRecorder(long delay_time);
    public  boolean stopRecorder();
    public boolean isRecording();
    public String getOutputFile();
    public void setOutputFileName(String fileName);

    public void setAudioRecordDelegate(MGAudioRecorder.MGRecordAudioDelegate handler);
    public void setOperateDubbing(ArrayList<ArrayList<MGDubbingInfo>> listOperateDubbing);
    public ArrayList<ArrayList<MGDubbingInfo>> listOperateDubbing();
    public void setDubbingInfoData(ArrayList<MGDubbingInfo> listDubbingInfoData);
    public ArrayList<MGDubbingInfo> listDubbingInfoData();

}
