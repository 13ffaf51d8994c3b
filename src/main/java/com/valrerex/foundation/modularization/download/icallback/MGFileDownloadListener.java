/*
 * Callbacks for the stages of a download task, each receiving the MGBaseDownloadTask concerned.
 * Several also carry int byte counts so far and in total. Only blockComplete may throw, and
 * isInvalid reports on the listener itself rather than a task.
 */
package com.valrerex.foundation.modularization.download.icallback;

public interface MGFileDownloadListener {
    void pending(MGBaseDownloadTask task, int soFarBytes, int totalBytes);

    void progress(MGBaseDownloadTask task, int soFarBytes, int totalBytes);

    void blockComplete(MGBaseDownloadTask task) throws Throwable;

    void started(MGBaseDownloadTask task);

    void connected(MGBaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    void retry(MGBaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes);

    void completed(MGBaseDownloadTask task);

    void paused(MGBaseDownloadTask task, int soFarBytes, int totalBytes);

    void error(MGBaseDownloadTask task, Throwable e);

    void warn(MGBaseDownloadTask task);

    boolean isInvalid();
}
