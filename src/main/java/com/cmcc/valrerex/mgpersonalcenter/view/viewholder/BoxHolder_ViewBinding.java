/*
 * ButterKnife binding for BoxHolder: the constructor fills its divider TextView from the source
 * view, and unbind clears it again.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class BoxHolder_ViewBinding implements Unbinder {
  private BoxHolder target;

  @UiThread
  public BoxHolder_ViewBinding(BoxHolder target, View source) {
    this.target = target;

    // Throws if no view with this ID is under source or if that view is not a TextView.
    target.mBoxText = Utils.findRequiredViewAsType(source, R.id.box_linear_id, "field 'mBoxText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoxText = null;
  }
}
