/*
 * Click handler that reports the click to UEMAgent and then finishes the scan activity it was
 * built with.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;

public final class FinishClickListener implements View.OnClickListener {
	private QRCodeScanActivity activity;

	public FinishClickListener(QRCodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UEMAgent.onClick(view);
		this.activity.finish();
	}
}
