/*
 * Touch listener that hides the LoginFragment's keyboard on each touch and returns false, leaving
 * the event unconsumed so the touched view keeps its normal behaviour.
 */
package app.login;

import android.view.MotionEvent;
import android.view.View;

final class KeyboardHideTouchListener implements View.OnTouchListener {

    private LoginFragment loginFragment;

    KeyboardHideTouchListener(LoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        loginFragment.hideKeyboard();
        return false;
    }
}
