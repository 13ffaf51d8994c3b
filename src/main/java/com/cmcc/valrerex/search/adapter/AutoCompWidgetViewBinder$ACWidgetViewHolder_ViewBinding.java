/*
 * Binds the two text views of an ACWidgetViewHolder and releases them again. The constructor finds
 * contentTv and infoTv by id and type and fails if either view is missing. unbind clears both
 * fields and the holder reference, and can succeed only once.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class AutoCompWidgetViewBinder$ACWidgetViewHolder_ViewBinding implements Unbinder {
  private AutoCompWidgetViewBinder.ACWidgetViewHolder target;

  @UiThread
  public AutoCompWidgetViewBinder$ACWidgetViewHolder_ViewBinding(AutoCompWidgetViewBinder.ACWidgetViewHolder target,
      View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.content_info_tv, "field 'infoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoCompWidgetViewBinder.ACWidgetViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.infoTv = null;
  }
}
