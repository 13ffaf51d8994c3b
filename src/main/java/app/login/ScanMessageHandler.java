/*
 * Handler tied to the scan activity through a weak context reference. what 3 shows its String
 * payload in a dialog, what 4 calls the activity's static doNothing, and any other code is
 * dropped.
 */
package app.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;

import java.lang.ref.WeakReference;

public final class ScanMessageHandler extends Handler {
	private WeakReference<Context> contextRef = null;

	public ScanMessageHandler(Context context) {
		this.contextRef = new WeakReference<>(context);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// The cast requires the context to be a QRCodeScanActivity; if it has been collected, get
		// returns null and the message is ignored.
		QRCodeScanActivity activity = (QRCodeScanActivity) this.contextRef.get();
		if (activity != null && message != null) {
			switch(message.what) {
			case 3:
				String logMessage = (String) message.obj;
				// isEmpty covers both null and "", so no blank dialog is shown.
				if (!TextUtils.isEmpty(logMessage)) {
					QRCodeScanActivity.showDialog(activity, logMessage);
				}
				break;
			case 4:
				QRCodeScanActivity.doNothing();
				break;
			default:
				break;
			}
		}
	}
}
