/*
 * Drives the scan loop on the thread that creates it and exchanges messages with the decode
 * thread. Construction starts the decode thread and the preview, then requests the first frame,
 * which goes to the decode handler as what 3. A failure (what 1) requests the next frame. A
 * success (what 0) hands the Result to the callback and leaves the loop idle until what 5 or
 * restartPreviewAndDecode starts it again.
 */
package com.zendarel.unionsdk.migusso.ui.camera.scan;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Collection;
import java.util.Map;

public final class ScanHandler extends Handler {

    private static final String TAG = "ScanHandler";

    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private final ScanResultCallback scanResultCallback;
    private State state;


    public ScanHandler(@NonNull ScanResultCallback scanResultCallback,
                       Collection<BarcodeFormat> decodeFormats,
                       Map<DecodeHintType, ?> baseHints, String characterSet,
                       CameraManager cameraManager) {
        this.scanResultCallback = scanResultCallback;
        decodeThread = new DecodeThread(this.scanResultCallback, decodeFormats, baseHints, characterSet,
                new ViewfinderResultPointCallback(this.scanResultCallback.getViewfinderView()));
        decodeThread.start();
        // Set to SUCCESS so that the restartPreviewAndDecode call below passes its state check.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public final void handleMessage(Message message) {

        if (message.what == 5) {
            restartPreviewAndDecode();
        } else if (message.what == 0) {
            state = State.SUCCESS;
            scanResultCallback.handleResult((Result) message.obj);
        } else if (message.what == 1) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 3);
        }

    }

    /**
     * DONE stops restartPreviewAndDecode from requesting frames. The method waits at most 500 ms
     * for the decode thread to end, then removes queued result and failure messages so that none
     * is handled after shutdown.
     */
    public final void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), 4);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        removeMessages(0);
        removeMessages(1);
    }

    public final void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 3);
            scanResultCallback.drawViewfinder();
        }
    }

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

}
