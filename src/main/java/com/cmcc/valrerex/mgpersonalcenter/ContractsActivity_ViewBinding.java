/*
 * Connects the contracts screen's title and list fields to views under a source root. Back-image
 * clicks go to onBackViewClicked through a debouncing listener that first reports to UEMAgent.
 * unbind() clears the fields and listener and may run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

public class ContractsActivity_ViewBinding implements Unbinder {
  private ContractsActivity target;

  private View backImgView;

  @UiThread
  public ContractsActivity_ViewBinding(ContractsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractsActivity_ViewBinding(final ContractsActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'listRv'", SwipeRefreshRecyclerView.class);
    // The back image has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.backImg, "method 'onBackViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractsActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.listRv = null;

    // Removing the listener stops the view from calling back into the cleared activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
