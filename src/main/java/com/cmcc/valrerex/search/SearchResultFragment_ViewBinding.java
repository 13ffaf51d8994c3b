/*
 * Connects SearchResultFragment's suggestion layout, result list and horizontal radio group fields
 * to views inside the given source view. It also wires the link and cancel views to
 * onLinkTvClicked and onCancelIvClicked through debounced listeners. Each lookup is required, so a
 * missing id fails while binding. unbind reverses all of this and may run only once.
 */
package com.cmcc.valrerex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  private View linkTvView;

  private View cancelIvView;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.toSugLayout = Utils.findRequiredViewAsType(source, R.id.search_to_sug_activity_item, "field 'toSugLayout'", RelativeLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'listRv'", SwipeRefreshRecyclerView.class);
    target.viewStubHorizontal = Utils.findRequiredViewAsType(source, R.id.viewStubHorizontal, "field 'viewStubHorizontal'", RadioGroup.class);
    // The link and cancel views are kept only in this binder, not in the fragment, so unbind can
    // still remove their listeners.
    view = Utils.findRequiredView(source, R.id.to_sug_link_tv, "method 'onLinkTvClicked'");
    linkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onLinkTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_sug_cancel_iv, "method 'onCancelIvClicked'");
    cancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onCancelIvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second call throws IllegalStateException, because target is set to null before the fields
    // and listeners are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toSugLayout = null;
    target.listRv = null;
    target.viewStubHorizontal = null;

    linkTvView.setOnClickListener(null);
    linkTvView = null;
    cancelIvView.setOnClickListener(null);
    cancelIvView = null;
  }
}
