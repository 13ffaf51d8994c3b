/*
 * Wraps one DownloadUtil in a shared instance and hands every download call to it. This covers
 * folder and parallelism settings, queuing a file with its listener, per-id start, pause, cancel
 * and restart, bulk operations, and task queries. Unlike MiguCloud and MiguUpload, there is no
 * init step or credential check. The private constructor creates the DownloadUtil, so calls work
 * as soon as getInstance returns. Tasks are looked up by a download id string, and the id-based
 * methods act on whatever task DownloadUtil holds under that id.
 */
package com.zendarel.miguserver;

import com.zendarel.miguserver.bean.DownloadParams;
import com.zendarel.miguserver.download.DownloadListener;
import com.zendarel.miguserver.download.DownloadTask;
import com.zendarel.miguserver.download.DownloadUtil;
import com.zendarel.miguserver.task.MiguOnAllTaskEndListener;

import java.util.List;
import java.util.Map;

/**
 * @desc 文件下载工具类.
 */
public class MiguDownload {
    /**
     * Assigned once, in the constructor; no method here replaces it.
     */
    private DownloadUtil downloadUtil;

    /**
     * 获取单例.
     */
    public static MiguDownload getInstance() {
        return MiguDownloadHolder.INSTANCE;
    }

    /**
     * Private, so the only instance comes from the holder. The field has no initializer and is
     * null when the check runs, so the DownloadUtil is created here.
     */
    private MiguDownload() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
    }

    /**
     * 设置下载地址.
     *
     * @param downloadFolder 下载地址.
     */
    public void setDownloadFolder(final String downloadFolder) {
        // Every method opens with this null check and returns nothing, null or false instead of
        // forwarding.
        if (downloadUtil == null) {
            return;
        }

        // The folder string is passed on unchecked; getDownloadFolder reads back whatever
        // DownloadUtil keeps.
        downloadUtil.setDownloadFolder(downloadFolder);
    }

    /**
     * 获取下载地址.
     *
     * @return 下载地址.
     */
    public String getDownloadFolder() {
        if (downloadUtil == null) {
            return null;
        }

        return downloadUtil.getDownloadFolder();
    }

    /**
     * 设置下载并行数.
     *
     * @param downloadCorePoolSize 下载并行数.
     */
    public void setDownloadCorePoolSize(final int downloadCorePoolSize) {
        if (downloadUtil == null) {
            return;
        }

        // The value goes to DownloadUtil without range checks here, so zero or negative sizes are
        // not rejected by this class.
        downloadUtil.setDownloadCorePoolSize(downloadCorePoolSize);
    }

    /**
     * 下载文件.
     *
     * @param downloadParams 下载参数.
     */
    public void downloadFile(final DownloadParams downloadParams, final DownloadListener downloadListener) {
        if (downloadUtil == null) {
            return;
        }

        // Params and listener are forwarded without null checks. By contrast,
        // MiguUpload.uploadVideo drops a request whose listener is null.
        downloadUtil.downloadFile(downloadParams, downloadListener);
    }

    /**
     * 开始下载所有任务.
     */
    public void startDownloadAll() {
        if (downloadUtil == null) {
            return;
        }

        // The bulk start, pause and cancel calls act on all tasks DownloadUtil holds; the per-id
        // versions follow further down.
        downloadUtil.startDownloadAll();
    }

    /**
     * 暂停下载所有任务.
     */
    public void pauseDownloadAll() {
        if (downloadUtil == null) {
            return;
        }

        downloadUtil.pauseDownloadAll();
    }

    /**
     * 取消下载所有任务.
     * @param removeFile 是否删除本地文件.
     */
    public void cancelDownloadAll(final boolean removeFile) {
        if (downloadUtil == null) {
            return;
        }

        downloadUtil.cancelDownloadAll(removeFile);
    }

    /**
     * 删除下载记录.
     *
     * @param downloadId 下载id.
     */
    private void cancelDownloadTask(String downloadId) {
        // Takes only an id, with no removeFile flag, unlike the public cancelDownload below.
        if (downloadUtil == null) {
            return;
        }

        downloadUtil.cancelDownloadTask(downloadId);
    }

    /**
     * 获取下载任务集合.
     *
     * @return 下载任务集合.
     */
    public Map<String, DownloadTask> getDownloadTaskMap() {
        if (downloadUtil == null) {
            return null;
        }

        // The map comes straight from DownloadUtil and is not wrapped here.
        return downloadUtil.getDownloadTaskMap();
    }

    /**
     * 获取对应downloadId的下载任务.
     *
     * @param downloadId 下载id.
     */
    public DownloadTask getDownloadTask(final String downloadId) {
        if (downloadUtil == null) {
            return null;
        }

        return downloadUtil.getDownloadTask(downloadId);
    }

    /**
     * 查询是否有对应downloadId下载任务.
     *
     * @param downloadId 下载id.
     */
    public boolean hasDownloadTask(final String downloadId) {
        if (downloadUtil == null) {
            return false;
        }

        // Lets callers check an id first, because startDownload, pauseDownload, cancelDownload and
        // restartDownload return nothing to signal an unknown id.
        return downloadUtil.hasDownloadTask(downloadId);
    }

    /**
     * 根据downloadId开始暂停的下载任务.
     *
     * @param downloadId 下载id.
     */
    public void startDownload(String downloadId) {
        if (downloadUtil == null) {
            return;
        }

        downloadUtil.startDownload(downloadId);
    }

    /**
     * 根据downloadId暂停下载任务.
     *
     * @param downloadId 下载id.
     */
    public void pauseDownload(String downloadId) {
        if (downloadUtil == null) {
            return;
        }

        downloadUtil.pauseDownload(downloadId);
    }

    /**
     * 根据downloadId取消下载任务.
     *
     * @param downloadId 下载id.
     * @param removeFile 是否删除本地文件.
     */
    public void cancelDownload(final String downloadId, final boolean removeFile) {
        if (downloadUtil == null) {
            return;
        }

        // removeFile is forwarded per task; cancelDownloadAll takes the same flag for every task
        // at once.
        downloadUtil.cancelDownload(downloadId, removeFile);
    }

    /**
     * 根据downloadId重启下载任务.
     *
     * @param downloadId 下载id.
     */
    public void restartDownload(String downloadId) {
        if (downloadUtil == null) {
            return;
        }

        downloadUtil.restartDownload(downloadId);
    }

    /**
     * 监听下载列表是否全部完成.
     *
     * @param miguOnAllTaskEndListener 任务列表完成监听器.
     */
    public void addDownloadOnAllTaskEndListener(final MiguOnAllTaskEndListener miguOnAllTaskEndListener) {
        if (downloadUtil == null) {
            return;
        }

        // To unregister, pass the same listener object to removeDownloadOnAllTaskEndListener.
        downloadUtil.addDownloadOnAllTaskEndListener(miguOnAllTaskEndListener);
    }

    /**
     * 移除任务列表完成监听器.
     */
    public void removeDownloadOnAllTaskEndListener(final MiguOnAllTaskEndListener miguOnAllTaskEndListener) {
        if (downloadUtil == null) {
            return;
        }

        downloadUtil.removeDownloadOnAllTaskEndListener(miguOnAllTaskEndListener);
    }

    /**
     * 获取所有下载任务.
     */
    public List<DownloadTask> getDownloadAll() {
        if (downloadUtil == null) {
            return null;
        }

        // The three list queries differ only in which DownloadUtil method picks the tasks: all of
        // them, finished ones or ones in progress.
        return downloadUtil.getDownloadAll();
    }

    /**
     * 获取所有下载已经完成的任务.
     */
    public List<DownloadTask> getDownloadFinished() {
        if (downloadUtil == null) {
            return null;
        }

        return downloadUtil.getDownloadFinished();
    }

    /**
     * 获取所有正在下载的任务.
     */
    public List<DownloadTask> getDownloading() {
        if (downloadUtil == null) {
            return null;
        }

        return downloadUtil.getDownloading();
    }

    /**
     * Lazy holder: the JVM creates INSTANCE once, on first getInstance, and the constructor then
     * builds the DownloadUtil.
     */
    private static class MiguDownloadHolder {
        private static final MiguDownload INSTANCE = new MiguDownload();
    }
}
