/*
 * Each method is an empty default, so subclasses override only what they need; responses arrive as
 * raw strings.
 */
package com.zalritix.videoplus.client.migusdk.migu;

/**
 * 请求回调
 */
public abstract class BaseCallBack {

    public void onFailure(String detailMsg) {

    }

    public void onResponse(String response) {

    }

    public void onDoNext(String response){

    }
}
