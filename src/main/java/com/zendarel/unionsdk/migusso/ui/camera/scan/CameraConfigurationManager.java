package com.zendarel.unionsdk.migusso.ui.camera.scan;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

/**
 * Picks the camera's preview size for the screen and applies it. The scan screen is held in
 * portrait while the camera delivers landscape frames, so sizes are compared with the screen's
 * sides swapped and the display is turned by 90 degrees.
 */
final class CameraConfigurationManager {
    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    final void initFromCameraParameters(Camera camera) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenResolution = new Point();
        manager.getDefaultDisplay().getSize(screenResolution);
        int wantedWidth = Math.max(screenResolution.x, screenResolution.y);
        int wantedHeight = Math.min(screenResolution.x, screenResolution.y);
        Camera.Size preview = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(preview.width, preview.height);
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes == null) {
            return;
        }
        // The size nearest to the screen, by the sum of both sides' differences.
        int best = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - wantedWidth) + Math.abs(size.height - wantedHeight);
            if (diff < best) {
                best = diff;
                cameraResolution = new Point(size.width, size.height);
            }
        }
    }

    final void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    final Point getScreenResolution() {
        return screenResolution;
    }

    final Point getCameraResolution() {
        return cameraResolution;
    }
}
