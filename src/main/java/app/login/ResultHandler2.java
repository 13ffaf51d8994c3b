/*
 * Handles the SMS-code results that TokenCallback posts for FindPwdCheckFragment2. It drops
 * messages when the fragment has been collected or its activity is missing or finishing. Message
 * 0x23 is a failure: code 103103 opens a phone-not-found dialog, and any other failure shows the
 * text in msg.obj. Message 0x21 is success and pushes PhoneResetPasswordFragment.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

import java.lang.ref.WeakReference;

final class ResultHandler2 extends Handler {
    /**
     * Held weakly so a pending message does not keep the fragment alive.
     */
    private WeakReference<FindPwdCheckFragment2> fragmentRef;

    public ResultHandler2(FindPwdCheckFragment2 fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {

        FindPwdCheckFragment2 fragment = fragmentRef.get();

        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("FindPwdCheckFragment", "is null or finish");
            return;
        }

        fragment.hideLoading();

        try {
            switch (msg.what) {
                case 0x23:
                    if (103103 == msg.arg1) {
                        fragment.dialog = new RetryDialog(fragment.context, SsoManager.getStringByName(fragment.context, "migu_sso_str_go_to_register"), SsoManager.getStringByName(fragment.context, "migu_sso_str_replace_phone"), false, new PhoneNotExistClickListener(fragment), new PhoneNotExistNoOpListener());
                        fragment.dialog.show();
                        fragment.dialog.setMessage(SsoManager.getStringByName(fragment.context, "migu_sso_str_phone_not_exist"));
                    } else if (msg.obj != null) {
                        fragment.showProgressDialog(String.valueOf(msg.obj.toString()));
                    }
                    return;

                case 0x21:
                    Bundle bundle = new Bundle();
                    // msisdn is the number as typed, while username is the areaCode-prefixed value
                    // that was actually sent.
                    bundle.putString("msisdn", fragment.resultEmail);

                    bundle.putString("username", fragment.email);
                    ((BaseSSOActivity)fragment.getActivity()).pushFragment(PhoneResetPasswordFragment.newInstance(bundle));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }

    }
}
