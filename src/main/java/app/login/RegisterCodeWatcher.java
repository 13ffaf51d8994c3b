/*
 * Text watcher on the verification-code field. After each edit it stores whether the text is
 * non-empty in validCodeFilled, then enables signUpButton only when passwordFilled, which
 * RegisterPasswordWatcher sets, is also true.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RegisterCodeWatcher implements TextWatcher {

    private PhoneRegisterFragment registerFragment;

    RegisterCodeWatcher(PhoneRegisterFragment fragment) {
        this.registerFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        registerFragment.validCodeFilled = !TextUtils.isEmpty(s.toString()) ? true : false;
        // Only emptiness matters here, so a 3-digit code still enables the button. The 6-character
        // minimum is checked only in PhoneRegisterFragment.onClick.
        if (registerFragment.validCodeFilled && registerFragment.passwordFilled) {
            registerFragment.signUpButton.setEnabled(true);
        } else {
            registerFragment.signUpButton.setEnabled(false);
        }
    }
}
