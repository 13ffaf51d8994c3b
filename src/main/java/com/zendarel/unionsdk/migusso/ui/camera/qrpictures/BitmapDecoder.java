/*
 * Decodes a code from a whole bitmap with one reader that is set up once with the TRY_HARDER hint.
 * Each call copies every pixel into an int array, binarises it, and resets the reader afterwards.
 */
package com.zendarel.unionsdk.migusso.ui.camera.qrpictures;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds a code in a still picture (a picture picked from the gallery).
 */
public final class BitmapDecoder {
    private final MultiFormatReader reader = new MultiFormatReader();

    public BitmapDecoder(Context context) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    // The decoded code, or null when the picture holds none.
    public Result getRawResult(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 1024x768 picture needs 786,432 ints, about 3 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // decodeWithState reuses the hints set in the constructor.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return null;
        } finally {
            // In finally, so the reader's state is cleared after both success and failure.
            reader.reset();
        }
    }
}
