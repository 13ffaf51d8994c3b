/*
 * Runs one upload in two phases, creating the server task through the stored request and then
 * posting the file block by block. The UploadResultInfo survives a pause in extra2, so a resume
 * skips creation and continues at currentSize. Each start, pause, cancel or restart takes a new
 * generation number, and a run holding an older number returns without touching state. Every
 * change is saved through UploadManager and posted to listeners on OkGo's delivery handler.
 */
package com.zendarel.miguserver.upload;

import android.os.Handler;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.model.upload.UploadResponse;
import com.zendarel.miguserver.model.upload.UploadResultInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：一个视频上传任务。先用 request 创建上传任务（结果 {@link UploadResultInfo} 放进 extra2），
 * 再把 extra1 ({@link UploadVideoParams}) 指向的文件分块传到任务给出的地址。
 * 状态和进度在 {@link #progress} 中，并存入 {@link UploadManager}；监听在主线程回调.
 */
public class UploadTask<T> {

    /**
     * 256 KiB per block; a 600 KiB file goes as 256, 256 and 88 KiB at offsets 0, 262144 and
     * 524288.
     */
    private static final int BLOCK_SIZE = 256 * 1024;
    /**
     * Every block is posted as raw bytes with this content type.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    /**
     * Static and shared by all upload tasks; it keeps equal-priority uploads in arrival order.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * This same object is saved and handed to listeners, so its fields change under them during a
     * run.
     */
    public Progress progress;

    /**
     * Keyed by listener tag, so a repeated tag replaces the earlier listener, and unRegister
     * removes by the same key.
     */
    private final Map<Object, UploadListener<T>> listeners = new LinkedHashMap<>();
    /** Raised by every start, pause and cancel; a run that sees another value stops. */
    private volatile int generation;
    /**
     * Latest queued runnable, kept so that stop can remove it from the executor queue; it is
     * guarded by this.
     */
    private Runnable queued;

    /**
     * extra1 must hold an UploadVideoParams before the run; otherwise the cast or getFilepath
     * fails and the run ends in ERROR.
     */
    public UploadTask(String tag, Request<T, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.status = Progress.NONE;
        progress.request = request;
    }

    /**
     * Restores a stored record; a saved extra2 lets the run skip task creation, but with neither a
     * request nor extra2 the run ends in ERROR.
     */
    public UploadTask(Progress progress) {
        this.progress = progress;
    }

    public UploadTask<T> priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public UploadTask<T> extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public UploadTask<T> save() {
        // Writes the current progress as a single-element list, so the stored record follows each
        // change.
        UploadManager.getInstance().replace(Collections.singletonList(progress));
        return this;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    /**
     * Removes the listener registered under this tag; events already posted may still reach it,
     * because deliver calls a snapshot.
     */
    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void startUpload() {
        final int gen;
        synchronized (this) {
            // Repeated starts neither queue a duplicate nor redo a finished upload; any other
            // status queues a fresh run with a new generation.
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING
                    || progress.status == Progress.FINISH) {
                return;
            }
            gen = ++generation;
            progress.status = Progress.WAITING;
            // Clears the error of an earlier failed run so that listeners no longer see it.
            progress.exception = null;
            queued = new Queued(progress.priority) {
                @Override
                public void run() {
                    upload(gen);
                }
            };
        }
        // Saving before execute stores WAITING even if a free thread picks the run up at once.
        save();
        OkUpload.getInstance().getThreadPool().getExecutor().execute(queued);
    }

    public void pauseUpload() {
        synchronized (this) {
            // stop runs first, so any run is invalidated. A block already in flight still
            // completes, but its result is not counted, so a resume sends it again at the same
            // offset.
            stop();
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
                return;
            }
            progress.status = Progress.PAUSE;
            progress.speed = 0;
        }
        save();
        // The pause reaches listeners as a PROGRESS event carrying the PAUSE status.
        deliver(Event.PROGRESS);
    }

    public void cancelUpload() {
        synchronized (this) {
            // The local file is left alone; the status becomes NONE whatever it was, and the
            // OkUpload entry and the stored record are then dropped.
            stop();
            progress.status = Progress.NONE;
            progress.speed = 0;
        }
        OkUpload.getInstance().cancelUploadTask(progress.tag);
        UploadManager.getInstance().delete(progress.tag);
        deliver(Event.CANCEL);
    }

    /** Starts again from the beginning: a new upload task is created on the server. */
    public void restartUpload() {
        synchronized (this) {
            stop();
            progress.status = Progress.NONE;
            progress.currentSize = 0;
            progress.fraction = 0;
            progress.speed = 0;
            // Dropping the stored UploadResultInfo makes upload call createTask again; keeping it
            // would resume the old upload_url at offset 0.
            progress.extra2 = null;
        }
        save();
        startUpload();
    }

    /**
     * Callers hold this lock; the bump stops a run already sending, while remove only drops a run
     * still waiting in the queue.
     */
    private void stop() {
        generation++;
        if (queued != null) {
            OkUpload.getInstance().getThreadPool().getExecutor().remove(queued);
            queued = null;
        }
    }

    private void upload(int gen) {
        // Every step that changes progress first checks the generation under the lock, so a stale
        // run leaves the state to whoever stopped it.
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        save();
        deliver(Event.START);
        try {
            UploadResultInfo info = (UploadResultInfo) progress.extra2;
            if (info == null) {
                // createTask blocks on the network; if a pause lands meanwhile, the created task
                // is discarded below and the next run creates another.
                info = createTask();
                synchronized (this) {
                    if (gen != generation) {
                        return;
                    }
                    progress.extra2 = info;
                }
                save();
            }
            File file = new File(((UploadVideoParams) progress.extra1).getFilepath());
            // The size is read from the file on each run, so the offset math uses the file's
            // current length.
            progress.totalSize = file.length();
            progress.filePath = file.getPath();
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                byte[] buffer = new byte[BLOCK_SIZE];
                // An empty file still sends one empty block, so the server sees the upload end.
                do {
                    if (gen != generation) {
                        return;
                    }
                    long start = System.currentTimeMillis();
                    // Seeking to currentSize resumes at the first byte not yet confirmed, for
                    // example 524288 after two accepted blocks.
                    in.seek(progress.currentSize);
                    // The last block is the remainder, for example 614400 - 524288 = 90112 bytes;
                    // the cast is exact because the value never exceeds BLOCK_SIZE.
                    int length = (int) Math.min(BLOCK_SIZE, progress.totalSize - progress.currentSize);
                    // readFully throws EOFException when the file holds fewer bytes than
                    // requested, which ends the run in ERROR.
                    in.readFully(buffer, 0, length);
                    sendBlock(info.getUpload_url(), progress.currentSize, buffer, length);
                    // Clamped to at least 1 ms so that the speed calculation cannot divide by
                    // zero.
                    long millis = Math.max(1, System.currentTimeMillis() - start);
                    synchronized (this) {
                        if (gen != generation) {
                            return;
                        }
                        // currentSize advances only after the server has accepted the block, so a
                        // failed block is resent on the next run.
                        progress.currentSize += length;
                        // An empty file reports 1 instead of dividing by zero.
                        progress.fraction = progress.totalSize == 0 ? 1f : (float) progress.currentSize / progress.totalSize;
                        // The speed covers this block alone; for example, 262144 bytes in 500 ms
                        // gives 524288 bytes per second.
                        progress.speed = length * 1000L / millis;
                    }
                    save();
                    deliver(Event.PROGRESS);
                } while (progress.currentSize < progress.totalSize);
            } finally {
                // The file closes on every exit, including a stale run's early return.
                in.close();
            }
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                progress.status = Progress.FINISH;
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

    /** Sends the request of the task, which creates the upload on the server. */
    private UploadResultInfo createTask() throws Throwable {
        if (progress.request == null) {
            throw new IOException("no request to create the upload task of " + progress.tag);
        }
        Object body;
        // The stored OkGo request runs synchronously, and its own converter has to turn the body
        // into an UploadResponse.
        okhttp3.Response response = progress.request.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            // The body is converted before the response closes, because conversion reads the body
            // stream.
            body = progress.request.getConverter().convertResponse(response);
        } finally {
            response.close();
        }
        if (!(body instanceof UploadResponse)) {
            throw new IOException("no upload task in the answer");
        }
        UploadResponse created = (UploadResponse) body;
        // A ret of "0" without a result is also a failure, since every block needs the upload_url.
        if (!"0".equals(created.getRet()) || created.getResult() == null) {
            throw new IOException("ret = " + created.getRet() + " , msg = " + created.getMsg());
        }
        return created.getResult();
    }

    /**
     * The offset joins with & when the URL already has a query, so u?k=1 becomes
     * u?k=1&offset=262144, while a plain u becomes u?offset=262144.
     */
    private static void sendBlock(String url, long offset, byte[] buffer, int length) throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url + (url.contains("?") ? "&" : "?") + "offset=" + offset)
                .post(RequestBody.create(STREAM, buffer, 0, length))
                .build();
        // Uses OkGo's shared OkHttpClient directly rather than the task's request, and blocks
        // until the reply arrives.
        okhttp3.Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            UploadResponse answer = new Gson().fromJson(response.body().charStream(), UploadResponse.class);
            // Every block needs an answer with ret "0"; anything else throws, and the block is not
            // counted.
            if (answer == null || !"0".equals(answer.getRet())) {
                throw new IOException(answer == null ? "empty answer" : "ret = " + answer.getRet() + " , msg = " + answer.getMsg());
            }
        } finally {
            response.close();
        }
    }

    /**
     * Selects which listener callback deliver invokes.
     */
    private enum Event { START, PROGRESS, FINISH, ERROR, CANCEL }

    private void deliver(final Event event) {
        final List<UploadListener<T>> targets;
        synchronized (listeners) {
            // Snapshot taken under the listener lock, so register or unRegister during delivery
            // cannot disturb the loop.
            targets = new ArrayList<>(listeners.values());
        }
        Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : targets) {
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
                            // String.valueOf turns the stored exception into its text, or "null"
                            // when none is set.
                            listener.onError(String.valueOf(progress.exception));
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
            // Higher priority sorts first; equal priorities fall back to the unique creation
            // sequence.
            if (priority != other.priority) {
                return priority > other.priority ? -1 : 1;
            }
            return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
        }
    }
}
