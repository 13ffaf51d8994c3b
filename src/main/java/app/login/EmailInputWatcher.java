/*
 * Keeps the next button's enabled state in step with the email field. After each edit it stores in
 * the fragment's hasText flag whether the field holds any text, then enables the button only when
 * that flag is set.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 监听文本框，控制下一步按钮是否可用
 */
final class EmailInputWatcher implements TextWatcher {

    private FindPwdCheckFragment2 fragment;

    EmailInputWatcher(FindPwdCheckFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero-length text the same, so clearing the field
        // disables the button.
        if (TextUtils.isEmpty(s.toString())) {
            fragment.hasText = false;
        } else {
            fragment.hasText = true;
        }
        if(fragment.hasText) {
            fragment.nextButton.setEnabled(true);
        } else {
            fragment.nextButton.setEnabled(false);
        }
    }

    /**
     * Only the after-change callback is used; this one and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
