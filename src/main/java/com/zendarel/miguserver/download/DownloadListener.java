/*
 * Abstract ProgressListener for file downloads that carries a caller-chosen tag object, fixed at
 * construction.
 */
package com.zendarel.miguserver.download;

import com.zendarel.miguserver.interfaces.ProgressListener;

import java.io.File;

/**
 * 描述：下载监听
 */

public abstract class DownloadListener implements ProgressListener<File> {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }
}
