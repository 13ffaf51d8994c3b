/*
 * Decodes camera preview frames into barcode results on the looper of the thread that creates it.
 * A message with what 3 carries the frame bytes, with width in arg1 and height in arg2. The frame
 * is rotated, turned into a luminance source by the camera manager and read by the multi-format
 * reader. The outcome goes to the callback's handler as what 0 with the Result, or as what 1 on
 * failure. A message with what 4 stops the looper, and from then on every message is ignored.
 */
package com.zendarel.unionsdk.migusso.ui.camera.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final ScanResultCallback scanResultCallback;

    private final MultiFormatReader multiFormatReader;

    /**
     * Cleared by the quit message and checked first, so frames queued behind a quit are dropped.
     */
    private boolean running = true;

    DecodeHandler(ScanResultCallback borderCallback, Map<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.scanResultCallback = borderCallback;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == 3) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == 4) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result rawResult = null;

        // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) lands in row x, column
        // height-1-y of an image that is height wide. With width 4 and height 2, source index 0
        // goes to index 1. Only the first width*height bytes are written, and any bytes after them
        // stay zero.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height swap to match the rotated image before the luminance source is built.
        int tmp = width;
        width = height;
        height = tmp;

        PlanarYUVLuminanceSource source = scanResultCallback.getCameraManager().buildLuminanceSource(rotatedData, width, height);
        // A null source skips decoding, so the frame is reported as a failure (what 1).
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // do nothing
            } finally {
                // Runs after every attempt, whether it succeeds or not, so reader state from this
                // frame does not carry into the next.
                multiFormatReader.reset();
            }
        }

        Handler handler = scanResultCallback.getHandler();
        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode in " + (end - start) + " ms");
            if (handler != null) {
                Message message = Message.obtain(handler, 0, rawResult);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, 1);
                message.sendToTarget();
            }
        }
    }

}
