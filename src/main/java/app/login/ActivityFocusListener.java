/*
 * On any touch, moves focus to the activity's insets layout, then returns false so the touched
 * view still handles the event normally.
 */
package app.login;

import android.view.MotionEvent;
import android.view.View;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

public final class ActivityFocusListener implements View.OnTouchListener {
 private BaseSSOActivity activity;

 public ActivityFocusListener(BaseSSOActivity activity) {
  this.activity = activity;
 }

 public final boolean onTouch(View view, MotionEvent event) {
  BaseSSOActivity.getInsetsLayout(this.activity).requestFocus();

  return false;
 }
}
