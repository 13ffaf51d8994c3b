/*
 * Process-wide download manager that holds the download folder, the download thread pool and a
 * concurrent map from tag to task. It is created lazily on the first getInstance call. Its
 * constructor prepares the default folder and resets persisted unfinished records, so none of them
 * is left waiting, loading or paused. request and restore add tasks to the map keyed by tag and
 * return an existing entry instead of replacing it. The bulk start, pause and cancel methods walk
 * that map, and all-tasks-ended listeners go straight to the pool's executor.
 */
package com.zendarel.miguserver.download;

import android.os.Environment;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.IOUtils;
import com.lzy.okgo.utils.OkLogger;
import com.zendarel.miguserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：下载管理
 */

@SuppressWarnings("unused")
public class OkDownload {
    /**
     * The default is set in the constructor; setDownloadFolder replaces it without creating the
     * directory.
     */
    private String folder;//下载文件夹
    private DownloadThreadPool threadPool;//线程池
    /**
     * Keyed by task tag; every task built by request or restore is stored here, and all lookups by
     * tag read only this map.
     */
    private ConcurrentHashMap<String, DownloadTask> taskMap;//下载队列

    public static OkDownload getInstance() {
        return OkDownloadHolder.instance;
    }

    /**
     * The JVM initializes this holder class on its first access from getInstance, so construction
     * is lazy and runs only once, even with concurrent callers.
     */
    private static class OkDownloadHolder {
        private static final OkDownload instance = new OkDownload();
    }

    private OkDownload() {
        // Example: with external storage at /storage/emulated/0, this yields
        // /storage/emulated/0/download/ with a trailing separator.
        folder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
        IOUtils.createFolder(folder);//文件夹不存则创建
        threadPool = new DownloadThreadPool();
        taskMap = new ConcurrentHashMap<>();
        // Records come from OkGo's DownloadManager database. Any status other than the three
        // checked below is kept, and replace writes the whole list back after the loop.
        List<Progress> progressList = DownloadManager.getInstance().getDownloading();
        // 上次未完成的等待、下载中、暂停任务重置为未开始
        for (Progress progress : progressList) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING || progress.status == Progress.PAUSE) {
                progress.status = Progress.NONE;
            }
        }
        DownloadManager.getInstance().replace(progressList);
    }

    /**
     * 往下载队列添加一项下载
     *
     * @param tag     每个任务唯一标识
     * @param request {@link com.lzy.okgo.request.base.Request}
     * @return 下载的任务
     */
    public DownloadTask request(String tag, Request<File, ? extends Request> request) {
        // This is the same map as this.taskMap, since the class has one instance. If the tag is
        // already present, the passed request is ignored and the existing task is returned, so the
        // first request for a tag wins.
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getDownloadTaskMap();
        DownloadTask task = taskMap.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            taskMap.put(tag, task);//添加到队列
        }
        return task;
    }


    /**
     * 恢复下载任务
     *
     * @param progress {@link Progress}
     * @return 下载任务
     */
    public DownloadTask restore(Progress progress) {
        // Unlike request, this builds the task from a stored Progress record and uses its tag as
        // the key; an existing task for that tag takes precedence.
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getDownloadTaskMap();
        DownloadTask task = taskMap.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            taskMap.put(progress.tag, task);
        }
        return task;
    }

    /**
     * 恢复下载任务
     *
     * @param progresses {@link Progress}
     * @return 下载任务
     */
    public List<DownloadTask> restore(List<Progress> progresses) {
        // Tasks come back in the order of the input list, and an empty list gives an empty result.
        // A duplicate tag in the input yields the same task twice, because the second lookup finds
        // the one just added.
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getDownloadTaskMap();
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progresses) {
            DownloadTask task = taskMap.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                taskMap.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    /**
     * 开始下载所有文件
     */
    public void startDownloadAll() {
        // This iterates the live map, so tasks added or removed during the loop may or may not be
        // visited, as ConcurrentHashMap iterators are weakly consistent.
        Set<Map.Entry<String, DownloadTask>> entries = taskMap.entrySet();
        for (Map.Entry<String, DownloadTask> entry : entries) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            task.startDownload();
        }
    }

    /**
     * 暂停所有下载
     */
    public void pauseDownloadAll() {
        // Status is read separately in each pass: a task skipped in the first pass as LOADING, but
        // no longer LOADING by the second pass, gets no pause call at all.
        Set<Map.Entry<String, DownloadTask>> entries = taskMap.entrySet();
        //先停止非下载中的任务
        for (Map.Entry<String, DownloadTask> entry : entries) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status != Progress.LOADING) {
                task.pauseDownload();
            }
        }
        //再停止下载中的任务
        for (Map.Entry<String, DownloadTask> entry : entries) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status == Progress.LOADING) {
                task.pauseDownload();
            }
        }
    }

    /**
     * 取消所有下载
     */
    public void cancelDownloadAll() {
        // Keeps downloaded files, since it passes false for clearing the cache.
        cancelDownloadAll(false);
    }

    /**
     * 取消所有下载
     *
     * @param clearAllCache 要同时删除文件吗
     */
    public void cancelDownloadAll(boolean clearAllCache) {
        // The copy is taken first so both passes iterate the same fixed set of tasks, even if
        // cancelling changes taskMap meanwhile.
        Map<String, DownloadTask> tempTask = new HashMap<>(taskMap);
        Set<Map.Entry<String, DownloadTask>> entries = tempTask.entrySet();
        //先停止非下载中的任务
        for (Map.Entry<String, DownloadTask> entry : entries) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status != Progress.LOADING) {
                task.cancelDownload(clearAllCache);
            }
        }
        //再停止下载中的任务
        for (Map.Entry<String, DownloadTask> entry : entries) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status == Progress.LOADING) {
                task.cancelDownload(clearAllCache);
            }
        }
    }

    /**
     * 获得下载文件的文件夹路径
     */
    public String getDownloadFolder() {
        return folder;
    }

    /**
     * Returns this to allow chaining; the new path is neither created nor checked here.
     */
    public OkDownload setDownloadFolder(String downloadFolder) {
        folder = downloadFolder;
        return this;
    }

    /**
     * 获取线程池 用于并发控制
     */
    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    /**
     * Returns the internal map itself; DownloadUtil and the restore methods read and write it
     * directly.
     */
    public Map<String, DownloadTask> getDownloadTaskMap() {
        return taskMap;
    }

    /**
     * 获取下载放到队列中的任务
     *
     * @param key KEY
     */
    public DownloadTask getDownloadTask(String key) {
        return taskMap.get(key);
    }

    /**
     * 判断下载任务是否在队列中
     *
     * @param key KEY
     * @return 是否包含
     */
    public boolean hasDownloadTask(String key) {
        return taskMap.containsKey(key);
    }

    /**
     * 取消下载 将该任务从队列中删除
     *
     * @param key KEY
     * @return 被取消的任务
     */
    public DownloadTask cancelDownloadTask(String key) {
        // Removes the map entry only, without pausing or cancelling the task, and returns null for
        // an unknown key.
        return taskMap.remove(key);
    }

    /**
     * 向 {@link XExecutor} 添加所有任务结束的监听
     *
     * @param onAllTaskEndListener 任务结束
     */
    public void addDownloadOnAllTaskEndListener(XExecutor.OnAllTaskEndListener onAllTaskEndListener) {
        threadPool.getExecutor().addOnAllTaskEndListener(onAllTaskEndListener);
    }


    /**
     * 从 {@link XExecutor} 移除所有任务结束的监听
     *
     * @param onAllTaskEndListener 任务结束
     */
    public void removeDownloadOnAllTaskEndListener(XExecutor.OnAllTaskEndListener onAllTaskEndListener) {
        threadPool.getExecutor().removeOnAllTaskEndListener(onAllTaskEndListener);
    }

}
