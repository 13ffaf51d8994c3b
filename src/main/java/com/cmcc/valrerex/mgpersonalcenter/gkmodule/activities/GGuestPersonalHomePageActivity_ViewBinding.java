/*
 * Connects GGuestPersonalHomePageActivity to its layout. The constructor finds the required
 * refresh layout by id, using the window's decor view by default, and stores it in the activity's
 * mRefreshGGuestVideo field. unbind clears that field and this object's target.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class GGuestPersonalHomePageActivity_ViewBinding implements Unbinder {
  private GGuestPersonalHomePageActivity target;

  @UiThread
  public GGuestPersonalHomePageActivity_ViewBinding(GGuestPersonalHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GGuestPersonalHomePageActivity_ViewBinding(GGuestPersonalHomePageActivity target,
      View source) {
    this.target = target;

    target.mRefreshGGuestVideo = Utils.findRequiredViewAsType(source, R.id.refresh_g_guest_video_list, "field 'mRefreshGGuestVideo'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable first, so the field can still be cleared after
    // this.target is set to null; calling unbind a second time throws.
    GGuestPersonalHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshGGuestVideo = null;
  }
}
