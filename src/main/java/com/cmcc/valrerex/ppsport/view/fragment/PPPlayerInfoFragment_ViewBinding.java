/*
 * Binds views for PPPlayerInfoFragment in the ButterKnife way. The constructor finds each
 * @BindView field's view by id under the given root and assigns it to the fragment, and unbind
 * sets those same fields back to null. Only the nine annotated fields are handled; the fragment
 * looks up its two empty-state labels itself in setupView.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class PPPlayerInfoFragment_ViewBinding implements Unbinder {
  private PPPlayerInfoFragment target;

  @UiThread
  public PPPlayerInfoFragment_ViewBinding(PPPlayerInfoFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException if the id is missing or the view is not of the requested
    // type; the quoted field name appears in that error message.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAgeTv'", TextView.class);
    target.mTeamTv = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'mTeamTv'", TextView.class);
    target.mNationalityTv = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'mNationalityTv'", TextView.class);
    target.mHeightWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_height_weight, "field 'mHeightWeightTv'", TextView.class);
    target.mHonorRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'mHonorRecycleView'", RecyclerView.class);
    target.mTransferRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_transfer, "field 'mTransferRecycleView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoDataLayout'", TextView.class);
    target.mHasDataScrollView = Utils.findRequiredViewAsType(source, R.id.sv_has_data, "field 'mHasDataScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PPPlayerInfoFragment target = this.target;
    // A second unbind call throws. The target reference is cleared before the fields, so this
    // object no longer holds on to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mAgeTv = null;
    target.mTeamTv = null;
    target.mNationalityTv = null;
    target.mHeightWeightTv = null;
    target.mHonorRecycleView = null;
    target.mTransferRecycleView = null;
    target.mNoDataLayout = null;
    target.mHasDataScrollView = null;
  }
}
