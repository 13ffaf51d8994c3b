/*
 * Thin facade that forwards every call to the OkDownload singleton, so all DownloadUtil instances
 * share one folder, one thread pool and one task map. downloadFile builds an OkGo GET request and
 * registers it with the URL as its tag, and the later tag-based methods look that task up by the
 * same string. The single-task methods fetch the task first and do nothing when the tag is
 * unknown. The getDownload queries read records from OkGo's DownloadManager and turn them into
 * tasks, which also puts those tasks into the shared map.
 */
package com.zendarel.miguserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.request.GetRequest;
import com.zendarel.miguserver.bean.DownloadParams;
import com.zendarel.miguserver.task.MiguOnAllTakEnd;
import com.zendarel.miguserver.task.MiguOnAllTaskEndListener;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 描述：下载工具，封装 {@link OkDownload}
 */

@SuppressWarnings("unused")
public class DownloadUtil {

    /**
     * 设置下载文件夹
     *
     * @param downloadFolder 下载文件夹
     */
    public void setDownloadFolder(String downloadFolder) {
        // Only changes the path used from now on; unlike the OkDownload constructor, this does not
        // create the folder.
        OkDownload.getInstance().setDownloadFolder(downloadFolder);
    }

    public String getDownloadFolder() {
        return OkDownload.getInstance().getDownloadFolder();
    }

    /**
     * 设置下载并发数量
     *
     * @param downLoadCcorePoolSize 并发数量
     */
    public void setDownloadCorePoolSize(int downLoadCcorePoolSize) {
        // The limit is set on the single shared pool, so it applies to downloads started through
        // any DownloadUtil instance.
        OkDownload.getInstance().getThreadPool().setDownloadCorePoolSize(downLoadCcorePoolSize);
    }

    /**
     * 开始下载
     *
     * @param downloadParams   下载参数
     * @param downloadListener 下载监听
     */
    public void downloadFile(DownloadParams downloadParams, DownloadListener downloadListener) {
        // The URL also serves as the task tag below, so two downloads of the same URL resolve to
        // one task.
        String url = downloadParams.getUrl();
        int priority = downloadParams.getPriority();
        String folder = downloadParams.getFolder();
        String fileName = downloadParams.getFileName();

        Serializable extra1 = downloadParams.getExtra1();
        Serializable extra2 = downloadParams.getExtra2();
        Serializable extra3 = downloadParams.getExtra3();

        GetRequest<File> request = OkGo.get(url);


        // request returns the task already stored for this URL if there is one; in that case the
        // new GET request is dropped and the settings below are applied to the existing task. The
        // listener is registered before startDownload, so it is in place when the start is issued.
        OkDownload.getInstance().request(url, request)
                .priority(priority)
                .folder(folder)
                .fileName(fileName)
                .extra1(extra1)
                .extra2(extra2)
                .extra3(extra3)
                .save()
                .register(downloadListener)
                .startDownload();//开始下载
    }


    /**
     * 开始下载所有文件
     */
    public void startDownloadAll() {
        OkDownload.getInstance().startDownloadAll();//开始下载所有文件
    }

    /**
     * 暂停所有下载
     */
    public void pauseDownloadAll() {
        OkDownload.getInstance().pauseDownloadAll();//暂停所有下载
    }

    /**
     * 取消所有下载
     *
     * @param clearAllCache 清楚文件缓存
     */
    public void cancelDownloadAll(boolean clearAllCache) {
        OkDownload.getInstance().cancelDownloadAll(clearAllCache);//取消所有下载
    }


    /**
     * 将下载任务从队列中删除
     *
     * @param key KEY
     */
    public void cancelDownloadTask(String key) {
        // Only removes the entry from the shared map and does not pause or cancel the task itself;
        // use cancelDownload to stop it.
        OkDownload.getInstance().cancelDownloadTask(key);
    }

    /**
     * 所有下载队列
     *
     * @return 下载队列
     */
    public Map<String, DownloadTask> getDownloadTaskMap() {
        // Returns the live shared map rather than a copy, so changes made through it affect the
        // manager.
        return OkDownload.getInstance().getDownloadTaskMap();//所有下载队列
    }

    /**
     * 下载任务
     *
     * @param tag 每个任务唯一标识
     * @return 下载任务
     */
    public DownloadTask getDownloadTask(String tag) {
        return OkDownload.getInstance().getDownloadTask(tag);//下载任务
    }

    /**
     * 判断下载任务是是队列中
     *
     * @param tag 每个任务唯一标识
     * @return 是否包含
     */
    public boolean hasDownloadTask(String tag) {
        return OkDownload.getInstance().hasDownloadTask(tag);//判断下载任务是是队列中
    }


    /**
     * 开始下载单个
     *
     * @param tag KEY
     */

    public void startDownload(String tag) {
        // An unknown tag makes this method, and the three like it below, a silent no-op.
        DownloadTask downloadTask = OkDownload.getInstance().getDownloadTask(tag);
        if (downloadTask != null) {
            downloadTask.startDownload();//开始下载单个
        }
    }

    /**
     * 暂停下载单个
     *
     * @param tag KEY
     */
    public void pauseDownload(String tag) {
        DownloadTask downloadTask = OkDownload.getInstance().getDownloadTask(tag);
        if (downloadTask != null) {
            downloadTask.pauseDownload();//暂停下载单个
        }
    }

    /**
     * 取消下载单个
     *
     * @param tag       KEY
     * @param isDelFile 清除文件缓存
     */
    public void cancelDownload(String tag, boolean isDelFile) {
        DownloadTask downloadTask = OkDownload.getInstance().getDownloadTask(tag);
        if (downloadTask != null) {
            downloadTask.cancelDownload(isDelFile);//取消下载单个
        }
    }

    /**
     * 重新下载
     *
     * @param tag KEY
     */
    public void restartDownload(String tag) {
        DownloadTask downloadTask = OkDownload.getInstance().getDownloadTask(tag);
        if (downloadTask != null) {
            downloadTask.restartDownload();//重新下载
        }
    }


    /**
     * 添加所有任务结束的监听
     *
     * @param onAllTaskEndListener 任务结束
     */
    public void addDownloadOnAllTaskEndListener(MiguOnAllTaskEndListener onAllTaskEndListener) {
        // The plain listener is wrapped in MiguOnAllTakEnd because the executor accepts only
        // XExecutor.OnAllTaskEndListener.
        OkDownload.getInstance().addDownloadOnAllTaskEndListener(new MiguOnAllTakEnd(onAllTaskEndListener));
    }


    /**
     * 移除所有任务结束的监听
     *
     * @param onAllTaskEndListener 任务结束
     */
    public void removeDownloadOnAllTaskEndListener(MiguOnAllTaskEndListener onAllTaskEndListener) {
        // A new wrapper is built for removal; it equals the one added for the same listener.
        OkDownload.getInstance().removeDownloadOnAllTaskEndListener(new MiguOnAllTakEnd(onAllTaskEndListener));
    }

    /**
     * 获取下载管理里全部数据
     */
    public List<DownloadTask> getDownloadAll() {
        // restore reuses a task already in the map for a matching tag and creates one otherwise,
        // so each call also adds every stored record to the shared map. Example: with records A
        // and B and only A in the map, the list holds the existing A task and a new B task, and B
        // is now in the map.
        return OkDownload.getInstance().restore(DownloadManager.getInstance().getAll());
    }

    /**
     * 获取下载管理里下载完成
     */
    public List<DownloadTask> getDownloadFinished() {
        return OkDownload.getInstance().restore(DownloadManager.getInstance().getFinished());
    }

    /**
     * 获取下载管理里下载中数据
     */
    public List<DownloadTask> getDownloading() {
        return OkDownload.getInstance().restore(DownloadManager.getInstance().getDownloading());
    }
}
