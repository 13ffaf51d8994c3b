/*
 * Callbacks from video recording: state changes, progress with duration, completion carrying an
 * MGVideoResult, and failure carrying an MGVideoRecorder.VideoRecordError.
 */
package com.zendarel.mgvideo.listener;

import com.zendarel.mgvideo.recorder.MGVideoRecorder;
import com.zendarel.mgvideo.video.MGVideoResult;

public interface MGRecorderVideoListener {
    void onMovieRecordStateChanged(MGVideoRecorder.VideoRecordState state);

    void onMovieRecordProgressChanged(float progress, float duration);

    void onMovieRecordComplete(MGVideoResult result);

    void onMovieRecordFailed(MGVideoRecorder.VideoRecordError error);
}
