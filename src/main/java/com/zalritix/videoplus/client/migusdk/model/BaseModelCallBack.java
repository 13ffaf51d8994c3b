/*
 * Generic form of the request callback: each method is an empty default, and responses arrive
 * typed as T.
 */
package com.zalritix.videoplus.client.migusdk.model;

/**
 * 请求回调
 */
public abstract class BaseModelCallBack<T> {

    public void onFailure(String detailMsg) {

    }

    public void onResponse(T response) {

    }

    public void onDoNext(T model){

    }
}
