/*
 * Connects a collect-list row holder's image and name fields to the row's views, and releases them
 * again. The constructor finds each view in source by resource id and requires it to exist with
 * the field's type. unbind sets both fields back to null.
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

public class CollectRecyclerAdapter$RecordHolder_ViewBinding implements Unbinder {
  private CollectRecyclerAdapter.RecordHolder target;

  @UiThread
  public CollectRecyclerAdapter$RecordHolder_ViewBinding(CollectRecyclerAdapter.RecordHolder target,
      View source) {
    this.target = target;

    target.mRecordIV = Utils.findRequiredViewAsType(source, R.id.talent_iw, "field 'mRecordIV'", MGSimpleDraweeView.class);
    target.mRecordName = Utils.findRequiredViewAsType(source, R.id.tv_talent_username, "field 'mRecordName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectRecyclerAdapter.RecordHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordIV = null;
    target.mRecordName = null;
  }
}
