/*
 * Binds the image and name views of one cached-download row into a
 * CacheRecyclerAdapter.RecordHolder. unbind clears both fields again and throws if it is called a
 * second time.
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

public class CacheRecyclerAdapter$RecordHolder_ViewBinding implements Unbinder {
  private CacheRecyclerAdapter.RecordHolder target;

  @UiThread
  public CacheRecyclerAdapter$RecordHolder_ViewBinding(CacheRecyclerAdapter.RecordHolder target,
      View source) {
    this.target = target;

    target.mRecordIV = Utils.findRequiredViewAsType(source, R.id.talent_iw, "field 'mRecordIV'", MGSimpleDraweeView.class);
    target.mRecordName = Utils.findRequiredViewAsType(source, R.id.tv_talent_username, "field 'mRecordName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheRecyclerAdapter.RecordHolder target = this.target;
    // The null target doubles as the cleared marker, so only the first unbind call gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordIV = null;
    target.mRecordName = null;
  }
}
