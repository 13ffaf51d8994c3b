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

    /**
     * Gaining focus collapses the header with the same dp values as the keyboard-open branch of
     * onGlobalLayout; losing focus restores them. Both paths animate the same views, so the values
     * must stay in step.
     */
    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        if (isFocused){
            MiguSsoManager.startViewAnimation(fragment.topView,
                    MiguSsoManager.dpToPx(fragment.context, 83),
                    MiguSsoManager.dpToPx(fragment.context, 0));
            MiguSsoManager.startViewAnimation(fragment.marginTitleView,
                    MiguSsoManager.dpToPx(fragment.context, 21),
                    MiguSsoManager.dpToPx(fragment.context, 11));
            MiguSsoManager.startViewAnimation(fragment.marginNewPwdView,
                    MiguSsoManager.dpToPx(fragment.context, 37),
                    MiguSsoManager.dpToPx(fragment.context, 19));
            fragment.resendButton.setVisibility(View.INVISIBLE);
        } else {
            MiguSsoManager.startViewAnimation(fragment.topView,
                    MiguSsoManager.dpToPx(fragment.context, 0),
                    MiguSsoManager.dpToPx(fragment.context, 83));
            MiguSsoManager.startViewAnimation(fragment.marginTitleView,
                    MiguSsoManager.dpToPx(fragment.context, 11),
                    MiguSsoManager.dpToPx(fragment.context, 21));
            MiguSsoManager.startViewAnimation(fragment.marginNewPwdView,
                    MiguSsoManager.dpToPx(fragment.context, 19),
                    MiguSsoManager.dpToPx(fragment.context, 37));
            fragment.resendButton.setVisibility(View.VISIBLE);
        }
    }
}
