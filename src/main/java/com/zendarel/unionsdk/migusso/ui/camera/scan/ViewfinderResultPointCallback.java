/*
 * Passes each candidate point that the barcode reader finds during decoding to the viewfinder
 * view, which collects the points and may zoom the camera.
 */
package com.zendarel.unionsdk.migusso.ui.camera.scan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }

}
