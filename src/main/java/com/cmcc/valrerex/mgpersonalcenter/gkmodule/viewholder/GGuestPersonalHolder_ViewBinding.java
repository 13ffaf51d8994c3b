/*
 * The binding class that ButterKnife uses for GGuestPersonalHolder. The constructor finds each
 * required view by id in source, casts it to the field's type and stores it on the target; unbind
 * clears those fields. unbind can run only once per instance, because it nulls target and a second
 * call throws IllegalStateException.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class GGuestPersonalHolder_ViewBinding implements Unbinder {
  private GGuestPersonalHolder target;

  @UiThread
  public GGuestPersonalHolder_ViewBinding(GGuestPersonalHolder target, View source) {
    this.target = target;

    // The string names the field in the error message when the view is missing or has another
    // type.
    target.mGGuestPersonalThumb = Utils.findRequiredViewAsType(source, R.id.g_guest_personal_video_thumb, "field 'mGGuestPersonalThumb'", MGSimpleDraweeView.class);
    target.mGGuestPersonalVideoTitle = Utils.findRequiredViewAsType(source, R.id.g_guest_personal_video_title, "field 'mGGuestPersonalVideoTitle'", TextView.class);
    target.mGGuestPersonalVideoTime = Utils.findRequiredViewAsType(source, R.id.g_guest_personal_video_time, "field 'mGGuestPersonalVideoTime'", TextView.class);
    target.mGGuestPersonalVideoState = Utils.findRequiredViewAsType(source, R.id.g_guest_personal_video_state, "field 'mGGuestPersonalVideoState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GGuestPersonalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGGuestPersonalThumb = null;
    target.mGGuestPersonalVideoTitle = null;
    target.mGGuestPersonalVideoTime = null;
    target.mGGuestPersonalVideoState = null;
  }
}
