/*
 * Handles a tap on the error dialog's forgot text by logging it with UEMAgent, closing the dialog,
 * then running the dialog's forgotListener.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class ErrorForgotClickListener implements View.OnClickListener {

    private ErrorMessageDialog dialog;

    ErrorForgotClickListener(ErrorMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);

        dialog.dismiss();

        dialog.forgotListener.onClick(view);
    }
}
