/*
 * Wraps one xUtils HTTP GET that saves a file, and tracks it by content id so DownloadManager can
 * find and cancel it. download() passes the manager's listener and the id to the callback before
 * starting the request, so the callback's end-of-transfer hooks can report which transfer ended.
 * pause() and isPause() both work through the Cancelable the library returns.
 */
package com.cmcc.valrerex.foundation.download;

import com.cmcc.valrerex.foundation.message.GlobalParam;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Downloader {
    private static final String TAG = "Downloader";
    private Callback.Cancelable mCancelable;
    private DownloadListener mDownloadListener;
    private String mContentId;
    /**
     * Set true when download() starts a request.
     */
    private boolean bDownLoad = false;

    public String getContentId() {
        return mContentId;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public boolean isbDownLoad() {
        return bDownLoad;
    }

    public void setbDownLoad(boolean bDownLoad) {
        this.bDownLoad = bDownLoad;
    }

    public interface DownloadListener {
        int DownloadIndex = 0;

        void onNext(String ContentId);
    }

    public Downloader(DownloadListener mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
        setbDownLoad(false);
    }

    /**
     * Leaves the listener null, so the callback skips its end-of-transfer notification.
     */
    public Downloader() {
        super();
    }

    public void download(String contentId, String downloadUrl, String filepath, String mName, BaseProgressCallback callback) {

        RequestParams params = new RequestParams(downloadUrl);
        params.setCancelFast(true);
        // The save path is CACHE_FILE_ADRESS, then the folder, a slash and the name; with
        // automatic renaming off, the file keeps exactly that name.
        params.setSaveFilePath(GlobalParam.CACHE_FILE_ADRESS + filepath +"/" + mName);
        params.setAutoRename(false);

        // callback must not be null. It is set up before the request starts, so no event arrives
        // without its id and listener.
        callback.setDownloadListener(mDownloadListener);
        callback.setContentID(contentId);
        setContentId(contentId);
        setbDownLoad(true);

        mCancelable = x.http().get(params, callback);
    }

    /**
     * 停止下载
     */
    public void pause() {
        if (mCancelable != null) {
            mCancelable.cancel();
        }
    }

    /**
     * 判断下载状态
     */
    public boolean isPause() {
        // Before any request has started, this reports paused (true).
        if (mCancelable != null) {
            return mCancelable.isCancelled();
        }
        return true;
    }
}
