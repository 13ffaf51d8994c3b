/*
 * Worker that decodes a QR code from the picture path stored on the scan activity and reports back
 * through the activity's result handler. Message 1 carries the decoded Result, and message 2
 * signals failure; these are the codes ResultHandler reads. The worker loads a compressed bitmap,
 * decodes it, and recycles the bitmap. On a null result or any exception it dismisses the progress
 * dialog before posting message 2.
 */
package app.login;

import android.graphics.Bitmap;
import android.os.Message;

import com.google.zxing.Result;
import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;
import com.zendarel.unionsdk.migusso.ui.camera.qrpictures.BitmapDecoder;
import com.zendarel.unionsdk.migusso.ui.camera.qrpictures.BitmapUtils;

public final class PictureDecodeTask implements Runnable {
	private QRCodeScanActivity activity;

	public PictureDecodeTask(QRCodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Bitmap bitmap = BitmapUtils.getCompressedBitmap(QRCodeScanActivity.getPicturePath(this.activity));
			Result result = new BitmapDecoder(this.activity).getRawResult(bitmap);
			// Recycled before any message is sent, since only the Result object is passed on.
			bitmap.recycle();
			if (result == null) {
				SsoLog.errorTagged("TSG", "QR Pictures onActivityResult result null");
				// Only the failure paths dismiss the progress dialog here; on success it is left
				// to whatever handles message 1.
				if (QRCodeScanActivity.getProgressDialog(this.activity) != null) {
					QRCodeScanActivity.getProgressDialog(this.activity).dismiss();
				}

				Message message = Message.obtain();
				message.what = 2;
				QRCodeScanActivity.getResultHandler(this.activity).sendMessage(message);
				return;
			}

			Message message = Message.obtain();
			message.what = 1;
			message.obj = result;
			QRCodeScanActivity.getResultHandler(this.activity).sendMessage(message);

		} catch (Exception ex) {
			ex.printStackTrace();
			if (QRCodeScanActivity.getProgressDialog(this.activity) != null) {
				QRCodeScanActivity.getProgressDialog(this.activity).dismiss();
			}

			SsoLog.errorTagged("TSG", "QR Pictures onActivityResult Thread Exception");
			Message message = Message.obtain();
			message.what = 2;
			QRCodeScanActivity.getResultHandler(this.activity).sendMessage(message);
		}

	}
}
