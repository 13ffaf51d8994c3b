/*
 * Binds the fragment's list, text and container views by id when created and clears those fields
 * again on unbind.
 */
package com.cmcc.valrerex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class AutoCompleteFragment_ViewBinding implements Unbinder {
  private AutoCompleteFragment target;

  @UiThread
  public AutoCompleteFragment_ViewBinding(AutoCompleteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
    // naming the field in the message.
    target.listRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'listRv'", RecyclerView.class);
    target.specailTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'specailTv'", TextView.class);
    target.containerLl = Utils.findRequiredViewAsType(source, R.id.containerLL, "field 'containerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoCompleteFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.specailTv = null;
    target.containerLl = null;
  }
}
