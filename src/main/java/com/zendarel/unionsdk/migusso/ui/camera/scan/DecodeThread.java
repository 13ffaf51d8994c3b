/*
 * Hosts the decode handler on a looper of its own. The constructor copies the base hints, then
 * sets the allowed formats, the optional character set and the result point callback, which
 * replace any matching base entries. getHandler blocks on a latch until run has created the
 * handler. If the waiting thread is interrupted, it returns early and may return null.
 */
package com.zendarel.unionsdk.migusso.ui.camera.scan;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    private final Map<DecodeHintType, Object> hints;
    private final CountDownLatch handlerInitLatch;
    private final ScanResultCallback scanResultCallback;
    private Handler handler;

    DecodeThread(@NonNull ScanResultCallback borderCallback,
                 Collection<BarcodeFormat> decodeFormats,
                 Map<DecodeHintType, ?> baseHints,
                 String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.scanResultCallback = borderCallback;
        handlerInitLatch = new CountDownLatch(1);

        hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    final Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new DecodeHandler(scanResultCallback, hints);
        // Counted down before loop(), because loop() blocks until the looper quits.
        handlerInitLatch.countDown();
        Looper.loop();
    }

}
