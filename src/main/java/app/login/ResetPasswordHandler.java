/*
 * Main-thread receiver for the reset screen's messages from the countdown task and both token
 * listeners, applied to a weakly held fragment. Codes 1 and 19 show message.obj as a tip, and 2
 * finishes the activity with the new credentials. Code 17 renders and advances the countdown, and
 * 18 ends it. Messages arriving after the fragment or its activity is gone are logged and dropped.
 */
package app.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class ResetPasswordHandler extends Handler {
    private WeakReference<PhoneResetPasswordFragment> fragmentRef;

    public ResetPasswordHandler(PhoneResetPasswordFragment phoneResetPasswordFragment) {
        this.fragmentRef = null;
        this.fragmentRef = new WeakReference<>(phoneResetPasswordFragment);
    }

    public final void handleMessage(Message message) {
        PhoneResetPasswordFragment phoneResetPasswordFragment = this.fragmentRef.get();
        if (phoneResetPasswordFragment == null || phoneResetPasswordFragment.getActivity() == null || phoneResetPasswordFragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("PhoneResetPasswordFragment", "is null or finish");
            return;
        }
        // Every message, countdown ticks included, hides the progress bar.
        phoneResetPasswordFragment.progressBar.setVisibility(View.GONE);
        try {
            Intent intent;
            switch (message.what) {
                case 1:
                    if (message.obj != null) {
                        phoneResetPasswordFragment.showTip(message.obj.toString());
                        return;
                    }
                    return;
                case 2:
                    intent = new Intent();
                    intent.putExtra("password", phoneResetPasswordFragment.newPassword);
                    intent.putExtra("email", phoneResetPasswordFragment.phoneNumber);
                    // Result 1001 with "password" and "email" extras hands the new credentials to
                    // the caller; "email" carries phoneNumber.
                    phoneResetPasswordFragment.getActivity().setResult(1001, intent);
                    phoneResetPasswordFragment.getActivity().finish();
                    return;
                case 17:
                    // Shows the value before decrementing, so starting from 60 the text reads 60,
                    // 59, down to 1; each tick keeps the link disabled.
                    phoneResetPasswordFragment.resendText.setText(String.format(SsoManager.getStringByName(phoneResetPasswordFragment.context, "migu_sso_str_resend_validcode_time"), new Object[]{Integer.valueOf(phoneResetPasswordFragment.remainingSeconds)}));
                    phoneResetPasswordFragment.remainingSeconds--;
                    phoneResetPasswordFragment.resendText.setEnabled(false);
                    return;
                case 18:
                    if (phoneResetPasswordFragment.countdownTimer != null) {
                        phoneResetPasswordFragment.countdownTimer.cancel();
                        phoneResetPasswordFragment.countdownTimer = null;
                    }
                    // Resetting to resendSeconds prepares the next countdown, which
                    // SmsCodeTokenListener starts on a new Timer after a successful resend.
                    phoneResetPasswordFragment.remainingSeconds = phoneResetPasswordFragment.resendSeconds;
                    phoneResetPasswordFragment.resendText.setText(ResourceUtil2.getStringId(phoneResetPasswordFragment.context, "migu_sso_str_resend_validcode"));
                    phoneResetPasswordFragment.resendText.setEnabled(true);
                    return;
                case 19:
                    if (message.obj != null) {
                        phoneResetPasswordFragment.showTip(message.obj.toString());
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Any failure in these UI updates is logged instead of propagating.
            SsoLog.errorTagged("PhoneResetPasswordFragment", e.getLocalizedMessage(), e);
        }
    }
}
