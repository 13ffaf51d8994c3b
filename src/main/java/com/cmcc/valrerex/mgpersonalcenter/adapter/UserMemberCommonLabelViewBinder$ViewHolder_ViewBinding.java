/*
 * Connects a UserMemberCommonLabelViewBinder.ViewHolder to its row view. The constructor finds
 * label_tv in source and stores it as the holder's labelTv, failing if the view is missing or is
 * not a TextView. unbind later drops that reference. unbind works only once; a second call throws
 * because target is already null.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class UserMemberCommonLabelViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserMemberCommonLabelViewBinder.ViewHolder target;

  @UiThread
  public UserMemberCommonLabelViewBinder$ViewHolder_ViewBinding(UserMemberCommonLabelViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMemberCommonLabelViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTv = null;
  }
}
