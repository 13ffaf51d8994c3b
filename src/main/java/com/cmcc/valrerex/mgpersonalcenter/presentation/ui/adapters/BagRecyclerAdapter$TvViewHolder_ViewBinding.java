/*
 * Binds the views of one bag-ticket row into a BagRecyclerAdapter.TvViewHolder and clears them
 * again. The constructor looks up each view by resource id inside the source view and stores it in
 * the matching holder field, checked against the expected type. ButterKnife's
 * findRequiredViewAsType throws if an id is absent, and uses the quoted field name in its message.
 * unbind reverses this, and it can succeed once only.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class BagRecyclerAdapter$TvViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. It stays set until unbind, and null afterwards means the
   * bindings are already cleared.
   */
  private BagRecyclerAdapter.TvViewHolder target;

  @UiThread
  public BagRecyclerAdapter$TvViewHolder_ViewBinding(BagRecyclerAdapter.TvViewHolder target,
      View source) {
    this.target = target;

    target.mBagTicketNum = Utils.findRequiredViewAsType(source, R.id.bag_ticket_num, "field 'mBagTicketNum'", TextView.class);
    target.mBagTicketFrom = Utils.findRequiredViewAsType(source, R.id.bag_ticket_from, "field 'mBagTicketFrom'", TextView.class);
    target.mBagTicketData = Utils.findRequiredViewAsType(source, R.id.bag_ticket_data, "field 'mBagTicketData'", TextView.class);
    target.mBagUseTicketImage = Utils.findRequiredViewAsType(source, R.id.bag_use_ticket_image, "field 'mBagUseTicketImage'", MGSimpleDraweeView.class);
    target.mbgItemBagTicketRelat = Utils.findRequiredViewAsType(source, R.id.bg_item_bag_ticket, "field 'mbgItemBagTicketRelat'", RelativeLayout.class);
    target.bag_ticket_range = Utils.findRequiredViewAsType(source, R.id.bag_ticket_range, "field 'bag_ticket_range'", TextView.class);
    target.tv_isdetail = Utils.findRequiredViewAsType(source, R.id.tv_isdetail, "field 'tv_isdetail'", TextView.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.rl_iscontent = Utils.findRequiredViewAsType(source, R.id.rl_iscontent, "field 'rl_iscontent'", RelativeLayout.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.tv_type_contiune_name = Utils.findRequiredViewAsType(source, R.id.tv_type_contiune_name, "field 'tv_type_contiune_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BagRecyclerAdapter.TvViewHolder target = this.target;
    // A second unbind call fails here rather than silently nulling fields of a holder that may
    // have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding keeps no link to the
    // holder.
    this.target = null;

    // Each field is nulled so the holder no longer holds on to the row's view tree.
    target.mBagTicketNum = null;
    target.mBagTicketFrom = null;
    target.mBagTicketData = null;
    target.mBagUseTicketImage = null;
    target.mbgItemBagTicketRelat = null;
    target.bag_ticket_range = null;
    target.tv_isdetail = null;
    target.tv_type_name = null;
    target.rl_iscontent = null;
    target.rl_item = null;
    target.tv_type_contiune_name = null;
  }
}
