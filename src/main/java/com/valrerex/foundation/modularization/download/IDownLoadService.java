/*
 * Declares an ARouter provider over a file download engine. setup must run before any other call.
 * After that, tasks are created per URL, started for a listener in serial or parallel mode, and
 * then tracked or paused by download id or by URL and path. Callers can also move the download
 * service to the foreground and unbind it once it is idle.
 */
package com.valrerex.foundation.modularization.download;

import android.app.Notification;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.modularization.download.icallback.MGBaseDownloadTask;
import com.valrerex.foundation.modularization.download.icallback.MGFileDownloadListener;

/**
 * 下载服务
 */
public interface IDownLoadService extends IProvider {
    /**
     * 初始化FileDownloader，必须在使用FileDownloader产生任何交互之前调用
     * 完成着对FileDownloader引擎初始化相关的一些工作
     */
    void setup(Context mApplicationContext);

    void pauseAll();

    void clearAllTaskData();

    MGBaseDownloadTask create(String url);

    boolean start(MGFileDownloadListener listener, boolean isSerial);

    boolean setMaxNetworkThreadCount(int count);

    boolean setTaskCompleted();

    boolean clear(int downloadId, String path);

    int replaceListener(String url, MGFileDownloadListener listener);

    int replaceListener(String url, String path, MGFileDownloadListener listener);

    int replaceListener(int id, MGFileDownloadListener listener);

    int pause(final int downloadId);

    boolean setTaskCompleted(String url, String path, long totalBytes);

    void pause(MGFileDownloadListener listener);

    /**
     * Status comes back as a byte code; the overloads find the task either by id plus path or by
     * URL plus path.
     */
    byte getStatus(int downloadId, String path);

    byte getStatus(String url, String path);

    byte getStatusIgnoreCompleted(int downloadId);

    long getSoFar(int downloadId);

    long getTotal(int downloadId);

    void startForeground(int id,Notification notification);

    void stopForeground(boolean removeStatusBar);

    boolean unBindServiceIfIdle();

    boolean isServiceConnected();
}
