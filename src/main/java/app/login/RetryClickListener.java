/*
 * Retry button handler. It dismisses the activity's dialog, then restarts preview and decoding
 * through the scan handler, or finishes the activity when there is no scan handler.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;

public final class RetryClickListener implements View.OnClickListener {
	private QRCodeScanActivity activity;

	public RetryClickListener(QRCodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UEMAgent.onClick(v);
		QRCodeScanActivity.getDialog(this.activity).dismiss();
		// A null scan handler leaves nothing to restart, so the activity is closed instead.
		if (QRCodeScanActivity.getScanHandler(this.activity) == null) {
			this.activity.finish();
		} else {
			QRCodeScanActivity.getScanHandler(this.activity).restartPreviewAndDecode();
		}
	}
}
