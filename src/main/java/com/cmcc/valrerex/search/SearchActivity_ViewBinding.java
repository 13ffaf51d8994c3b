/*
 * Binds `searchSv` and `contentPanel` on a `SearchActivity`, failing if either required view is
 * missing. `unbind` nulls both fields and rejects a second call.
 */
package com.cmcc.valrerex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.widget.SearchBarView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so both ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchSv = Utils.findRequiredViewAsType(source, R.id.search_sv, "field 'searchSv'", SearchBarView.class);
    target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'contentPanel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later `unbind` throw instead of nulling fields twice.
    this.target = null;

    target.searchSv = null;
    target.contentPanel = null;
  }
}
