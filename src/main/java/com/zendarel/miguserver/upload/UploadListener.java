/*
 * Base class for upload listeners; its tag is the key that UploadTask's register and unRegister
 * use.
 */
package com.zendarel.miguserver.upload;

import com.zendarel.miguserver.interfaces.ProgressListener;

/**
 * 描述：上传监听，tag 用来注销.
 */
public abstract class UploadListener<T> implements ProgressListener<T> {

    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }
}
