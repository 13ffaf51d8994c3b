/*
 * Keeps the fragment's check button enabled only while the email field has text, the same rule
 * initViews applies once. It reacts after every edit, so clearing the field disables the button at
 * once.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class EmailInputWatcher2 implements TextWatcher {
    private RegisterCheckFragment fragment;

    EmailInputWatcher2(RegisterCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            fragment.checkButton.setEnabled(false);
        } else {
            fragment.checkButton.setEnabled(true);
        }
    }

    /**
     * Nothing to do before or during a change; only the final text matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
