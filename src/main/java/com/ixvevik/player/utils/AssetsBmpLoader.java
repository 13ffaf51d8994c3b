/*
 * Decodes one bitmap from the app's assets on a new background thread per request and reports the
 * result through a LoadListener callback posted to MDMainHandler's shared handler. loadAsset
 * builds a loader, whose constructor starts the thread at once, and parks it in a static list. The
 * posted callback notifies the listener, then removes the loader from that list. Each loader posts
 * one callback, either the onLoaded path or the onFailed path.
 */
package com.ixvevik.player.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.asha.vrlib.common.MDMainHandler;

import java.io.InputStream;
import java.util.ArrayList;

public class AssetsBmpLoader {
    private static final String TAG = "AssetsBmpLoader";
    /**
     * Holds every loader created by loadAsset until its posted callback has run. Loaders are added
     * on the caller's thread and removed by the posted tasks.
     */
    private static ArrayList<AssetsBmpLoader> loaders = new ArrayList();
    private String path;
    private LoadListener listener;
    private Context context;
    private Thread thread;

    public AssetsBmpLoader(Context context, String path, LoadListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
        // Work starts inside the constructor, so there is no separate start call, and path,
        // context and listener must already be set by this point.
        this.thread = new Thread(new Runnable() {
            public void run() {
                try {
                    AssetManager am = AssetsBmpLoader.this.context.getApplicationContext().getAssets();
                    InputStream is = am.open(AssetsBmpLoader.this.path);
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // decodeStream returns null for data it cannot decode. That case, like any
                    // exception from open or decode, falls through to the onFailed path below.
                    if (bitmap != null) {
                        MGLog.i("AssetsBmpLoader", AssetsBmpLoader.this.path + ":" + bitmap.getWidth() + "-" + bitmap.getHeight());
                        MDMainHandler.sharedHandler().post(new Runnable() {
                            public void run() {
                                if (AssetsBmpLoader.this.listener != null) {
                                    AssetsBmpLoader.this.listener.onLoaded(bitmap);
                                }

                                removeLoader(AssetsBmpLoader.this);
                            }
                        });
                        // Returning here keeps the success path from also posting onFailed.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MGLog.e("AssetsBmpLoader", "load " + AssetsBmpLoader.this.path + " failed");
                MDMainHandler.sharedHandler().post(new Runnable() {
                    public void run() {
                        if (AssetsBmpLoader.this.listener != null) {
                            AssetsBmpLoader.this.listener.onFailed();
                        }

                        removeLoader(AssetsBmpLoader.this);
                    }
                });
            }
        });
        this.thread.start();
    }

    public static void loadAsset(Context context, String path, LoadListener listener) {
        loaders.add(new AssetsBmpLoader(context, path, listener));
    }

    private static void removeLoader(AssetsBmpLoader loader) {
        loaders.remove(loader);
    }

    public static void cancelAll() {
        // Only empties the list. Threads already started keep running and still post their
        // callbacks.
        loaders.clear();
    }

    public interface LoadListener {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }
}
