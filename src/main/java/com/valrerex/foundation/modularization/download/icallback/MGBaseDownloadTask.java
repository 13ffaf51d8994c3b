package com.valrerex.foundation.modularization.download.icallback;

/**
 * One download of the download service, reported to MGFileDownloadListener.
 */
public interface MGBaseDownloadTask {
}
