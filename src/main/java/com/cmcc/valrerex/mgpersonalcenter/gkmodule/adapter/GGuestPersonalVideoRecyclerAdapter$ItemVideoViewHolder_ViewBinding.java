/*
 * Looks up the four views of a video row by id and stores them in an ItemVideoViewHolder's fields,
 * and unbind later sets those fields back to null. The constructor has to run before the holder's
 * fields are read. After unbind, the binding drops its reference to the holder, so it is single
 * use.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class GGuestPersonalVideoRecyclerAdapter$ItemVideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder's fields. It is null once unbind has run.
   */
  private GGuestPersonalVideoRecyclerAdapter.ItemVideoViewHolder target;

  @UiThread
  public GGuestPersonalVideoRecyclerAdapter$ItemVideoViewHolder_ViewBinding(
      GGuestPersonalVideoRecyclerAdapter.ItemVideoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is of another
    // class, and the quoted field name goes into that error message.
    target.mGGuestPersonalThumb =
        Utils.findRequiredViewAsType(source, R.id.g_guest_personal_video_thumb, "field 'mGGuestPersonalThumb'", MGSimpleDraweeView.class);
    target.mGGuestPersonalVideoTitle =
        Utils.findRequiredViewAsType(source, R.id.g_guest_personal_video_title, "field 'mGGuestPersonalVideoTitle'", TextView.class);
    target.mGGuestPersonalVideoTime =
        Utils.findRequiredViewAsType(source, R.id.g_guest_personal_video_time, "field 'mGGuestPersonalVideoTime'", TextView.class);
    target.mGGuestPersonalVideoState =
        Utils.findRequiredViewAsType(source, R.id.g_guest_personal_video_state, "field 'mGGuestPersonalVideoState'", TextView.class);
  }

  /**
   * Clears the holder's view fields so it stops referencing them. A second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GGuestPersonalVideoRecyclerAdapter.ItemVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated unbind is detected by the null check above.
    this.target = null;

    target.mGGuestPersonalThumb = null;
    target.mGGuestPersonalVideoTitle = null;
    target.mGGuestPersonalVideoTime = null;
    target.mGGuestPersonalVideoState = null;
  }
}
