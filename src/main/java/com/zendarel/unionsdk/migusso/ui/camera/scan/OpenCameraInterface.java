/*
 * Opens the first back-facing camera, falls back to camera 0 when none faces back, and returns
 * null when the device reports no cameras.
 */
package com.zendarel.unionsdk.migusso.ui.camera.scan;

import android.hardware.Camera;

public final class OpenCameraInterface {

    private static final String TAG = OpenCameraInterface.class.getName();

    private OpenCameraInterface() {
    }

    public static Camera open() {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        int index = 0;
        while (index < numCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            index++;
        }
        // index equals numCameras only when the loop found no back-facing camera.
        return index < numCameras ? Camera.open(index) : Camera.open(0);
    }

}
