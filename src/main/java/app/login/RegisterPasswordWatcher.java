/*
 * Text watcher on the sign-up password field. After each edit it stores whether the text is
 * non-empty in passwordFilled, then enables signUpButton only when validCodeFilled, which
 * RegisterCodeWatcher sets, is also true.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RegisterPasswordWatcher implements TextWatcher {


    private PhoneRegisterFragment registerFragment;

    RegisterPasswordWatcher(PhoneRegisterFragment fragment) {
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
        registerFragment.passwordFilled = !TextUtils.isEmpty(s.toString()) ? true : false;
        // A one-character password already enables the button. The 6 to 16 length, space and
        // multibyte rules are enforced only when the button is clicked.
        if (registerFragment.validCodeFilled && registerFragment.passwordFilled) {
            registerFragment.signUpButton.setEnabled(true);
        } else {
            registerFragment.signUpButton.setEnabled(false);
        }
    }
}
