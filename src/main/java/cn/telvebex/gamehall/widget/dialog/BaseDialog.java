/*
 * Base for dialogs with a confirm and cancel choice: subclasses wire their buttons to the listener
 * given through setListener, which may be null.
 */
package cn.telvebex.gamehall.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog with a confirm / cancel listener.
 */
public class BaseDialog extends Dialog {

    public interface PermissionDialogListener {
        void onConfirm();

        void onCancel();
    }

    protected PermissionDialogListener listener;

    public BaseDialog(Context context) {
        super(context);
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }
}
