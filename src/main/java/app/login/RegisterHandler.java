/*
 * Turns the codes posted by EmailCheckListener and SmsCodeListener into UI changes on
 * RegisterCheckFragment. It is bound to the looper of the thread that creates it. Codes 17 and 162
 * push the phone or email registration fragment; codes 19 and 161 show either an account-exists
 * dialog or an error tip. It reaches the fragment through a weak reference and drops messages once
 * that fragment or its activity is gone.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

import java.lang.ref.WeakReference;

final class RegisterHandler extends Handler {
    private WeakReference<RegisterCheckFragment> fragmentRef;

    public RegisterHandler(RegisterCheckFragment fragmentReference) {
        fragmentRef = new WeakReference<RegisterCheckFragment>(fragmentReference);
    }

    @Override
    public final void handleMessage(Message msg) {
        RegisterCheckFragment fragment = fragmentRef.get();
        // Messages for a collected or detached fragment or a finishing activity are dropped.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("RegisterAndCheckFragment", "is null or finish");
            return;
        }
        // Every message ends the pending request. The spinner is therefore hidden before the code
        // is checked, even for codes not handled below.
        fragment.checkProgress.setVisibility(View.GONE);
        // Any exception while building dialogs or fragments is logged instead of thrown. This
        // includes a failed cast of the activity to BaseSSOActivity.
        try {
            switch (msg.what) {
                case 19:
                    // Code 19 is an SMS-code failure. Result 103265 opens the phone-exists dialog
                    // with the text from msg.obj; other results show that text as a tip under the
                    // title bar.
                    if (103265 == msg.arg1) {
                        fragment.existAccountDialog = new RetryDialog(fragment.context, SsoManager.getStringByName(fragment.context, "migu_sso_str_go_to_login"), SsoManager.getStringByName(fragment.context, "migu_sso_str_replace_phone"), false, new PhoneExistConfirmListener(fragment), new PhoneExistCancelListener());
                        fragment.existAccountDialog.show();
                        fragment.existAccountDialog.setMessage(String.valueOf(msg.obj));
                    } else if (msg.obj != null) {
                        // The tip popup is created once and reused; the fragment dismisses it in
                        // onDestroy.
                        if (fragment.errorTip == null) {
                            fragment.errorTip = new SsoTipsPopup(fragment.getActivity());
                        }
                        fragment.errorTip.show(fragment.titleBar, true, String.valueOf(msg.obj.toString()));
                    }
                    break;
                case 17:
                    // The SMS code was sent. The next page gets the bare number as msisdn and the
                    // prefixed value as username.
                    Bundle phoneData = new Bundle();
                    phoneData.putString("msisdn", fragment.msisdn);
                    phoneData.putString("username", fragment.email);
                    ((BaseSSOActivity) fragment.getActivity()).pushFragment(PhoneRegisterFragment.newInstance(phoneData));
                    break;
                case 162:
                    // The email is not registered yet, so the registration page opens with the
                    // address that was entered.
                    Bundle data = new Bundle();
                    data.putString("email", fragment.email);
                    ((BaseSSOActivity) fragment.getActivity()).pushFragment(RegisterFragment.newInstance(data));
                    break;
                case 161:
                    // For email failures, result 102000 shows the email-exists dialog with a fixed
                    // text instead of msg.obj. Other results show msg.obj as a tip, and nothing is
                    // shown when it is null.
                    if (msg.arg1 == 102000) {
                        fragment.existAccountDialog = new RetryDialog(fragment.context, SsoManager.getStringByName(fragment.context, "migu_sso_str_go_to_login"), SsoManager.getStringByName(fragment.context, "migu_sso_str_replace_phone"), false, new EmailExistConfirmListener(fragment), new EmailExistCancelListener());
                        fragment.existAccountDialog.show();
                        fragment.existAccountDialog.setMessage(SsoManager.getStringByName(fragment.context, "migu_sso_str_email_user_exist"));
                    } else if (msg.obj != null) {
                        if (fragment.errorTip == null) {
                            fragment.errorTip = new SsoTipsPopup(fragment.getActivity());
                        }
                        fragment.errorTip.show(fragment.titleBar, true, String.valueOf(msg.obj.toString()));
                    }
                    break;
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }
    }
}
