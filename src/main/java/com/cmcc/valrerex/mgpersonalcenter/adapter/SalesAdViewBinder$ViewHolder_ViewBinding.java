/*
 * Fills the single MGSimpleDraweeView field of a SalesAdViewBinder.ViewHolder from its item view
 * and clears it on unbind. ButterKnife.bind finds this class by the holder's binary name with
 * _ViewBinding appended.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class SalesAdViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SalesAdViewBinder.ViewHolder target;

  @UiThread
  public SalesAdViewBinder$ViewHolder_ViewBinding(SalesAdViewBinder.ViewHolder target,
                                                  View source) {
    this.target = target;

    // Throws if sales_ad_image is missing from source or is not an MGSimpleDraweeView.
    target.salesAdImage = Utils.findRequiredViewAsType(source, R.id.sales_ad_image, "field 'salesAdImage'", MGSimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesAdViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind throws at the check above.
    this.target = null;

    target.salesAdImage = null;
  }
}
