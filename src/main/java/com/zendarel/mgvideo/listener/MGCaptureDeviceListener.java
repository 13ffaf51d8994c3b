/*
 * Callbacks for capture device events: preview started, resolution ready, capabilities ready,
 * autofocus result, error code and stop, each tagged with the device index.
 */
package com.zendarel.mgvideo.listener;

public interface MGCaptureDeviceListener {
    void onCaptureDevicePreviewStarted(int captureDeviceIndex);

    void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

    void onCaptureDeviceCapsReady(int captureDeviceIndex);

    void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

    void onCaptureDeviceError(int captureDeviceIndex, int errorCode);

    void onCaptureDeviceStopped(int captureDeviceIndex);
}
