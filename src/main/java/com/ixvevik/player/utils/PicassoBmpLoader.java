/*
 * Loads a bitmap from a Uri through Picasso, skipping its memory cache on both read and write, and
 * reports to the same LoadListener used for asset loading. loadUri creates a loader, whose
 * constructor starts the request, and keeps it in a static list until a Target callback removes
 * it. On success the Uri is also invalidated in Picasso's cache through a posted task.
 */
package com.ixvevik.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.asha.vrlib.common.MDMainHandler;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class PicassoBmpLoader {
    private static final String TAG = "PicassoBmpLoader";
    /**
     * Picasso holds a Target only weakly, so this list keeps each pending target reachable until
     * its callback runs.
     */
    private static ArrayList<PicassoBmpLoader> loaders = new ArrayList();
    private Uri uri;
    private AssetsBmpLoader.LoadListener listener;
    private Context context;
    private Target target;

    public PicassoBmpLoader(Context context, Uri uri, AssetsBmpLoader.LoadListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
        this.target = new Target() {
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                MGLog.i("PicassoBmpLoader", PicassoBmpLoader.this.uri.toString() + ":" + bitmap.getWidth() + "-" + bitmap.getHeight());
                // The invalidate is posted and runs later, while the listener below is called
                // right away inside this callback.
                MDMainHandler.sharedHandler().post(new Runnable() {
                    public void run() {
                        if (PicassoBmpLoader.this.uri != null) {
                            Picasso.with(PicassoBmpLoader.this.context.getApplicationContext()).invalidate(PicassoBmpLoader.this.uri);
                        }

                    }
                });
                if (PicassoBmpLoader.this.listener != null) {
                    PicassoBmpLoader.this.listener.onLoaded(bitmap);
                }

                removeLoader(PicassoBmpLoader.this);
            }

            public void onBitmapFailed(Drawable errorDrawable) {
                if (PicassoBmpLoader.this.listener != null) {
                    PicassoBmpLoader.this.listener.onFailed();
                }

                MGLog.e("PicassoBmpLoader", "load + " + PicassoBmpLoader.this.uri.toString() + " failed");
                removeLoader(PicassoBmpLoader.this);
            }

            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The request starts here. into() with a Target delivers the result to onBitmapLoaded or
        // onBitmapFailed.
        Picasso.with(this.context.getApplicationContext()).load(this.uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(this.target);
    }

    public static void loadUri(Context context, Uri uri, AssetsBmpLoader.LoadListener listener) {
        loaders.add(new PicassoBmpLoader(context, uri, listener));
    }

    private static void removeLoader(PicassoBmpLoader loader) {
        loaders.remove(loader);
    }

    public static void cancelAll() {
        loaders.clear();
    }
}
