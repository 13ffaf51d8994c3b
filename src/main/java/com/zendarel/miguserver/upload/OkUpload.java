/*
 * Holds the process-wide registry of upload tasks keyed by tag, together with the thread pool
 * behind them. On first use it loads unfinished Progress records from the OkGo UploadManager
 * database, resets some of their statuses to 0 and writes them back. Tasks enter the map through
 * request, for a new upload, or restore, for a saved Progress. Both return an existing task for
 * the tag instead of making another. The bulk start, pause and cancel methods work on a snapshot
 * of the map taken under its lock.
 */
package com.zendarel.miguserver.upload;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.OkLogger;
import com.zendarel.miguserver.task.XExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class OkUpload {

    private UploadThreadPool threadPool;
    /**
     * Synchronized LinkedHashMap: single calls are atomic, but iterating it needs a synchronized
     * block on the map itself, as the bulk methods use.
     */
    private Map<String, UploadTask<?>> taskMap;

    public static OkUpload getInstance() {
        return OkUploadHolder.instance;
    }

    /**
     * Holder class: the instance is built when getInstance first loads this class, which the JVM
     * does once and thread-safely.
     */
    private static class OkUploadHolder {
        private static final OkUpload instance = new OkUpload();
    }

    private OkUpload() {
        taskMap = Collections.synchronizedMap(new LinkedHashMap<String, UploadTask<?>>());

        threadPool = new UploadThreadPool();

        //检查数据库状态，将状态为 1、2、3 的任务重置为 0
        List<Progress> uploading = UploadManager.getInstance().getUploading();
        for (Progress progress : uploading) {
            if (progress.status == 1 || progress.status == 2
                    || progress.status == 3) {
                progress.status = 0;
            }
        }
        // replace writes the edited records back to the database; without it the reset would exist
        // only in these in-memory objects.
        UploadManager.getInstance().replace(uploading);
    }


    /**
     * If a task already exists for tag, it is returned unchanged and the new request is ignored.
     * Callers that need a fresh request remove the tag first, as ParserFileTask.uploadTaskCreate
     * does. The cast is unchecked, so nothing checks that an existing task was created with the
     * same T.
     */
    @SuppressWarnings("unchecked")
    public <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        Map<String, UploadTask<?>> uploadMap = OkUpload.getInstance().getUploadTaskMap();
        UploadTask<T> task = (UploadTask<T>) uploadMap.get(tag);
        if (task == null) {
            task = new UploadTask<>(tag, request);
            uploadMap.put(tag, task);
        }
        return task;
    }

    @SuppressWarnings("unchecked")
    public <T> UploadTask<T> restore(Progress progress) {
        Map<String, UploadTask<?>> uploadMap = OkUpload.getInstance().getUploadTaskMap();
        UploadTask<T> task = (UploadTask<T>) uploadMap.get(progress.tag);
        if (task == null) {
            task = new UploadTask<>(progress);
            uploadMap.put(progress.tag, task);
        }
        return task;
    }

    /**
     * Returns tasks in the order of progresses and reuses any task already registered for a tag.
     * If the list holds duplicate tags, the same task appears twice in the result.
     */
    public List<UploadTask<?>> restore(List<Progress> progresses) {
        Map<String, UploadTask<?>> uploadMap = OkUpload.getInstance().getUploadTaskMap();

        List<UploadTask<?>> tasks = new ArrayList<>();
        for (Progress progress : progresses) {
            UploadTask<?> task = uploadMap.get(progress.tag);
            if (task == null) {
                task = new UploadTask<>(progress);
                uploadMap.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public void startUploadAll() {
        Map<String, UploadTask<?>> map;
        // Copying under the lock prevents ConcurrentModificationException if the map changes while
        // tasks are being started.
        synchronized (taskMap) {
            map = new LinkedHashMap<>(taskMap);
        }
        for (Map.Entry<String, UploadTask<?>> entry : map.entrySet()) {
            UploadTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            task.startUpload();
        }
    }

    public void pauseUploadAll() {
        Map<String, UploadTask<?>> map;
        synchronized (taskMap) {
            map = new LinkedHashMap<>(taskMap);
        }
        //先暂停状态不为 2 的任务
        for (Map.Entry<String, UploadTask<?>> entry : map.entrySet()) {
            UploadTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            // Status is read from each task's live progress, not from the snapshot, since only the
            // map was copied.
            if (task.progress.status != 2) {
                task.pauseUpload();
            }
        }
        //再暂停状态为 2 的任务
        for (Map.Entry<String, UploadTask<?>> entry : map.entrySet()) {
            UploadTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status == 2) {
                task.pauseUpload();
            }
        }
    }

    public void cancelUploadAll() {

        Map<String, UploadTask<?>> map;
        synchronized (taskMap) {
            // A HashMap copy, so unlike pauseUploadAll these passes do not follow insertion order.
            map = new HashMap<>(taskMap);
        }

        //先取消状态不为 2 的任务
        for (Map.Entry<String, UploadTask<?>> entry : map.entrySet()) {
            UploadTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status != 2) {
                task.cancelUpload();
            }
        }
        //再取消状态为 2 的任务
        for (Map.Entry<String, UploadTask<?>> entry : map.entrySet()) {
            UploadTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status == 2) {
                task.cancelUpload();
            }
        }
    }

    public UploadThreadPool getThreadPool() {
        return threadPool;
    }

    /**
     * Returns the live synchronized map, not a copy; UploadUtil hands it out unchanged.
     */
    public Map<String, UploadTask<?>> getUploadTaskMap() {
        return taskMap;
    }

    public UploadTask<?> getUploadTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasUploadTask(String tag) {
        return taskMap.containsKey(tag);
    }

    /**
     * Only removes the tag from the map and returns the removed task, or null; it calls nothing on
     * the task.
     */
    public UploadTask<?> cancelUploadTask(String tag) {
        return taskMap.remove(tag);
    }

    /**
     * Registers the listener with the executor behind threadPool.
     */
    public void addUploadOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().addOnAllTaskEndListener(listener);
    }

    public void removeUploadOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().removeOnAllTaskEndListener(listener);
    }
}
