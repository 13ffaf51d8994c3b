/*
 * View binder for CustomTabView: it finds and casts the title and image into the tab's fields, and
 * unbind clears them.
 */
package com.cmcc.valrerex.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

public class CustomTabView_ViewBinding implements Unbinder {
  private CustomTabView target;

  @UiThread
  public CustomTabView_ViewBinding(CustomTabView target) {
    this(target, target);
  }

  @UiThread
  public CustomTabView_ViewBinding(CustomTabView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", MGSimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTabView target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;
  }
}
