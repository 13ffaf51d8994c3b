/*
 * Drives a movie clipper backend obtained from FactoryProducer under the key "movieClipper" and
 * forwards playback, seeking, trimming, clip-list and compile calls to it. The constructor opens
 * the backend, loads the clip list and connects the live window, in that order. clearData both
 * clears and closes the backend, and nothing in this class reopens it.
 */
package com.zendarel.mgvideo.movie;

import android.widget.RelativeLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.zendarel.mgvideo.FactoryProducer;

import java.util.ArrayList;

public class MGMovieClipper {

    private IMovieClipper mMovieClipper;
    private static long mDuration;

    /**
     * Setup runs only when the factory returns a backend. Otherwise mMovieClipper stays null, and
     * only setClipperListener and listThumbnailSequenceDesc guard against that case. Every other
     * method dereferences it and throws NullPointerException.
     */
    public MGMovieClipper(RelativeLayout liveWindow, ArrayList<ClipInfo> videoInfoList) {

        mMovieClipper= FactoryProducer.getFactory("movieClipper").getMovieClipper();
        if (null != mMovieClipper) {
            mMovieClipper.open();
            setClipInfoData(videoInfoList);
            mMovieClipper.connetLiveWindow(liveWindow);

        }

    }

    public ArrayList<ClipInfo> addClipInfo(ClipInfo clipInfo) {
        return mMovieClipper.addClipInfo(clipInfo);
    }

    public boolean setClipInfoData(ArrayList<ClipInfo> videoInfoList) {
        return mMovieClipper.setClipInfoData(videoInfoList);
    }

    public void playVideo() {

        mMovieClipper.play();
    }

    public boolean isPlaying() {
        return mMovieClipper.isPlaying();
    }

    public void playRange(long start, long time) {
        mMovieClipper.playRange(start, time);
    }

    public void stopVideo() {
        mMovieClipper.stop();
    }

    public void seek(long time) {
        mMovieClipper.seek(time);
    }

    public long getCurrentTime() {
        return mMovieClipper.getCurrentTime();
    }

    public long getTimePositionFromClipIndex(int index) {
        return mMovieClipper.getTimePositionFromClipIndex(index);
    }

    public long getMovieDuration() {
        return mMovieClipper.getMovieDuration();
    }

    public long getTrimIn() {
        return mMovieClipper.getTrimIn();
    }

    public void setTrimIn(long trimIn, boolean bSync) {
        mMovieClipper.setTrimIn(trimIn, bSync);
    }

    public long getTrimOut() {
        return mMovieClipper.getTrimOut();
    }

    public void setTrimOut(long trimOut, boolean bSync) {
        mMovieClipper.setTrimOut(trimOut, bSync);
    }

    public ClipInfo getClipInfoFromTime(long time) {
        return mMovieClipper.getClipInfoFromTime(time);
    }

    public boolean isDoClipping() {
        return mMovieClipper.isDoClipping();
    }

    /**
     * Passes the compile mode through and returns the backend's own boolean. The listener
     * interface declares separate callbacks for compile progress and for the finished file.
     */
    public boolean doMovieClipping(final String outputFile, IMovieClipper.CompileMode mode) {

        return mMovieClipper.doMovieClipping(outputFile, mode);
    }

    public ArrayList<ClipInfo> listClipData() {
        return mMovieClipper.listClipData();
    }

    /**
     * Clears the backend and then closes it, the counterpart of the open call made in the
     * constructor.
     */
    public void clearData() {
        mMovieClipper.clearData();
        mMovieClipper.close();
    }

    public void setClipperListener(IMovieClipper.MGMovieClipperListener listener) {
        if (mMovieClipper != null) {
            mMovieClipper.setClipperListener(listener);
        }
    }

    /**
     * Returns null when there is no backend, so callers must test the list before using it.
     */
    public ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> listThumbnailSequenceDesc() {
        if (mMovieClipper != null) {
            return mMovieClipper.listThumbnailSequenceDesc();
        }
        return null;
    }
}
