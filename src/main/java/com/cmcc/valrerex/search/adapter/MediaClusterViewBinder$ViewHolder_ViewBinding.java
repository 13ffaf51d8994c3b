/*
 * Finds the header text, two row containers and the "more" link of a media-cluster card inside a
 * root view and stores them on a MediaClusterViewBinder.ViewHolder. unbind() clears them again,
 * and only once.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class MediaClusterViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MediaClusterViewBinder.ViewHolder target;

  @UiThread
  public MediaClusterViewBinder$ViewHolder_ViewBinding(MediaClusterViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another view type. The quoted field name only
    // labels that error.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.firstRow = Utils.findRequiredViewAsType(source, R.id.items_first_row, "field 'firstRow'", LinearLayout.class);
    target.secondRow = Utils.findRequiredViewAsType(source, R.id.items_second_row, "field 'secondRow'", LinearLayout.class);
    target.moreItem = Utils.findRequiredViewAsType(source, R.id.more_item, "field 'moreItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaClusterViewBinder.ViewHolder target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes every later call fail at the check above.
    this.target = null;

    target.titleTxt = null;
    target.firstRow = null;
    target.secondRow = null;
    target.moreItem = null;
  }
}
