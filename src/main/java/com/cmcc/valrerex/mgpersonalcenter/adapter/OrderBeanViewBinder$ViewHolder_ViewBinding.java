/*
 * Fills the six TextView fields of an OrderBeanViewBinder.ViewHolder from its item view and clears
 * them on unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name with _ViewBinding appended.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class OrderBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private OrderBeanViewBinder.ViewHolder target;

  @UiThread
  public OrderBeanViewBinder$ViewHolder_ViewBinding(OrderBeanViewBinder.ViewHolder target,
                                                    View source) {
    this.target = target;

    // Every lookup throws if its id is missing from source or is not a TextView, naming the field
    // in the message, so the order layout must carry all six ids.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.priceTxt, "field 'priceTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.dateTxt, "field 'dateTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.statusTxt, "field 'statusTxt'", TextView.class);
    target.orderIdTxt = Utils.findRequiredViewAsType(source, R.id.orderIdTxt, "field 'orderIdTxt'", TextView.class);
    target.orderPaymentTxt = Utils.findRequiredViewAsType(source, R.id.orderPaymentTxt, "field 'orderPaymentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBeanViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above; the fields are then
    // cleared so the holder drops its view references.
    this.target = null;

    target.nameTxt = null;
    target.priceTxt = null;
    target.dateTxt = null;
    target.statusTxt = null;
    target.orderIdTxt = null;
    target.orderPaymentTxt = null;
  }
}
