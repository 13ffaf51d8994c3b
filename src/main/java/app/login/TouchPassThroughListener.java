/*
 * Declines every touch event, leaving the popup's normal touch handling in effect.
 */
package app.login;

import android.view.MotionEvent;
import android.view.View;

final class TouchPassThroughListener
implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
