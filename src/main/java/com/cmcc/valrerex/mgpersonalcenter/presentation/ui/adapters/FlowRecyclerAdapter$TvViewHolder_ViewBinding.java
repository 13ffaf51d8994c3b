/*
 * Connects a TvViewHolder's seven fields to the views of a flow-purchase row, and disconnects them
 * again. The constructor finds each view in source by resource id, requires it to exist with the
 * field's type, and stores it in the holder. The string argument names the field in the error
 * raised when a lookup fails. unbind then sets the same seven fields to null.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class FlowRecyclerAdapter$TvViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private FlowRecyclerAdapter.TvViewHolder target;

  @UiThread
  public FlowRecyclerAdapter$TvViewHolder_ViewBinding(FlowRecyclerAdapter.TvViewHolder target,
      View source) {
    this.target = target;

    target.mItemFlowTitleBg = Utils.findRequiredViewAsType(source, R.id.item_flow_title_bg, "field 'mItemFlowTitleBg'", FrameLayout.class);
    target.mItemFlowDetailTv0 = Utils.findRequiredViewAsType(source, R.id.item_flow_detail_tv_0, "field 'mItemFlowDetailTv0'", TextView.class);
    target.mItemFlowDetailTv1 = Utils.findRequiredViewAsType(source, R.id.item_flow_detail_tv_1, "field 'mItemFlowDetailTv1'", TextView.class);
    target.mItemFlowDetailTv2 = Utils.findRequiredViewAsType(source, R.id.item_flow_detail_tv_2, "field 'mItemFlowDetailTv2'", TextView.class);
    target.mIconRecommendUrl = Utils.findRequiredViewAsType(source, R.id.icon_recommend_image_url, "field 'mIconRecommendUrl'", MGSimpleDraweeView.class);
    target.mItemFlowDetailTv3 = Utils.findRequiredViewAsType(source, R.id.item_flow_detail_tv_3, "field 'mItemFlowDetailTv3'", TextView.class);
    target.mBuyFlow = Utils.findRequiredViewAsType(source, R.id.buy_flow_bt, "field 'mBuyFlow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowRecyclerAdapter.TvViewHolder target = this.target;
    // A second unbind finds target null and throws IllegalStateException, so each binding can be
    // cleared just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemFlowTitleBg = null;
    target.mItemFlowDetailTv0 = null;
    target.mItemFlowDetailTv1 = null;
    target.mItemFlowDetailTv2 = null;
    target.mIconRecommendUrl = null;
    target.mItemFlowDetailTv3 = null;
    target.mBuyFlow = null;
  }
}
