/*
 * Fills the dialog_permission layout with the given text and button labels. Button 1 goes to the
 * listener's onCancel and button 2 to onConfirm. Neither tap dismisses the dialog, and a tap with
 * no listener set does nothing.
 */
package cn.telvebex.gamehall.widget.dialog;

import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.telvebex.gamehall.R;

/**
 * Explains why a permission is needed, with a cancel and a confirm button (button 1 and 2).
 */
public class PermissionDialog extends BaseDialog {

    public PermissionDialog(Context context, String content, String cancelText, String confirmText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.dialog_content_id)).setText(content);
        TextView cancel = findViewById(R.id.dialog_button1_id);
        TextView confirm = findViewById(R.id.dialog_button2_id);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        // The listener is read at tap time, so setListener may follow construction.
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
