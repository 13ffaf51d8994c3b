/*
 * Handler for the outcome of decoding a picture. what 1 passes the Result in obj to the activity's
 * handleResult, and what 2 shows a retry dialog with the scan-failure string. Other codes are
 * ignored.
 */
package app.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;

import java.lang.ref.WeakReference;

public final class ResultHandler extends Handler {
	/**
	 * Held weakly so that queued messages do not keep a finished activity alive; once the activity
	 * is collected, messages are dropped.
	 */
	private final WeakReference<Activity> activityRef;

	public ResultHandler(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		// The cast requires the handler to have been built with a QRCodeScanActivity; any other
		// Activity throws ClassCastException here.
		QRCodeScanActivity activity = (QRCodeScanActivity) this.activityRef.get();
		if (activity == null) {
			return;
		}
		switch(msg.what) {
			case 1:
				activity.handleResult((Result) msg.obj);
				break;
			case 2:
				QRCodeScanActivity.showRetryDialog(activity, activity.getResources().getString(ResourceUtil2.getStringId(activity,"migu_sso_str_scan_qr_pictures_scan_fail")));
				break;
			default:
				break;
		}

	}
}
