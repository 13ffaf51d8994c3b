package app.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyIgnoreListener2 implements DialogInterface.OnKeyListener {
	public KeyIgnoreListener2() {
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes every key, Back included, so keys cannot dismiss the dialog.
		return true;
	}
}
