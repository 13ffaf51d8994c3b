/*
 * Plugs Glide into the Matisse picker as its ImageEngine; Glide runs the load and binds the result
 * to the given ImageView.
 */
package com.cmcc.valrerex.mgpersonalcenter.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Loads the picked feedback pictures with Glide, resized to the requested size.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // override decodes at resizeX by resizeY instead of full size, and centerCrop fills that
        // box by trimming the longer side.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).centerCrop())
                .into(imageView);
    }
}
