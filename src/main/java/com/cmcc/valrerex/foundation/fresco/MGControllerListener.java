package com.cmcc.valrerex.foundation.fresco;

import android.graphics.drawable.Animatable;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Controller listener of one MGSimpleDraweeView load: passes the result on to the view's
 * MGSimpleListener (if any) with the requested URL, and logs failed loads with the screen (node id)
 * and host they came from.
 */
public class MGControllerListener extends BaseControllerListener<ImageInfo> {

    private final MGSimpleListener mSimpleListener;
    private final String mNodeId;
    private final String mUrl;
    private final String mHost;

    public MGControllerListener(MGSimpleListener simpleListener, String nodeId, String url, String host) {
        mSimpleListener = simpleListener;
        mNodeId = nodeId;
        mUrl = url;
        mHost = host;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (mSimpleListener != null) {
            mSimpleListener.onFinalImageSet(mUrl, imageInfo, animatable);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        LogUtil.e("image load failed on " + mNodeId + " (" + mHost + "): " + mUrl);
        if (mSimpleListener != null) {
            mSimpleListener.onFailure(mUrl, throwable);
        }
    }
}
