/*
 * Records microphone takes to AAC files and keeps a timeline of dubbing segments built from them.
 * startRecorder sets up a MediaRecorder for a fresh file, reports the Recording state and starts a
 * 200 ms handler loop that sends elapsed time to the delegate until the recorder reference is
 * cleared. stopRecorder finishes the file, reads its audio duration, pushes a copy of the current
 * segment list onto an undo stack, then lays the new take over the old segments so it replaces
 * whatever overlapped its range. The delegate must be set before startRecorder, which calls it
 * without a null check.
 */
package com.zendarel.mgvideo.audio;

import android.media.MediaRecorder;
import android.os.Handler;

import com.zendarel.mgvideo.recorder.MGAudioRecorder;
import com.zendarel.mgvideo.utils.Nvs.MGMiscUtil;
import com.zendarel.mgvideo.utils.Nvs.PathUtil;

import java.io.File;
import java.util.ArrayList;

class NvsAudioRecorder implements IAudioRecorderCore, MediaRecorder.OnErrorListener {
    private MediaRecorder mReocorder = null;
    private String mAudioRecorderFile = null;
    private MGAudioRecorder.MGRecordAudioDelegate mListener;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this recorder, and that thread needs a Looper.
     */
    private final Handler mHandler = new Handler();
    private long mRecorderstartTime;
    /**
     * Re-arms itself through updateRecorderStatus, forming the periodic elapsed-time loop.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateRecorderStatus();
        }
    };
    private String mFileName;
    /**
     * Current segments, each a file with an in point and a duration; the newest take is appended
     * last, so the list is not kept sorted by position.
     */
    private ArrayList<MGDubbingInfo> mDubbingInfoList;
    /**
     * Stack of earlier segment lists, one deep copy pushed per successful stop; if it is set to
     * null, no snapshots are taken.
     */
    private ArrayList<ArrayList<MGDubbingInfo>> mUndoDubbingInfoList;
    /**
     * Timeline position passed to startRecorder, used as the in point of the take when it stops.
     */
    private long mRecordStartPosition;

    @Override
    public void setOutputFileName(String fileName) {
        mFileName = fileName;
    }

    public NvsAudioRecorder() {
        mFileName = MGMiscUtil.getCharacterAndNumber() + ".m4a";
        mDubbingInfoList = new ArrayList<>();
        mUndoDubbingInfoList = new ArrayList<>();
    }

    @Override
    public void setAudioRecordDelegate(MGAudioRecorder.MGRecordAudioDelegate listener) {
        mListener = listener;
    }

    @Override
    public String getOutputFile() {
        return mAudioRecorderFile;
    }

    @Override
    public boolean startRecorder(long startPosition) {
        try {
            // A new name is made on every start, replacing any name from setOutputFileName or the
            // constructor, and an old file with that name is deleted.
            mFileName = MGMiscUtil.getCharacterAndNumber() + ".m4a";
            File tmpFile = new File(PathUtil.getRecordDirectory(), mFileName);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            mAudioRecorderFile = tmpFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAudioRecorderFile == null) {
            return false;
        }

        try {
            mReocorder = new MediaRecorder();
            mReocorder.reset();
            mReocorder.setOnErrorListener(this);

            // MediaRecorder needs source, then format, then encoder and output file, then prepare
            // before start; another order throws IllegalStateException.
            mReocorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mReocorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mReocorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mReocorder.setAudioEncodingBitRate(128000);
            mReocorder.setAudioSamplingRate(44100);
            mReocorder.setOutputFile(mAudioRecorderFile);
            mReocorder.prepare();
            mReocorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mReocorder.reset();
            mReocorder.release();
            mReocorder = null;
            return false;
        }
        // Set only after a successful start, so a failed start keeps the previous position.
        mRecordStartPosition = startPosition;

        mRecorderstartTime = System.currentTimeMillis();
        mListener.onAudioRecordStateChanged(MGAudioRecorder.RecordAudioState.Recording);

        // Removing pending posts first keeps a single timer chain if start runs while a loop is
        // still queued.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        updateRecorderStatus();
        return true;
    }

    @Override
    public boolean stopRecorder() {
        if (mReocorder == null) {
            return false;
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured, such as when
            // stopped right after starting; the recorder is still released and no segment is
            // added.
            mReocorder.stop();
            mReocorder.reset();
            mReocorder.release();
            mReocorder = null;
        } catch (RuntimeException e) {
            mReocorder.reset();
            mReocorder.release();
            mReocorder = null;
            return false;
        }

        String fileName = getOutputFile();
        if (fileName == null) {
            return false;
        }
        long dubbingTime = MGMiscUtil.getVideoInfo(fileName).getAudioDurationTime();

        MGDubbingInfo dubbingInfo = new MGDubbingInfo();
        dubbingInfo.setDubbingFile(fileName);
        dubbingInfo.setDubbingDuration((int) dubbingTime);
        dubbingInfo.setInPoint((int) mRecordStartPosition);

        // Copied field by field so later edits to the live segments do not change the snapshot;
        // pushed before the overlay so undo returns to the state before this take.
        ArrayList<MGDubbingInfo> undoDubbingInfoList = new ArrayList<>();
        for (MGDubbingInfo info : mDubbingInfoList) {
            MGDubbingInfo tmpInfo = new MGDubbingInfo();
            tmpInfo.setDubbingFile(info.getDubbingFile());
            tmpInfo.setDubbingDuration(info.getDubbingDuration());
            tmpInfo.setInPoint(info.getInPoint());
            undoDubbingInfoList.add(tmpInfo);
        }
        if (mUndoDubbingInfoList != null) {
            mUndoDubbingInfoList.add(undoDubbingInfoList);
        }
        updateDubbingInfoList(dubbingInfo);
        mListener.onAudioRecordStateChanged(MGAudioRecorder.RecordAudioState.finish);
        return true;
    }

    /**
     * Cuts each old segment to the parts before and after the new take's span, which may split it
     * in two, then appends the take. Example: an old segment at 1000 lasting 4000 and a new take
     * at 2000 lasting 1000 give 1000 for 1000, then 3000 for 2000, then the new take. Pieces keep
     * the old file path; only in point and duration change.
     */
    private void updateDubbingInfoList(MGDubbingInfo dubbingInfo) {
        ArrayList<MGDubbingInfo> newDubbingInfoList = new ArrayList<>();
        int curInPoint = dubbingInfo.getInPoint();
        int curOutPoint = dubbingInfo.getDubbingDuration() + curInPoint;
        for (int i = 0; i < mDubbingInfoList.size(); i++) {
            MGDubbingInfo tmpInfo = mDubbingInfoList.get(i);
            int tmpInPoint = tmpInfo.getInPoint();
            int tmpOutPoint = tmpInfo.getDubbingDuration() + tmpInPoint;

            if (tmpInPoint < curInPoint) {
                if (tmpOutPoint <= curInPoint) {
                    MGDubbingInfo info = new MGDubbingInfo();
                    info.setDubbingFile(tmpInfo.getDubbingFile());
                    info.setDubbingDuration(tmpOutPoint - tmpInPoint);
                    info.setInPoint(tmpInPoint);
                    newDubbingInfoList.add(info);
                } else {
                    MGDubbingInfo tmpEditDubbingInfo = new MGDubbingInfo();
                    tmpEditDubbingInfo.setDubbingDuration(curInPoint - tmpInPoint);
                    tmpEditDubbingInfo.setInPoint(tmpInPoint);
                    tmpEditDubbingInfo.setDubbingFile(tmpInfo.getDubbingFile());
                    newDubbingInfoList.add(tmpEditDubbingInfo);

                    if (tmpOutPoint > curOutPoint) {
                        MGDubbingInfo info = new MGDubbingInfo();
                        info.setDubbingDuration(tmpOutPoint - curOutPoint);
                        info.setInPoint(curOutPoint);
                        info.setDubbingFile(tmpInfo.getDubbingFile());
                        newDubbingInfoList.add(info);
                    }
                }
            } else if (tmpInPoint > curInPoint) {
                // A segment starting exactly at the new out point goes to the else branch and is
                // kept whole as a tail of the same length.
                if (tmpInPoint > curOutPoint) {
                    MGDubbingInfo info = new MGDubbingInfo();
                    info.setDubbingDuration(tmpOutPoint - tmpInPoint);
                    info.setInPoint(tmpInPoint);
                    info.setDubbingFile(tmpInfo.getDubbingFile());
                    newDubbingInfoList.add(info);
                } else {
                    if (tmpOutPoint > curOutPoint) {
                        MGDubbingInfo info = new MGDubbingInfo();
                        info.setDubbingDuration(tmpOutPoint - curOutPoint);
                        info.setInPoint(curOutPoint);
                        info.setDubbingFile(tmpInfo.getDubbingFile());
                        newDubbingInfoList.add(info);
                    }
                }
            } else if (tmpInPoint == curInPoint) {
                if (tmpOutPoint > curOutPoint) {
                    MGDubbingInfo info = new MGDubbingInfo();
                    info.setDubbingDuration(tmpOutPoint - curOutPoint);
                    info.setInPoint(curOutPoint);
                    info.setDubbingFile(tmpInfo.getDubbingFile());
                    newDubbingInfoList.add(info);
                }
            }
        }
        newDubbingInfoList.add(dubbingInfo);
        // Clears the old list object itself, so a list earlier returned by listDubbingInfoData or
        // passed to setDubbingInfoData ends up empty.
        mDubbingInfoList.clear();
        mDubbingInfoList = newDubbingInfoList;
    }

    @Override
    public boolean isRecording() {
        return mReocorder != null;
    }

    @Override
    public ArrayList<MGDubbingInfo> listDubbingInfoData() {
        // Returns the live list, not a copy.
        return mDubbingInfoList;
    }

    @Override
    public void setDubbingInfoData(ArrayList<MGDubbingInfo> dubbingInfoList) {
        mDubbingInfoList = dubbingInfoList;
    }

    @Override
    public ArrayList<ArrayList<MGDubbingInfo>> listOperateDubbing() {
        return mUndoDubbingInfoList;
    }

    @Override
    public void setOperateDubbing(ArrayList<ArrayList<MGDubbingInfo>> undoDubbingInfoList) {
        this.mUndoDubbingInfoList = undoDubbingInfoList;
    }


    private void updateRecorderStatus() {
        if (mListener == null) {
            return;
        }
        if (!isRecording()) {
            return;
        }
        mListener.onAudioDubDuration(System.currentTimeMillis() - mRecorderstartTime);
        mHandler.postDelayed(mUpdateMicStatusTimer, 200);
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Only these two codes stop the take and report an error; other codes are ignored.
        if (what == 100 || what == 1) {
            // If the file still finishes, stopRecorder adds a segment and sends finish before the
            // error callback.
            stopRecorder();
            if (mListener != null) {
                mListener.onAudioRecordError();
            }
        }
    }
}
