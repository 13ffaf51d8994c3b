/*
 * Runnable that sets up the camera surface on the scan activity, handing the activity's own
 * surface holder to its surfaceCreated callback.
 */
package app.login;

import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;

public final class CameraInitTask implements Runnable {
	private QRCodeScanActivity activity;

	public CameraInitTask(QRCodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Skips the call when the activity already reports a surface, so surfaceCreated is not
		// triggered twice.
		if (!QRCodeScanActivity.hasSurface(this.activity)) {
			this.activity.surfaceCreated(QRCodeScanActivity.getSurfaceHolder(this.activity));
		}

	}
}
