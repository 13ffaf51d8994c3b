/*
 * Touch listener that asks the held LoginFragment to hide the keyboard on every touch, then
 * returns false so the touch is not consumed and the view still handles it.
 */
package app.login;

import android.view.MotionEvent;
import android.view.View;

final class FocusClearTouchListener implements View.OnTouchListener {

    private LoginFragment loginFragment;

    FocusClearTouchListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        loginFragment.hideKeyboard();
        return false;
    }
}
