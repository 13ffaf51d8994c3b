/*
 * Timer task that holds its fragment only weakly. Each run logs and returns if the fragment is
 * gone or its activity is missing or finishing. Otherwise it posts 17 to the fragment's handler
 * while remainingSeconds is above 0, and 18 once it is 0 or below.
 */
package app.login;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

final class RegisterCountdownTask extends TimerTask {
    private WeakReference<PhoneRegisterFragment> fragmentRef;

    public RegisterCountdownTask(PhoneRegisterFragment phoneRegisterFragment) {
        this.fragmentRef = new WeakReference<>(phoneRegisterFragment);
    }

    public final void run() {
        PhoneRegisterFragment phoneRegisterFragment = this.fragmentRef.get();
        if (phoneRegisterFragment == null || phoneRegisterFragment.getActivity() == null
                || phoneRegisterFragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("PhoneRegisterFragment", "is null or finsih");
            return;
        }
        if (phoneRegisterFragment.remainingSeconds <= 0) {
            if (phoneRegisterFragment.handler != null) {
                phoneRegisterFragment.handler.sendEmptyMessage(18);
            }
        } else if (phoneRegisterFragment.handler != null) {
            phoneRegisterFragment.handler.sendEmptyMessage(17);
        }
    }
}
