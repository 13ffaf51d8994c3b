/*
 * Wires the back button of GGuestOtherPersonalActivity. The constructor finds the button in the
 * given view, or by default the window's decor view, and attaches a debouncing listener that
 * reports the click to UEMAgent and then calls onClickBackGGuest. unbind clears the target and the
 * listener.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class GGuestOtherPersonalActivity_ViewBinding implements Unbinder {
  private GGuestOtherPersonalActivity target;

  private View view7f0a01a3;

  @UiThread
  public GGuestOtherPersonalActivity_ViewBinding(GGuestOtherPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GGuestOtherPersonalActivity_ViewBinding(final GGuestOtherPersonalActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_g_guest_personal, "method 'onClickBackGGuest'");
    view7f0a01a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          UEMAgent.onClick(v);
        target.onClickBackGGuest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference to the activity.
    view7f0a01a3.setOnClickListener(null);
    view7f0a01a3 = null;
  }
}
