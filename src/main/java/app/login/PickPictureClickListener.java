/*
 * Click handler for picking a QR image. In legacy-storage mode it opens an image chooser if read
 * permission is already granted, and otherwise requests READ_EXTERNAL_STORAGE. Outside that mode
 * it only shows a toast. A chosen picture comes back to the activity as an activity result with
 * request code 5.
 */
package app.login;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;

public final class PickPictureClickListener implements View.OnClickListener {
	private QRCodeScanActivity activity;

	public PickPictureClickListener(QRCodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UEMAgent.onClick(view);

		if (QRCodeScanActivity.isLegacyStorage()) {
			if (QRCodeScanActivity.hasReadStoragePermission(this.activity)) {
				Intent intent = new Intent("android.intent.action.PICK");
				intent.setType("image/*");
				intent = Intent.createChooser(intent, this.activity.getResources().getString(ResourceUtil2.getStringId(QRCodeScanActivity.getContext(activity),"migu_sso_str_scan_qrcode_open_pictures_title")));
				this.activity.startActivityForResult(intent, 5);
			} else {
				// No picker opens in this branch; the permission answer reaches the activity
				// tagged with request code 2.
				ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
			}
		} else {
			Toast.makeText(this.activity, this.activity.getResources().getString(ResourceUtil2.getStringId(QRCodeScanActivity.getContext(activity),"migu_sso_str_sanbox_not")), Toast.LENGTH_SHORT).show();
		}
	}
}
