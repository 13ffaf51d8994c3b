/*
 * Tick source for the reset screen's resend countdown, scheduled every second by initViews and
 * SmsCodeTokenListener. Each run posts 17 while remainingSeconds is positive and 18 once it is
 * not, leaving the decrement and timer cancellation to ResetPasswordHandler.
 */
package app.login;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

final class ResendCountdownTask extends TimerTask {
    private WeakReference<PhoneResetPasswordFragment> fragmentRef;

    public ResendCountdownTask(PhoneResetPasswordFragment phoneResetPasswordFragment) {
        this.fragmentRef = new WeakReference<>(phoneResetPasswordFragment);
    }

    public final void run() {
        PhoneResetPasswordFragment phoneResetPasswordFragment = this.fragmentRef.get();
        // The weak reference and these checks keep ticks from touching a collected fragment or a
        // finishing activity.
        if (phoneResetPasswordFragment == null || phoneResetPasswordFragment.getActivity() == null || phoneResetPasswordFragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("PhoneResetPasswordFragment", "is null or finsih");
            return;
        }
        if (phoneResetPasswordFragment.remainingSeconds <= 0) {
            if (phoneResetPasswordFragment.handler != null) {
                phoneResetPasswordFragment.handler.sendEmptyMessage(18);
            }
        } else if (phoneResetPasswordFragment.handler != null) {
            phoneResetPasswordFragment.handler.sendEmptyMessage(17);
        }
    }
}
