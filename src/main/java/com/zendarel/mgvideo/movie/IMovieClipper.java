/*
 * Declares a movie clipper that opens and closes its session, loads or appends ClipInfo clips, and
 * connects a RelativeLayout as its live window. It plays, seeks and trims the timeline, then
 * compiles to an output file. Results come back through MGMovieClipperListener. MGMovieClipper
 * calls open, then setClipInfoData, then connetLiveWindow, and it calls close after clearData.
 */
package com.zendarel.mgvideo.movie;

import android.widget.RelativeLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

public interface IMovieClipper {
    /**
     * Four distinct int status codes, from 0 to 3; onMovieClipperStatus takes its status as a
     * plain int.
     */
    int MG_CLIPPER_STATUS_PLAYBACK_FINISH = 0;
    int MG_CLIPPER_STATUS_PLAYBACK_FAILED = 1;
    int MG_CLIPPER_STATUS_COMPILE_FINISH = 2;
    int MG_CLIPPER_STATUS_COMPILE_FAILED = 3;

    enum CompileMode {
        COMPILE_MODE_EDIT,
        COMPILE_MODE_NONMAL
    }

    boolean open();

    void close();

    boolean setClipInfoData(ArrayList<ClipInfo> clipInfoList);

    ArrayList<ClipInfo> addClipInfo(ClipInfo clipInfo);

    boolean connetLiveWindow(RelativeLayout liveWindow);

    void play();

    boolean isPlaying();

    void playRange(long start, long time);

    void stop();

    void seek(long time);

    long getCurrentTime();

    long getTimePositionFromClipIndex(int index);

    ClipInfo getClipInfoFromTime(long time);

    long getMovieDuration();

    long getTrimIn();

    void setTrimIn(long time, boolean bSync);

    long getTrimOut();

    void setTrimOut(long time, boolean bSync);

    boolean doMovieClipping(String outputFile, CompileMode mode);

    boolean isDoClipping();

    ArrayList<ClipInfo> listClipData();

    void clearData();

    void setMuteAudio(boolean muted);

    boolean isMuteAudio();

    void setClipperListener(MGMovieClipperListener listener);  //设置播放器状态的监听

    /**
     * Returns NvsMultiThumbnailSequenceView descriptors, which ties this interface to that
     * thumbnail view class.
     */
    ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> listThumbnailSequenceDesc();

    interface MGMovieClipperListener {

        void onPlaybackPosition(long currentPosition);

        void onMovieClipperStatus(int status);

        void onMovieClipperCompileProgress(float progress);

        void onMovieClipperfinish(String conciseFile);
    }


}
