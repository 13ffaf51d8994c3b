/*
 * Fills the name, logo, recommend text, subtitle and exchange button fields of a
 * SellerItemViewBinder.ViewHolder from its item view and clears them on unbind. ButterKnife.bind
 * in the holder's constructor finds this class by the holder's binary name with _ViewBinding
 * appended.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class SellerItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SellerItemViewBinder.ViewHolder target;

  @UiThread
  public SellerItemViewBinder$ViewHolder_ViewBinding(SellerItemViewBinder.ViewHolder target,
                                                     View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; recomend_iv must be a
    // WithoutHolderMGSimpleDraweeView. The holder's constructor reads nameTxt's layout params
    // right after binding, so nameTxt must be set here.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.recomendIv = Utils.findRequiredViewAsType(source, R.id.recomend_iv, "field 'recomendIv'", WithoutHolderMGSimpleDraweeView.class);
    target.recomendTv = Utils.findRequiredViewAsType(source, R.id.recomend_tv, "field 'recomendTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitle_tv, "field 'subTitleTv'", TextView.class);
    target.exchangeBtn = Utils.findRequiredViewAsType(source, R.id.exchangeBtn, "field 'exchangeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of nulling the
    // fields twice.
    this.target = null;

    target.nameTxt = null;
    target.recomendIv = null;
    target.recomendTv = null;
    target.subTitleTv = null;
    target.exchangeBtn = null;
  }
}
