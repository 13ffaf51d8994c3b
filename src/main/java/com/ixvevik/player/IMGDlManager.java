/*
 * Download manager contract keyed by URL. It starts, stops or cancels one download by its url, or
 * all of them at once, and it also sets a cache folder, caps the number of tasks and clears the
 * cache.
 */
package com.ixvevik.player;

/**
 * Download manager of the player SDK, from MGMediaFactory.getDownloader.
 */
public interface IMGDlManager {

    void setCacheFolder(String folder);

    void setMaxTaskNum(int count);

    void startDownload(String url, MGDlListener listener);

    void startDownload(String url, String name, MGDlListener listener);

    void stopDownload(String url);

    void cancelDownload(String url);

    void clearCache();

    void stopAll();

    void cancelAll();
}
