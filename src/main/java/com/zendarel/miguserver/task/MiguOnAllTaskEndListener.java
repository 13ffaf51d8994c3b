/*
 * Argument-free callback that MiguOnAllTakEnd wraps for XExecutor.
 */
package com.zendarel.miguserver.task;

/**
 * 描述：上传/下载列表全部完成的监听.
 */
public interface MiguOnAllTaskEndListener {

    void onAllTaskEnd();
}
