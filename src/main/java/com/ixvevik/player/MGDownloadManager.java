package com.ixvevik.player;

import android.content.Context;
import android.os.Environment;

import com.ixvevik.player.download.task.DownloadTaskManager;

import java.io.File;
import java.io.IOException;

/**
 * Process-wide facade over DownloadTaskManager. New tasks write into cacheFolder.
 */
public class MGDownloadManager implements IMGDlManager {
    private static final String TAG = "MGDlManager";

    private static MGDownloadManager instance = null;

    /**
     * The default is "mgplayer/" under external storage, with a trailing slash.
     */
    private String cacheFolder = Environment.getExternalStorageDirectory() + "/mgplayer/";
    private int maxTaskNum = 2;
    private DownloadTaskManager downloader = null;

    private MGDownloadManager(Context context) {
        downloader = DownloadTaskManager.getInstance(context);
    }

    /**
     * Create MGDlManager instance
     * @param context Context
     * @return MGDlManager instantce
     */
    public static MGDownloadManager getInstance(Context context) {
        // Lazy singleton. Only the first caller's context is used; later contexts are ignored.
        if (instance == null)
            instance = new MGDownloadManager(context);

        return instance;
    }

    /**
     * Set cache folder
     *
     * @param folder cache folder;
     */
    @Override
    public void setCacheFolder(String folder) {
        // Passed only to tasks started after this call.
        cacheFolder = folder;
    }

    /**
     * Set max task count
     * @param count Task Count
     */
    @Override
    public void setMaxTaskNum(int count) {
        maxTaskNum = count;

        downloader.setMaxTaskNum(maxTaskNum);
    }

    /**
     * Start A Task for Download
     * @param url Url
     * @param listener Listener
     */
    @Override
    public void startDownload(String url, MGDlListener listener){
        downloader.startDownload(url, cacheFolder, listener);
    }

    /**
     * Start A Task for Download
     * @param url URL
     * @param name name
     * @param listener Listener
     */
    @Override
    public void startDownload(String url, String name, MGDlListener listener) {
        downloader.startDownload(url, cacheFolder, name, listener);
    }

    /**
     * Stop A Task for Download
     * @param url Task URL
     */
    @Override
    public void stopDownload(String url) {
        downloader.stopDownload(url);
    }

    /**
     * Cancel A Task for Download
     * @param url Task URL
     */
    @Override
    public void cancelDownload(String url) {
        downloader.cancelDownload(url);
    }

    /**
     * Clear Download Cache
     */
    @Override
    public void clearCache() {
        try {
            // Tasks are stopped and cancelled first, so none is still writing into the folder
            // while it is deleted.
            stopAll();
            cancelAll();

            deleteRecursively(cacheFolder);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop All Tasks
     */
    @Override
    public void stopAll() {
        downloader.stopAll();
    }

    /**
     * Cancel All Tasks
     */
    @Override
    public void cancelAll() {
        downloader.cancelAll();
    }

    /**
     * 递归遍历目录下的所有文件 如果是目录就递归，如果是文件就删除
     */
    private void deleteRecursively(String filepath) throws IOException {
        File dir = new File(filepath);
        if (dir.exists() && dir.isDirectory()) {
            if (dir.listFiles().length == 0) {
                dir.delete();// 如果文件夹为空，则删除目录
            } else {
                File files[] = dir.listFiles();
                for (int i = 0, length = dir.listFiles().length; i < length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursively(files[i].getAbsolutePath());
                    }
                    files[i].delete();
                }
            }
        }
    }
}
