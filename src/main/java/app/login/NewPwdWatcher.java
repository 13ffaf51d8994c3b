/*
 * Keeps newPwdFilled in step with the new-password field and recomputes Next's enabled state from
 * both fill flags.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 新密码输入框变化监听器
 */

final class NewPwdWatcher implements TextWatcher {
    private FindPwdCheckFragment3 fragment;

    NewPwdWatcher(FindPwdCheckFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.newPwdFilled = !TextUtils.isEmpty(s.toString());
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
        // Called on every edit, before afterTextChanged updates the flag; it invokes the field's
        // own focus-change handler with itself as the view and focused set to true.
        fragment.newPwdEdit.onFocusChange(fragment.newPwdEdit, true);
    }
}
