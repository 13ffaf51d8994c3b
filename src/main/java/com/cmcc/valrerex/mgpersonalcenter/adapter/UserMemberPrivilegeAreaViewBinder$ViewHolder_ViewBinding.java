/*
 * Connects a UserMemberPrivilegeAreaViewBinder.ViewHolder to its row. The constructor finds
 * label_tv in source and assigns it to labelTv, failing when the view is absent or is not a
 * TextView. unbind clears that reference and the stored holder. Calling unbind a second time
 * throws IllegalStateException because target is already null.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class UserMemberPrivilegeAreaViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserMemberPrivilegeAreaViewBinder.ViewHolder target;

  @UiThread
  public UserMemberPrivilegeAreaViewBinder$ViewHolder_ViewBinding(
      UserMemberPrivilegeAreaViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMemberPrivilegeAreaViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTv = null;
  }
}
