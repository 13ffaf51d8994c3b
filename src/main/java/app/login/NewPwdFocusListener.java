/*
 * Animates the reset screen's header when the new-password field gains or loses focus, writing
 * directly to the fragment's package-visible views.
 */
package app.login;

import android.view.View;

/**
 * 新密码输入框焦点监听
 */

final class NewPwdFocusListener implements View.OnFocusChangeListener {
    private FindPwdCheckFragment3 fragment;

    NewPwdFocusListener(FindPwdCheckFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        // Focus gained passes topView 83 then 0 dp, marginTitleView 21 then 11, and
        // marginNewPwdView 37 then 19, and hides the resend link. Focus lost swaps each pair and
        // shows the link again. These values match FindPwdCheckFragment3.onGlobalLayout, so focus
        // changes and keyboard changes drive the same views.
        if (isFocused){
            SsoManager.startViewAnimation(fragment.topView,
                    SsoManager.dpToPx(fragment.context, 83),
                    SsoManager.dpToPx(fragment.context, 0));
            SsoManager.startViewAnimation(fragment.marginTitleView,
                    SsoManager.dpToPx(fragment.context, 21),
                    SsoManager.dpToPx(fragment.context, 11));
            SsoManager.startViewAnimation(fragment.marginNewPwdView,
                    SsoManager.dpToPx(fragment.context, 37),
                    SsoManager.dpToPx(fragment.context, 19));
            fragment.resendButton.setVisibility(View.INVISIBLE);
        } else {
            SsoManager.startViewAnimation(fragment.topView,
                    SsoManager.dpToPx(fragment.context, 0),
                    SsoManager.dpToPx(fragment.context, 83));
            SsoManager.startViewAnimation(fragment.marginTitleView,
                    SsoManager.dpToPx(fragment.context, 11),
                    SsoManager.dpToPx(fragment.context, 21));
            SsoManager.startViewAnimation(fragment.marginNewPwdView,
                    SsoManager.dpToPx(fragment.context, 19),
                    SsoManager.dpToPx(fragment.context, 37));
            fragment.resendButton.setVisibility(View.VISIBLE);
        }
    }
}
