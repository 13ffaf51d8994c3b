/*
 * Binds and releases the one view field of MatchRecyclerAdapter.MatchViewHolder. The constructor
 * finds bg_item_bag_ticket in the source view as a RelativeLayout and stores it in the holder, and
 * unbind sets that field back to null.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class MatchRecyclerAdapter$MatchViewHolder_ViewBinding implements Unbinder {
  private MatchRecyclerAdapter.MatchViewHolder target;

  @UiThread
  public MatchRecyclerAdapter$MatchViewHolder_ViewBinding(MatchRecyclerAdapter.MatchViewHolder target,
      View source) {
    this.target = target;

    target.mbgItemBagTicketRelat = Utils.findRequiredViewAsType(source, R.id.bg_item_bag_ticket, "field 'mbgItemBagTicketRelat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchRecyclerAdapter.MatchViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mbgItemBagTicketRelat = null;
  }
}
