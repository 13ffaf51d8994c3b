/*
 * Wires the two views of a LiveHoriViewHolder from its item view and later clears them. The
 * constructor finds the grid and the horizontal scroll view by id and stores them on the holder,
 * and unbind nulls both fields.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class LiveHorizontalViewBinder$LiveHoriViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null to mark the bindings as released.
   */
  private LiveHorizontalViewBinder.LiveHoriViewHolder target;

  @UiThread
  public LiveHorizontalViewBinder$LiveHoriViewHolder_ViewBinding(
      LiveHorizontalViewBinder.LiveHoriViewHolder target, View source) {
    this.target = target;

    target.tvLiveGridView = Utils.findRequiredViewAsType(source, R.id.search_live_grid_view, "field 'tvLiveGridView'", GridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.search_live_scroll_view, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHorizontalViewBinder.LiveHoriViewHolder target = this.target;
    // The first call nulls target, so a second unbind finds null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLiveGridView = null;
    target.scrollView = null;
  }
}
