/*
 * Looks up GKSearchActivity's search bar, result list and no-result layout by id under a root view
 * and assigns them to its fields; unbind sets those fields back to null. The activity's content
 * view must be set before construction.
 */
package com.cmcc.valrerex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.widget.SearchBarView;

public class GKSearchActivity_ViewBinding implements Unbinder {
  private GKSearchActivity target;

  @UiThread
  public GKSearchActivity_ViewBinding(GKSearchActivity target) {
    // Uses the window decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GKSearchActivity_ViewBinding(GKSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the fields after a
    // failed one stay unassigned.
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_sv, "field 'mSearchBar'", SearchBarView.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'mSearchResultRv'", RecyclerView.class);
    target.mNoResultLL = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mNoResultLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKSearchActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that uses these fields, such as refreshUI, would see null views.
    target.mSearchBar = null;
    target.mSearchResultRv = null;
    target.mNoResultLL = null;
  }
}
