package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

/**
 * Attached only when the dialog shows a retry button, that is when retryText is non-empty.
 */
final class ErrorRetryClickListener implements View.OnClickListener {

    private ErrorMessageDialog dialog;

    ErrorRetryClickListener(ErrorMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);

        // the dialog has no retry listener, so retrying only closes it
        dialog.dismiss();
    }
}
