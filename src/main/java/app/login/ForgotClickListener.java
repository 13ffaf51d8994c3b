/*
 * Handles a tap on RetryDialog's forgot text by logging it with UEMAgent, closing the dialog, then
 * running the dialog's retryListener with the same view.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class ForgotClickListener implements View.OnClickListener {

    private RetryDialog dialog;

    ForgotClickListener(RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);

        dialog.dismiss();

        dialog.retryListener.onClick(view);
    }
}
