package cn.telvebex.gamehall.util.download;

/**
 * Progress and end of a DownloadHelper download; called on the download thread.
 */
public interface DownloadCallback {

    void onProgress(long currentSize, long totalSize);

    void onComplete();

    void onCancel();

    void onFailure();
}
