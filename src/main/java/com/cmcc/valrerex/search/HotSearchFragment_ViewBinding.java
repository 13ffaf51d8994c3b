/*
 * Binds `listRv` from the fragment's root view, failing through `Utils` if the view is missing.
 * `unbind` nulls the field and throws if called a second time.
 */
package com.cmcc.valrerex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class HotSearchFragment_ViewBinding implements Unbinder {
  private HotSearchFragment target;

  @UiThread
  public HotSearchFragment_ViewBinding(HotSearchFragment target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchFragment target = this.target;
    // The target is cleared on the first `unbind`, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
  }
}
