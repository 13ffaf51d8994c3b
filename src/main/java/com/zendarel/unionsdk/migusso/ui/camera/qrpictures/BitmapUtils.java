package com.zendarel.unionsdk.migusso.ui.camera.qrpictures;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picked picture small enough to decode: its longer side is brought down by powers of two
 * to at most MAX_SIDE pixels.
 */
public final class BitmapUtils {
    private static final int MAX_SIDE = 1024;

    private BitmapUtils() {
    }

    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
