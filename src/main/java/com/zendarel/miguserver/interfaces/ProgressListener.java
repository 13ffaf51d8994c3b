/*
 * Receives transfer lifecycle events as Progress snapshots; errors report only the task tag, not a
 * Progress.
 */
package com.zendarel.miguserver.interfaces;

import com.lzy.okgo.model.Progress;

/**
 * 描述：监听文件上传/下载
 */

public interface ProgressListener<T> {

    void onStart(Progress progress);

    void onProgress(Progress progress);

    void onError(String tag);

    void onFinish(Progress progress);

    void onCancel(Progress progress);
}
