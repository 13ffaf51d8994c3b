/*
 * Handler that applies registration results and countdown ticks to PhoneRegisterFragment. It holds
 * the fragment weakly and ignores messages once the fragment or its activity is gone or finishing.
 * It hides the progress bar and then acts on msg.what. Code 2 returns the password and msisdn to
 * the calling activity and finishes it; codes 1 and 19 show msg.obj as a message. Code 17 shows
 * the remaining seconds and counts down, and code 18 stops the timer and restores the resend link.
 */
package app.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class PhoneRegisterHandler extends Handler {

    private WeakReference<PhoneRegisterFragment> fragmentRef = null;

    public PhoneRegisterHandler(PhoneRegisterFragment fragment) {
        fragmentRef = new WeakReference<PhoneRegisterFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        PhoneRegisterFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("PhoneRegisterFragment", "is null or finish");
            return;
        }
        // Hidden for every message that passes the check, including countdown ticks.
        fragment.progressBar.setVisibility(View.GONE);
        try {
            switch (msg.what) {
                case 2:
                    Intent intent = new Intent();
                    intent.putExtra("password", fragment.password);
                    intent.putExtra("email", fragment.email);
                    // Result code 1001 carries password and email extras, and email holds the
                    // value read from the msisdn argument.
                    fragment.getActivity().setResult(1001, intent);
                    fragment.getActivity().finish();
                    break;
                case 1:
                    if (msg.obj != null) {
                        fragment.showMessage(String.valueOf(msg.obj.toString()));
                    }
                    break;
                case 17:
                    // Example: with remainingSeconds at 60, the formatted text shows 60 and the
                    // field then drops to 59 for the next tick. The link stays disabled while
                    // counting.
                    String riding = String.format(SsoManager.getStringByName(fragment.context, "migu_sso_str_resend_validcode_time"),
                            fragment.remainingSeconds);
                    fragment.resendText.setText(riding);
                    fragment.remainingSeconds--;
                    fragment.resendText.setEnabled(false);
                    break;

                case 18:
                    // Cancelling here and resetting remainingSeconds lets the next successful
                    // resend count again from countdownSeconds.
                    if (fragment.countdownTimer != null) {
                        fragment.countdownTimer.cancel();
                        fragment.countdownTimer = null;
                    }
                    fragment.remainingSeconds = fragment.countdownSeconds;
                    // getStringId returns a resource id, so setText(int) resolves the string from
                    // resources.
                    fragment.resendText.setText(ResourceUtil2.getStringId(fragment.context, "migu_sso_str_resend_validcode"));
                    fragment.resendText.setEnabled(true);
                    break;
                case 19:
                    if (msg.obj != null) {
                        fragment.showMessage(String.valueOf(msg.obj.toString()));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

            // An exception from a UI update is logged so that later messages are still handled.
            SsoLog.errorTagged("PhoneRegisterFragment", e.getLocalizedMessage(), e);
        }
    }
}
