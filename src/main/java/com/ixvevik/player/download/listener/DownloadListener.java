package com.ixvevik.player.download.listener;

import java.io.File;

/**
 * Progress of one download task of DownloadTaskManager. Calls come on the task's thread.
 */
public interface DownloadListener {

    /** The task was accepted. */
    void onPrepare();

    /** The connection is open; bytesOffset bytes were already on disk from an earlier run. */
    void onStart(String taskId, String humanReadableContentLength, int bytesOffset);

    /** Bytes on disk so far. */
    void onProgress(int progress);

    /** Average speed in KB/s. */
    int getDlSpeed();

    void onStop(int progress);

    void onCancel();

    /** All task slots are busy; the task waits for one. */
    void onWaiting();

    void onFinish(File file);

    void onError(int errorCode, String message);
}
