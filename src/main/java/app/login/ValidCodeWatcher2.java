/*
 * Keeps validCodeFilled current for the reset screen and enables Next only while both the code and
 * the new password hold text; NewPwdWatcher applies the same rule from the password field.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 验证码输入监听器
 */

final class ValidCodeWatcher2 implements TextWatcher {
    private FindPwdCheckFragment3 fragment;

    ValidCodeWatcher2(FindPwdCheckFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only emptiness matters here; onClick repeats the empty-code check when Next is pressed.
        fragment.validCodeFilled = !TextUtils.isEmpty(s.toString());
        if (fragment.validCodeFilled && fragment.newPwdFilled) {
            fragment.nextButton.setEnabled(true);
        } else {
            fragment.nextButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
