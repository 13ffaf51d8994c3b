/*
 * Handles a tap on RetryDialog's retry text by logging it with UEMAgent, closing the dialog, then
 * running the dialog's forgotListener with the same view.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class RetryClickListener4 implements View.OnClickListener {

    private RetryDialog dialog;

    RetryClickListener4(RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);

        dialog.dismiss();

        dialog.forgotListener.onClick(view);
    }
}
