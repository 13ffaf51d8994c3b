/*
 * Callback for image loads. onFailure receives the URL and the error, while onFinalImageSet
 * receives the URL, the decoded image info and an Animatable.
 */
package com.cmcc.valrerex.foundation.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.imagepipeline.image.ImageInfo;

public interface MGSimpleListener {

    void onFailure(String url,Throwable error);

    void onFinalImageSet(String imageUrl, final ImageInfo imageInfo, Animatable animatable);
}
