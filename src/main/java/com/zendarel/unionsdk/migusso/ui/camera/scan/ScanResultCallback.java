/*
 * Supplies what the scan classes need from their host: result delivery, views, camera manager and
 * reply handler.
 */
package com.zendarel.unionsdk.migusso.ui.camera.scan;

import android.os.Handler;

import com.google.zxing.Result;

public interface ScanResultCallback {

    void handleResult(Result result);

    ViewfinderView getViewfinderView();

    CameraManager getCameraManager();

    Handler getHandler();

    void drawViewfinder();

}
