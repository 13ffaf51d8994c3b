/*
 * Binds four views from the inflated layout, by id, onto the matching fields of PPVideoFragment,
 * and clears those fields again in unbind. Butter Knife's findRequiredViewAsType fails when a view
 * is missing or has the wrong type, so the layout must contain every one of these ids. The binding
 * holds the fragment until unbind, and unbind may run only once.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PPVideoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which marks the binding as cleared.
   */
  private PPVideoFragment target;

  @UiThread
  public PPVideoFragment_ViewBinding(PPVideoFragment target, View source) {
    this.target = target;

    // Each description string is used in the error message that findRequiredViewAsType throws when
    // the view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'mRefreshHeader'", TwinklingRefreshLayout.class);
    target.mNodataLayout = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNodataLayout'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PPVideoFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so any later access
    // to them fails fast.
    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mNodataLayout = null;
    target.mLoadingLayout = null;
  }
}
