/*
 * Callback receiving raw camera preview frame bytes with their dimensions, stride, format and
 * timestamp.
 */
package com.zendarel.mgvideo.listener;

public interface MGCameraPreviewListener {
    boolean onPreviewFrame(byte[] buffer, int width, int height, int stride, int format, long timestamp);
}
