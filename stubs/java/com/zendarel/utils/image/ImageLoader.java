// Stand-in for the ad SDK's image loader (not in the tree): fetches the request's URL on a worker
// thread, decodes it and hands the bitmap (null on failure) to the callback on the main thread.
package com.zendarel.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(8);

    private final ImageRequest request;

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public ImageLoader(Context context, ImageRequest request) {
        this.request = request;
    }

    public void load(final Callback callback) {
        final String url = request.getUrl();
        final boolean cached = request.getCacheType() == ImageRequest.CacheType.INTERNAL_CACHE;
        final Handler main = new Handler(Looper.getMainLooper());
        Bitmap hit = cached && url != null ? CACHE.get(url) : null;
        if (hit != null) {
            main.post(() -> callback.onBitmapLoaded(hit));
            return;
        }
        Thread t = new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w("MIGUAd", "image " + url + ": " + e);
            }
            if (cached && bitmap != null) {
                CACHE.put(url, bitmap);
            }
            final Bitmap result = bitmap;
            main.post(() -> callback.onBitmapLoaded(result));
        }, "ad-image");
        t.setDaemon(true);
        t.start();
    }
}
