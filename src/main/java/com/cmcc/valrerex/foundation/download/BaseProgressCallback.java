/*
 * Adapts the xUtils progress callback to a set of abstract download hooks that subclasses
 * implement, forwarding each library event to its matching hook. onLoading also works out the
 * bytes gained and the milliseconds passed since the previous progress call. After success, error
 * or cancellation, the callback passes its content id to its DownloadListener so the owner can
 * start the next queued download. setDownloadListener and setContentID must be called before the
 * request starts, as Downloader.download does.
 */
package com.cmcc.valrerex.foundation.download;

import org.xutils.common.Callback;

public abstract class BaseProgressCallback<ResultType> implements Callback.ProgressCallback<ResultType> {
    /**
     * Stays null until setDownloadListener is called; the three terminal callbacks skip the
     * notification while it is null.
     */
    private Downloader.DownloadListener mDownloadListener;
    /**
     * Byte count and wall-clock time from the previous onLoading call; zero means no progress call
     * has happened yet.
     */
    private long mLastProgress;
    private long mLastTime;
    public String mContentID;

    public void setContentID(String contentID) {
        this.mContentID = contentID;
    }

    public void setDownloadListener(Downloader.DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    @Override
    public void onWaiting() {
        onDownloadWaiting();
    }

    public abstract void onDownloadWaiting();

    @Override
    public void onStarted() {
        onDownloadStarted();
    }

    public abstract void onDownloadStarted();

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

        // rate is the byte delta since the last call, for example 5000 after 3000 gives 2000. It
        // is forced to 0 on the first call or when the count went backwards. costTime is forced to
        // 1 ms on the first call or after a clock step back, so the first report never carries the
        // full epoch time.
        long rate = current - mLastProgress;
        String contentID = mContentID;
        long costTime = System.currentTimeMillis() - mLastTime;


        if (rate < 0 || mLastProgress == 0) {
            rate = 0;
        }
        if (costTime < 0 || mLastTime == 0) {
            costTime = 1;
        }
        mLastTime = System.currentTimeMillis();
        mLastProgress = current;
        onDownloadLoading(total, current, rate, costTime, isDownloading, contentID);
    }

    public abstract void onDownloadLoading(long total, long current, long rate, long costTime, boolean isDownloading, String contentID);

    @Override
    public void onSuccess(ResultType result) {
        onDownloadSuccess(result);
        if (mDownloadListener != null) {
            mDownloadListener.onNext(mContentID);
        }
    }

    public abstract void onDownloadSuccess(ResultType result);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onDownloadError(ex, isOnCallback);
        if (mDownloadListener != null) {
            mDownloadListener.onNext(mContentID);
        }
    }

    public abstract void onDownloadError(Throwable ex, boolean isOnCallback);

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        onDownloadCancelled(cex, mContentID);
        if (mDownloadListener != null) {
            mDownloadListener.onNext(mContentID);
        }
    }

    public abstract void onDownloadCancelled(Exception e, String contentID);

    @Override
    public void onFinished() {
        onDownloadFinished();
    }

    public abstract void onDownloadFinished();
}
