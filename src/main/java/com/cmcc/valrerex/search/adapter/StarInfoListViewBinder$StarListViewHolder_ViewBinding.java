/*
 * Connects a StarInfoListViewBinder.StarListViewHolder to its row by looking up the required
 * horizontal GridView and the show-more text and storing them in gridView and moreTv. unbind later
 * nulls both fields and the target.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class StarInfoListViewBinder$StarListViewHolder_ViewBinding implements Unbinder {
  private StarInfoListViewBinder.StarListViewHolder target;

  @UiThread
  public StarInfoListViewBinder$StarListViewHolder_ViewBinding(
      StarInfoListViewBinder.StarListViewHolder target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.search_hori_grid_view, "field 'gridView'", GridView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.show_more_cluster, "field 'moreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarInfoListViewBinder.StarListViewHolder target = this.target;
    // The null target check makes a repeated unbind fail with an IllegalStateException rather than
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.moreTv = null;
  }
}
