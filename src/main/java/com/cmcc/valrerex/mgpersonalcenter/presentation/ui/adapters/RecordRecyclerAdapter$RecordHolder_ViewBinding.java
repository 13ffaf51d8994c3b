/*
 * Binds the image and name fields of RecordRecyclerAdapter.RecordHolder to views found by id in
 * the given row view. It uses ButterKnife's required-view lookup, which throws if a view is
 * missing or has the wrong type.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class RecordRecyclerAdapter$RecordHolder_ViewBinding implements Unbinder {
  private RecordRecyclerAdapter.RecordHolder target;

  @UiThread
  public RecordRecyclerAdapter$RecordHolder_ViewBinding(RecordRecyclerAdapter.RecordHolder target,
      View source) {
    this.target = target;

    target.mRecordIV = Utils.findRequiredViewAsType(source, R.id.talent_iw, "field 'mRecordIV'", MGSimpleDraweeView.class);
    target.mRecordName = Utils.findRequiredViewAsType(source, R.id.tv_talent_username, "field 'mRecordName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordRecyclerAdapter.RecordHolder target = this.target;
    // unbind clears the target first and then nulls both fields. A second call throws, because the
    // target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordIV = null;
    target.mRecordName = null;
  }
}
