/*
 * Download listener that logs each lifecycle event with its url and estimates download speed in
 * KB/s. onStart records the start second and clears the baseline flag, so it must run before
 * onProgress; the first onProgress after it sets the byte baseline, and later ones update the
 * speed that getDlSpeed returns.
 */
package com.ixvevik.player;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.download.listener.DownloadListener;

import java.io.File;

public class MGDlListener implements DownloadListener {

    private static final String TAG = "MGDlListener";
    public String mAdUrl;
    private int mDlSpeed;
    /**
     * Whole seconds since the epoch, taken in onStart.
     */
    private long mDlStartSec;
    /**
     * Progress value from the first onProgress after onStart; mbGetData marks that it has been
     * taken.
     */
    private int mDlStartBytes;
    private boolean mbGetData;

    public MGDlListener(String url) {
        mAdUrl = url;
    }

    @Override
    public void onPrepare() {
        MGLog.v(TAG, "prepared to download " + mAdUrl);

    }

    @Override
    public void onStart(String taskId, String humanReadableContentLength, int bytesOffset) {
        MGLog.v(TAG, "start to download for url " + mAdUrl + " len = " + bytesOffset);
        mDlStartSec = System.currentTimeMillis() / 1000;
        mbGetData = false;
    }

    @Override
    public void onProgress(int i_progress) {
        // Bytes already present when progress starts are excluded by using the first value as the
        // baseline.
        if (mbGetData == false) {
            mDlStartBytes = i_progress;
            mbGetData = true;
        }

        long secSec = System.currentTimeMillis() / 1000;
         // Skipped while under one full second has passed, which avoids dividing by zero; the
         // speed then keeps its previous value. Example: baseline 102400, now 614400 after 5 s
         // gives 512000/1024/5 = 100 KB/s, each step truncated by integer division.
         if ((secSec - mDlStartSec) > 0) {
           mDlSpeed = (i_progress - mDlStartBytes) / 1024 / (int) (secSec - mDlStartSec);
         }
    
    }

    @Override
    public int getDlSpeed() {
         // Stays 0 until onProgress has run at least one full second after onStart.
         return mDlSpeed;
    }

    @Override
    public void onStop(int progress) {
        MGLog.v(TAG, "stop to download " + mAdUrl
                + "current progress is" + progress);

    }

    @Override
    public void onCancel() {
        MGLog.v(TAG, "cancel to download " + mAdUrl);
    }

    @Override
    public void onWaiting() {
        MGLog.v(TAG, "download list is full, put " + mAdUrl + "to waiting list");

    }

    @Override
    public void onFinish(File file) {
        // A null file would throw NullPointerException here.
        MGLog.v(TAG, "finish download for " + mAdUrl + " local path: " + file.getAbsolutePath());
    }


    @Override
    public void onError(int errorCode, String message) {
        MGLog.e(TAG, "onError " + mAdUrl + " status: " + errorCode + " details: " + message);

    }
}
