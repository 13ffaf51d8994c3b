/*
 * Runs each HTTP download on its own thread, with at most maxTaskNum running; further tasks queue
 * in waiting and start in arrival order as running ones call done. The url is the task key, so a
 * url already running or queued is ignored. Ending a queued task removes it and reports at once,
 * while ending a running one only sets volatile flags that its worker checks between reads; the
 * worker then reports stop or cancel itself. The manager's lock guards running, waiting and
 * maxTaskNum, and listener calls made from startDownload and for queued tasks happen while holding
 * it.
 */
package com.ixvevik.player.download.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.download.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Downloads urls into files over HTTP, at most maxTaskNum at once; further tasks wait in order.
 * A stopped task keeps its partial file and resumes from it (HTTP Range) when started again; a
 * cancelled task deletes it.
 */
public final class DownloadTaskManager {
    private static final String TAG = "DownloadTaskManager";
    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;

    private static DownloadTaskManager instance;

    private final Map<String, Task> running = new LinkedHashMap<>();
    private final Deque<Task> waiting = new ArrayDeque<>();
    /**
     * Two downloads run at once until setMaxTaskNum changes it.
     */
    private int maxTaskNum = 2;

    private DownloadTaskManager() {
    }

    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public synchronized void setMaxTaskNum(int count) {
        // Values below 1 become 1. Raising the limit starts queued tasks immediately, and lowering
        // it leaves running tasks alone.
        maxTaskNum = Math.max(1, count);
        startWaiting();
    }

    public void startDownload(String url, String folder, DownloadListener listener) {
        startDownload(url, folder, null, listener);
    }

    public synchronized void startDownload(String url, String folder, String name, DownloadListener listener) {
        // A duplicate url is dropped without any listener callback.
        if (TextUtils.isEmpty(url) || running.containsKey(url) || findWaiting(url) != null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
            if (name != null) {
                name = new File(name).getName();
            }
            if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
                // Fallback for urls without a usable segment: the url's hash in hex, so one url
                // always maps to the same file name.
                name = Integer.toHexString(url.hashCode());
            }
        }
        Task task = new Task(url, new File(folder, name), listener);
        if (listener != null) {
            // onPrepare comes before onWaiting or before the worker's onStart.
            listener.onPrepare();
        }
        if (running.size() < maxTaskNum) {
            run(task);
        } else {
            waiting.add(task);
            if (listener != null) {
                listener.onWaiting();
            }
        }
    }

    public void stopDownload(String url) {
        end(url, false);
    }

    public void cancelDownload(String url) {
        end(url, true);
    }

    public void stopAll() {
        // The urls are copied under the lock first; each end call then takes the lock on its own,
        // and tasks added after the copy are not affected.
        for (String url : urls()) {
            end(url, false);
        }
    }

    public void cancelAll() {
        for (String url : urls()) {
            end(url, true);
        }
    }

    private synchronized List<String> urls() {
        List<String> all = new ArrayList<>(running.keySet());
        for (Task t : waiting) {
            all.add(t.url);
        }
        return all;
    }

    private void end(String url, boolean cancel) {
        Task task;
        synchronized (this) {
            task = running.get(url);
            if (task == null) {
                task = findWaiting(url);
                if (task == null) {
                    return;
                }
                // A queued task has no thread yet, so it is removed and reported here, still under
                // the lock.
                waiting.remove(task);
                task.finishEnded(cancel);
                return;
            }
        }
        // Called outside the lock; the worker notices the flags after its current read returns and
        // then reports stop or cancel.
        task.requestEnd(cancel);
    }

    private Task findWaiting(String url) {
        for (Task t : waiting) {
            if (t.url.equals(url)) {
                return t;
            }
        }
        return null;
    }

    private void run(Task task) {
        running.put(task.url, task);
        new Thread(task, "mgdl-" + task.file.getName()).start();
    }

    /**
     * Runs from each worker's finally block, freeing the slot and filling it from the queue.
     */
    private synchronized void done(Task task) {
        running.remove(task.url);
        startWaiting();
    }

    /**
     * Callers must hold the lock; both callers are synchronized.
     */
    private void startWaiting() {
        while (running.size() < maxTaskNum && !waiting.isEmpty()) {
            run(waiting.poll());
        }
    }

    private final class Task implements Runnable {
        final String url;
        final File file;
        final DownloadListener listener;
        private volatile boolean endRequested;
        private volatile boolean cancelRequested;

        Task(String url, File file, DownloadListener listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        void requestEnd(boolean cancel) {
            // cancelRequested is written before the volatile endRequested, so a worker that sees
            // endRequested also sees the matching cancel value.
            cancelRequested = cancel;
            endRequested = true;
        }

        void finishEnded(boolean cancel) {
            if (cancel) {
                // Cancel removes the partial file; stop keeps it and reports its size so a later
                // start resumes from it.
                file.delete();
                if (listener != null) listener.onCancel();
            } else if (listener != null) {
                listener.onStop((int) file.length());
            }
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // Bytes already on disk from an earlier run become the resume point.
                long offset = file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (offset > 0) {
                    // For example 1000 bytes on disk sends "bytes=1000-".
                    conn.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    if (listener != null) listener.onError(ERROR_HTTP, "HTTP " + code);
                    // The finally block still runs, so the slot is freed on an HTTP error.
                    return;
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    // A 200 means the server sent the whole body, so the file is overwritten from
                    // the start instead of appended to.
                    offset = 0;
                }
                long length = conn.getContentLength();
                if (listener != null) {
                    // For 206 the content length covers only the rest, so offset is added back:
                    // 1000 bytes on disk plus 4000 sent gives 5000, shown as "4.9 KB"; an unknown
                    // length shows "unknown".
                    listener.onStart(url, humanReadable(length < 0 ? -1 : length + offset), (int) offset);
                }
                long progress = offset;
                byte[] buf = new byte[16 * 1024];
                try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                    int n;
                    // The end flag is checked before each read, so a request waits for a read that
                    // can block up to the 15 s read timeout.
                    while (!endRequested && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        progress += n;
                        if (listener != null) listener.onProgress((int) progress);
                    }
                }
                if (endRequested) {
                    finishEnded(cancelRequested);
                } else if (listener != null) {
                    listener.onFinish(file);
                }
            } catch (IOException e) {
                MGLog.e(TAG, "download " + url + ": " + e);
                // An IOException after an end request is reported as the requested stop or cancel,
                // not as an error.
                if (endRequested) {
                    finishEnded(cancelRequested);
                } else if (listener != null) {
                    listener.onError(ERROR_IO, e.toString());
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // Always runs, whatever the outcome, so every task frees its slot.
                done(this);
            }
        }
    }

    private static String humanReadable(long bytes) {
        if (bytes < 0) {
            return "unknown";
        }
        if (bytes < 1024) {
            return bytes + " B";
        }
        // exp is the power of 1024 below bytes: 1536 gives exp 1 and "1.5 KB", 5 MiB gives exp 2
        // and "5.0 MB".
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }
}
