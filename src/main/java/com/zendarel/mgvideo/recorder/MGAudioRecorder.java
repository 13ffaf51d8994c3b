/*
 * Wraps an audio recorder core that the constructor gets from a factory, and forwards every call
 * to it without keeping any state of its own. Callers register a delegate and set the output name,
 * then start and stop recording. The dubbing info list and the nested list of dubbing operations
 * are read and written straight through. Only the two setters check for a missing core.
 */
package com.zendarel.mgvideo.recorder;

import com.zendarel.mgvideo.FactoryProducer;
import com.zendarel.mgvideo.audio.IAudioRecorderCore;
import com.zendarel.mgvideo.audio.MGDubbingInfo;

import java.util.ArrayList;

public class MGAudioRecorder {

    private IAudioRecorderCore mAudioRecorder = null;

    public MGAudioRecorder() {
        mAudioRecorder = FactoryProducer.getFactory("audioRecorder").getAudioRecorder();
    }

    /**
     * Callback contract handed to the core through setAudioRecordDelegate; it covers state
     * changes, errors, the finished file path and the dubbing duration.
     */
    public interface MGRecordAudioDelegate {
        void onAudioRecordStateChanged(RecordAudioState state);
        void onAudioRecordError();
        void onAudioRecordComplete(String filePath);
        void onAudioDubDuration(long duration);
    }

    public enum RecordAudioState {
        Recording,
        finish
    }

    public void setOutputFileName(String filename) {
        if (mAudioRecorder != null) {
            mAudioRecorder.setOutputFileName(filename);
        }
    }

    public void setAudioRecordDelegate(MGRecordAudioDelegate delegate) {
        if (mAudioRecorder != null) {
            mAudioRecorder.setAudioRecordDelegate(delegate);
        }
    }

    /**
     * From here on, calls go straight to the core with no null check, so they need the factory to
     * have returned one.
     */
    public String getOutputFile() {
        return this.mAudioRecorder.getOutputFile();
    }

    public boolean startRecorder(long maxDuration) {
        return this.mAudioRecorder.startRecorder(maxDuration);
    }

    public void stopRecorder() {
        this.mAudioRecorder.stopRecorder();
    }

    public boolean isRecording() {
        return this.mAudioRecorder.isRecording();
    }

    public ArrayList<MGDubbingInfo> listDubbingInfoData() {
        return this.mAudioRecorder.listDubbingInfoData();
    }

    public void setDubbingInfoData(ArrayList<MGDubbingInfo> infoList){
        this.mAudioRecorder.setDubbingInfoData(infoList);
    }

    public ArrayList<ArrayList<MGDubbingInfo>> listOperateDubbing() {
        return this.mAudioRecorder.listOperateDubbing();
    }

    public void setOperateDubbing(ArrayList<ArrayList<MGDubbingInfo>> operates) {
        this.mAudioRecorder.setOperateDubbing(operates);
    }
}
