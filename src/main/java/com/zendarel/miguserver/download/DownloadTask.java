/*
 * Downloads one file through its OkGo request and resumes from the saved byte count with a Range
 * header. Each start wraps the work in a prioritized Queued runnable on the OkDownload pool. Each
 * start, pause, cancel or restart takes a new generation number, and a run holding an older number
 * returns without touching state. Every state change is saved through DownloadManager and then
 * posted to the registered listeners on OkGo's delivery handler. The builder methods only fill
 * progress, so they belong before startDownload; the download thread reads those fields directly.
 */
package com.zendarel.miguserver.download;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.ResponseBody;

/**
 * 描述：一个文件下载任务，把 request 的返回写到 folder/fileName，断点处用 Range 续传.
 * 状态和进度在 {@link #progress} 中，并存入 {@link DownloadManager}；监听在主线程回调.
 */
public class DownloadTask {

    /**
     * 8192-byte read buffer; the generation is checked again after every read of up to this many
     * bytes, so a stop is noticed within one buffer.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Static, so it is shared by all download tasks; it gives each Queued a rising number that
     * breaks priority ties in arrival order.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * This one object is saved and handed to listeners, so listeners see its fields change while a
     * run is in progress.
     */
    public Progress progress;

    /**
     * Keyed by listener tag, so a second listener with the same tag replaces the first but keeps
     * the first one's place in callback order.
     */
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** Raised by every start, pause and cancel; a run that sees another value stops. */
    private volatile int generation;
    /**
     * Runnable handed to the executor by the latest start, kept so that stop can pull it out of
     * the queue before it runs; it is guarded by this.
     */
    private Runnable queued;

    /**
     * Starts in NONE with OkDownload's download folder; unless fileName is called, download
     * derives the name from the URL.
     */
    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getDownloadFolder();
        progress.status = Progress.NONE;
        progress.request = request;
    }

    /**
     * Wraps a stored Progress; without a request in it, a run ends in ERROR.
     */
    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask folder(String folder) {
        // A null folder keeps the current folder rather than clearing it.
        if (folder != null) {
            progress.folder = folder;
        }
        return this;
    }

    public DownloadTask fileName(String fileName) {
        // A null name keeps the current name, so download can still derive one from the URL.
        if (fileName != null) {
            progress.fileName = fileName;
        }
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    public DownloadTask save() {
        // Writes the current progress as a single-element list, so the stored record follows each
        // state change.
        DownloadManager.getInstance().replace(Collections.singletonList(progress));
        return this;
    }

    /**
     * Null listeners are ignored; a listener added mid-run receives only the events delivered
     * after this call.
     */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void startDownload() {
        final int gen;
        synchronized (this) {
            // Repeated starts neither queue a duplicate nor redo a finished file; any other
            // status, such as PAUSE or ERROR, queues a new attempt.
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING
                    || progress.status == Progress.FINISH) {
                return;
            }
            // The captured number goes into the runnable, so any later stop makes this run return
            // at its first check.
            gen = ++generation;
            progress.status = Progress.WAITING;
            // Clears the error of an earlier failed run so that listeners no longer see it.
            progress.exception = null;
            queued = new Queued(progress.priority) {
                @Override
                public void run() {
                    download(gen);
                }
            };
        }
        // save and execute run outside the lock; the queued run checks the generation itself, so a
        // pause that lands between them still takes effect.
        save();
        // The pool's PriorityBlockingQueue orders waiting runs by Queued.compareTo.
        OkDownload.getInstance().getThreadPool().getExecutor().execute(queued);
    }

    public void pauseDownload() {
        synchronized (this) {
            // stop runs before the status test, so any run is invalidated even when the status is
            // outside WAITING and LOADING.
            stop();
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
                return;
            }
            progress.status = Progress.PAUSE;
            progress.speed = 0;
        }
        // The pause reaches listeners as a PROGRESS event carrying the PAUSE status.
        save();
        deliver(Event.PROGRESS);
    }

    /** Leaves the queue and the records; with isDelFile the file goes too. */
    public void cancelDownload(boolean isDelFile) {
        synchronized (this) {
            // Unlike pause, this sets NONE whatever the current status is.
            stop();
            progress.status = Progress.NONE;
            progress.speed = 0;
        }
        // Deletion uses the path recorded by the last run; if no run ever set filePath, nothing is
        // deleted.
        if (isDelFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        // Drops the task from OkDownload by tag and deletes its stored record before CANCEL is
        // reported.
        OkDownload.getInstance().cancelDownloadTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        deliver(Event.CANCEL);
    }

    /** Downloads the file again from its first byte. */
    public void restartDownload() {
        synchronized (this) {
            stop();
            progress.status = Progress.NONE;
            // Resetting currentSize makes the next run send Range bytes=0- and truncate the file;
            // NONE lets startDownload pass its guard even after FINISH.
            progress.currentSize = 0;
            progress.fraction = 0;
            progress.speed = 0;
        }
        // If this delete fails, setLength(0) in download still empties the file.
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        save();
        startDownload();
    }

    /**
     * Callers hold this lock; raising generation stops both a queued run and one mid-transfer,
     * while remove only frees the queue slot of a run not yet started.
     */
    private void stop() {
        generation++;
        if (queued != null) {
            OkDownload.getInstance().getThreadPool().getExecutor().remove(queued);
            queued = null;
        }
    }

    private void download(int gen) {
        // The generation is checked under the lock here, after each read, and before FINISH or
        // ERROR, so a stale run cannot overwrite what pause, cancel or restart set.
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        save();
        deliver(Event.START);
        try {
            if (progress.request == null) {
                throw new IOException("no request for the download " + progress.tag);
            }
            if (TextUtils.isEmpty(progress.fileName)) {
                // For example, .../files/a.mp4 gives a.mp4; a URL without a last segment falls
                // back to the tag's hashCode as a decimal string.
                String name = Uri.parse(progress.url).getLastPathSegment();
                progress.fileName = TextUtils.isEmpty(name) ? String.valueOf(progress.tag.hashCode()) : name;
            }
            IOUtils.createFolder(progress.folder);
            File file = new File(progress.folder, progress.fileName);
            progress.filePath = file.getPath();
            // A missing file makes any saved byte count stale, so the transfer starts again from
            // 0.
            if (!file.exists()) {
                progress.currentSize = 0;
            }
            // For example, a currentSize of 1048576 sends Range: bytes=1048576-, which asks only
            // for the rest of the file.
            progress.request.headers("Range", "bytes=" + progress.currentSize + "-");
            // execute is synchronous, so this pool thread blocks until the response arrives.
            okhttp3.Response response = progress.request.execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                // A server that ignores Range sends the whole file again.
                if (response.code() != 206) {
                    progress.currentSize = 0;
                }
                long length = body.contentLength();
                // An unknown length of -1 leaves totalSize at -1 and fraction untouched; otherwise
                // it adds the bytes on disk to this body, for example 1000 + 4000 = 5000.
                progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                InputStream in = body.byteStream();
                try {
                    // Truncating at the resume point drops any bytes a stopped run wrote but never
                    // counted before writing resumes there.
                    out.setLength(progress.currentSize);
                    out.seek(progress.currentSize);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long lastReport = System.currentTimeMillis();
                    long bytesSinceReport = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        // Checked before the write so that a stopped run does not append another
                        // chunk.
                        if (gen != generation) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        bytesSinceReport += n;
                        long now = System.currentTimeMillis();
                        synchronized (this) {
                            if (gen != generation) {
                                return;
                            }
                            // currentSize and fraction change together under the lock, so pause
                            // and restart never see one without the other.
                            progress.currentSize += n;
                            if (progress.totalSize > 0) {
                                progress.fraction = (float) progress.currentSize / progress.totalSize;
                            }
                        }
                        // Speed is bytes per second over a window of at least 300 ms; for example,
                        // 96000 bytes in 320 ms gives 300000. Saving and notifying only then
                        // limits stored writes and main-thread posts to about three a second.
                        if (now - lastReport >= 300) {
                            progress.speed = bytesSinceReport * 1000L / (now - lastReport);
                            lastReport = now;
                            bytesSinceReport = 0;
                            save();
                            deliver(Event.PROGRESS);
                        }
                    }
                } finally {
                    // Both streams close on every exit, including a stale run's early return from
                    // inside the loop.
                    out.close();
                    in.close();
                }
            } finally {
                // Closing the response frees the connection on normal, early and exceptional exits
                // alike.
                response.close();
            }
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                progress.status = Progress.FINISH;
                // totalSize becomes the count actually received, which also fills it in when the
                // server sent no length.
                progress.totalSize = progress.currentSize;
                progress.fraction = 1f;
                progress.speed = 0;
            }
            save();
            deliver(Event.FINISH);
        } catch (Throwable e) {
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                progress.status = Progress.ERROR;
                progress.speed = 0;
                progress.exception = e;
            }
            save();
            deliver(Event.ERROR);
        }
    }

    /**
     * Selects which listener callback deliver invokes.
     */
    private enum Event { START, PROGRESS, FINISH, ERROR, CANCEL }

    private void deliver(final Event event) {
        final List<DownloadListener> targets;
        // The snapshot lets listeners register during delivery without disturbing the loop.
        synchronized (listeners) {
            targets = new ArrayList<>(listeners.values());
        }
        Handler delivery = OkGo.getInstance().getDelivery();
        // A single post calls every listener in order on OkGo's delivery handler; they read the
        // shared progress when the post runs, not when it was made.
        delivery.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : targets) {
                    switch (event) {
                        case START:
                            listener.onStart(progress);
                            break;
                        case PROGRESS:
                            listener.onProgress(progress);
                            break;
                        case FINISH:
                            listener.onFinish(progress);
                            break;
                        case ERROR:
                            // ERROR passes only the tag; the cause stays in progress.exception.
                            listener.onError(progress.tag);
                            break;
                        case CANCEL:
                            listener.onCancel(progress);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /** Waiting runs leave the queue by priority, higher first, then in the order they came. */
    private abstract static class Queued implements Runnable, Comparable<Queued> {
        private final int priority;
        /**
         * Taken when the Queued is built, so among equal priorities the earlier start runs first.
         */
        private final long sequence = SEQUENCE.incrementAndGet();

        Queued(int priority) {
            this.priority = priority;
        }

        @Override
        public int compareTo(Queued other) {
            // Higher priority sorts first, so priority 5 against 1 returns -1; sequences are
            // unique, so a result of 0 only comes from comparing a run with itself.
            if (priority != other.priority) {
                return priority > other.priority ? -1 : 1;
            }
            return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
        }
    }
}
